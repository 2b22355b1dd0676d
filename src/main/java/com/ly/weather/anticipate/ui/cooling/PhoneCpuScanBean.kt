/*
 * One row in the CPU step list and whether it's done.
 */
package com.ly.weather.anticipate.ui.cooling

data class PhoneCpuScanBean(var content : String, var isComplate : Boolean) {
}
