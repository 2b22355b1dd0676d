/*
 * Stand-in for com.sl.source.config.SLSourceConfig (an SDK config holder no registry serves): the holder of the
 * phone temperature that the cooling screens share.
 */
package com.sl.source.config

class SLSourceConfig private constructor() {

    /** Last known battery temperature in °C. */
    var temperature: Double = 0.0

    companion object {
        private val instance = SLSourceConfig()

        @JvmStatic
        fun getInstance(): SLSourceConfig = instance
    }
}
