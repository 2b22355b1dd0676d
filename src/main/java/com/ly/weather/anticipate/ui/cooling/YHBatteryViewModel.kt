/*
 * Turns system battery and power broadcasts into LiveData updates that observers can watch.
 * Construction registers an inner receiver on the Application context for six battery and power
 * actions, and onCleared unregisters it. Each battery-change broadcast builds a
 * CSBatteryChangeEvent with voltage, temperature, status, percent and health, then a
 * YHBatteryConnectEvent whose connected flag comes from the charging status. Power connect and
 * disconnect broadcasts carry no battery details, so they read the sticky battery-change intent
 * for health and temperature. They take the percent from the shared field, which only the
 * battery-change branch writes.
 */
package com.ly.weather.anticipate.ui.cooling

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.util.Log

import java.text.DecimalFormat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import com.ly.weather.anticipate.ui.multifun.battery.CSBatteryChangeEvent

class YHBatteryViewModel constructor(
    @JvmField val mApp: Application
) : AndroidViewModel(mApp) {
    /**
     * Inner class instance, so its callbacks can write this ViewModel's LiveData fields and the
     * shared percent field directly.
     */
    @JvmField val batteryBrodcastReceiver = BatteryBrodcastReceiver()
    /**
     * Gets a new event object on every ACTION_BATTERY_CHANGED broadcast; earlier objects are never
     * changed afterwards.
     */
    val batteryChangeEventMutableLiveData: MutableLiveData<CSBatteryChangeEvent?> =
        MutableLiveData()
    /**
     * Written by three branches: battery change (connected when charging or full), power connected
     * (always connected) and power disconnected.
     */
    val batteryConnectEventMutableLiveData: MutableLiveData<YHBatteryConnectEvent?> =
        MutableLiveData()
    /**
     * Only the power-connected branch sets this, and always to true; nothing in this file ever
     * sets it to false.
     */
    val chargeEventLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * One filter holds all six actions, so a single receiver handles them. It is registered on the
     * Application context, so it outlives any activity and stays registered until onCleared
     * removes it.
     */
    private fun registerReceiver(application: Application): Unit {
        val ifilter = IntentFilter()
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        ifilter.addAction(Intent.ACTION_BATTERY_LOW)
        ifilter.addAction(Intent.ACTION_BATTERY_OKAY)
        ifilter.addAction(Intent.ACTION_POWER_CONNECTED)
        ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        ifilter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)
        application.registerReceiver(batteryBrodcastReceiver, ifilter)
    }

    override fun onCleared() {
        super.onCleared()
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // that exception and any other are ignored here.
        try {
            mApp.unregisterReceiver(batteryBrodcastReceiver)
        } catch (e: Exception) {
        }
    }

    inner class BatteryBrodcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    val batteryChangeEvent = CSBatteryChangeEvent()
                    // The voltage extra is in millivolts; a missing extra gives 0, which formats
                    // as "0.0V".
                    var voltage = intent.getIntExtra(
                        BatteryManager.EXTRA_VOLTAGE,
                        0
                    ) //获取电池电压信息，voltage是int类型
                    val df = DecimalFormat("#0.0")
                    // Example: 4215 mV / 1000 = 4.215, which "#0.0" rounds to one decimal, giving
                    // "4.2" and then "4.2V".
                    val voltageString = df.format(voltage.toDouble() / 1000)
                    batteryChangeEvent.setBatteryVoltage("${voltageString}V")
                    val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                    //获取电池信息，返回的是string类型
                    Log.d("BatteryState", "technology=${technology}")
                    batteryChangeEvent.setTechnology(technology)
                    // The temperature extra is in tenths of a degree Celsius. Integer division by
                    // 10 drops the fraction, so 315 becomes "31".
                    var tempe = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    //获取电池温度，int类型
                    Log.d("BatteryState", "temperature=${tempe}")
                    batteryChangeEvent.setBatteryTem("${tempe / 10}")
                    // 判断充电状态
                    var status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    batteryChangeEvent.setStatus(status)
                    Log.d("BatteryState", "status=${status}")
                    var level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    //获得当前电量
                    Log.d("BatteryState", "level=${level}")
                    var scalel = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
                    //获得手机总电量
                    Log.d("BatteryState", "scale=${scalel}")
                    // Example: level 57 with scale 100 gives 57. If both extras are missing (0/0),
                    // the float division gives NaN, which toInt turns into 0.
                    var levelPercent = ((level.toFloat() / scalel) * 100).toInt()
                    // This stored value is what the connect and disconnect branches put in their
                    // events, because those broadcasts carry no level.
                    percent = levelPercent
                    //转化手机剩余电量为百分比格式
                    Log.d("BatteryState", "levelPercent=${levelPercent}%")
                    batteryChangeEvent.setPercent(levelPercent)
                    batteryChangeEvent.setBatteryPercent("${percent}%")

                    var batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    //获取电池健康度
                    batteryChangeEvent.setBatteryHealth(batteryHealth)
                    // The branches only write logs; the health value already stored in the event
                    // is not changed.
                    when (batteryHealth) {
                        BatteryManager.BATTERY_HEALTH_COLD -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_COLD")
                        }
                        BatteryManager.BATTERY_HEALTH_DEAD -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_DEAD")
                        }
                        BatteryManager.BATTERY_HEALTH_GOOD -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_GOOD")
                        }
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_OVERHEAT")
                        }
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_OVER_VOLTAGE")
                        }
                        BatteryManager.BATTERY_HEALTH_UNKNOWN -> {
                        }
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> {
                            Log.d("BatteryState", "BATTERY_HEALTH_UNSPECIFIED_FAILURE")
                        }
                    }
                    // setValue notifies active observers at once, so observers of this LiveData
                    // run before those of the connect event set below.
                    batteryChangeEventMutableLiveData.setValue(batteryChangeEvent)
                    val batteryConnectEvent = YHBatteryConnectEvent()
                    // The connected flag comes from the status, not from the plugged extra. A
                    // plugged device whose status is discharging or not charging is reported as
                    // not connected.
                    batteryConnectEvent.isConnected = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                    // The plugged extra is 0 when the device runs on battery.
                    batteryConnectEvent.conncectType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    batteryConnectEvent.percent = percent
                    batteryConnectEvent.batteryHealth = batteryHealth
                    batteryConnectEvent.batteryTem = "${tempe / 10}"
                    batteryConnectEventMutableLiveData.setValue(batteryConnectEvent)
                }

                Intent.ACTION_BATTERY_LOW -> {
                    Log.d("BatteryState", "ACTION_BATTERY_LOW")
                }
                Intent.ACTION_BATTERY_OKAY -> {
                    Log.d("BatteryState", "ACTION_BATTERY_OKAY")
                }
                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_CONNECTED")
                    //接入广播不带电池信息，取最近一次的电池状态
                    val battery = mApp.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
                    // If the plugged extra is missing, the charge type defaults to AC.
                    var chargeType = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                    // Logging only; plug types not listed here are still passed into the event
                    // unchanged.
                    when (chargeType) {
                        BatteryManager.BATTERY_PLUGGED_AC -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_AC")
                        }
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_WIRELESS")
                        }
                        BatteryManager.BATTERY_PLUGGED_USB -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_USB")
                        }
                    }
                    var health = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    var tempe = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    //获取电池温度，int类型
                    val event = YHBatteryConnectEvent()
                    // Always true in this branch, whatever the battery status says.
                    event.isConnected = true
                    event.conncectType = chargeType
                    event.percent = percent
                    event.batteryHealth = health
                    event.batteryTem = "${tempe / 10}"
                    batteryConnectEventMutableLiveData.setValue(event)
                    // Published after the connect event, so chargeEventLiveData observers run
                    // after the connect event's observers.
                    chargeEventLiveData.setValue(true)
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_DISCONNECTED")
                    //断开广播不带电池信息，取最近一次的电池状态
                    val battery = mApp.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
                    // Health and temperature come from the sticky intent; the percent is the last
                    // one stored by the battery-change branch.
                    val event = YHBatteryConnectEvent(false)
                    event.percent = percent
                    event.batteryHealth = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    event.batteryTem = "${battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10}"
                    batteryConnectEventMutableLiveData.setValue(event)
                }
                Intent.ACTION_POWER_USAGE_SUMMARY -> {
                    Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")
                }
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    Log.d("ConnectivityManager", "receiver")
                }
            }
        }
    }

    /**
     * Shared between the receiver's branches. It stays 0 until the first battery-change broadcast
     * is handled.
     */
    @JvmField var percent: Int = 0

    /**
     * Registration happens on construction, so each ViewModel instance holds exactly one
     * registration until onCleared.
     */
    init {
        registerReceiver(mApp)
    }
}
