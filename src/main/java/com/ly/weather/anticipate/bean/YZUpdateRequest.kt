/*
 * Carries config key, app source and channel name, all nullable strings.
 */
package com.ly.weather.anticipate.bean

class YZUpdateRequest {
    var configKey: String? = null
    var appSource: String? = null
    var channelName: String? = null
}
