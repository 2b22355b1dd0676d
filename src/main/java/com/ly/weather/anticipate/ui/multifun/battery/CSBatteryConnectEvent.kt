/*
 * Carries charger connection state and type, with mutable level, health and temperature fields.
 */
package com.ly.weather.anticipate.ui.multifun.battery

class CSBatteryConnectEvent @JvmOverloads constructor(
    var isConnected: Boolean=false,
    var conncectType: Int=0
){

    var percent: Int =0

    var batteryHealth = 0 //电池健康

    var batteryTem : String?=null

}
