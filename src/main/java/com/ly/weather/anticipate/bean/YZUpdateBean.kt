package com.ly.weather.anticipate.bean

class YZUpdateBean {
    /** YZUpdateInfoBean 的 JSON */
    var configValue: String? = null

    /** 1 为开启更新 */
    var status: Int = 0
}
