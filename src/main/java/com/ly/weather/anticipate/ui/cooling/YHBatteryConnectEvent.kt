/*
 * Holds battery connection details. The shorter constructors default to not connected and type 0,
 * while percent and health start at 0 and temperature at null.
 */
package com.ly.weather.anticipate.ui.cooling

class YHBatteryConnectEvent {

    constructor() : this(false)

    constructor(isConnected : Boolean) : this(isConnected, 0)

    constructor(isConnected : Boolean, conncectType : Int) {
        this.isConnected = isConnected
        this.conncectType = conncectType
    }

    var percent = 0
    var isConnected = false
    var conncectType = 0
    var batteryHealth = 0
    var batteryTem: String? = null
}
