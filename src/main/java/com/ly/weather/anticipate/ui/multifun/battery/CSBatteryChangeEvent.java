/*
 * Mutable snapshot of battery readings with paired getters and setters. Voltage, technology,
 * temperature and percent text are stored as strings. Status, percent and health are ints.
 */
package com.ly.weather.anticipate.ui.multifun.battery;

/**
 * 电池状态快照（ACTION_BATTERY_CHANGED）
 */
public class CSBatteryChangeEvent {

    private String batteryVoltage;
    private String technology;
    private String batteryTem;
    /**
     * The int fields default to 0 when never set.
     */
    private int status;
    /**
     * percent is the numeric level and batteryPercent is a separate string. Nothing in this class
     * keeps the two in step.
     */
    private int percent;
    private String batteryPercent;
    private int batteryHealth;

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getBatteryTem() {
        return batteryTem;
    }

    public void setBatteryTem(String batteryTem) {
        this.batteryTem = batteryTem;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(String batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getBatteryHealth() {
        return batteryHealth;
    }

    public void setBatteryHealth(int batteryHealth) {
        this.batteryHealth = batteryHealth;
    }
}
