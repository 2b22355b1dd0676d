/*
 * Holds channel, app source, protocol type and protocol URL, all nullable.
 */
package com.ly.weather.anticipate.bean

class YZAgreementqConfig {
    var channel: String? = null

    var appSource: String? = null

    var protocolType: Int? = null

    var protocolUrl: String? = null
}
