package com.ly.weather.anticipate.bean

/**
 * 保存的城市（MMKV city_manager 中的一项）
 */
class YZAdressManagerBean(city: String, code: String) {
    var city: String? = city
    var code: String? = code
    var province: String? = null
    var district: String? = null
    var address: String? = null
    var cityId: Int = 0
    var isDefault: Boolean = false
    var isLocation: Boolean = false
    var isCurrentShow: Boolean = false
    var iconId: Int = 0
    var weatherRange: String? = null

    /** 1 和风图标，2 墨迹图标 */
    var type: Int = 0
}
