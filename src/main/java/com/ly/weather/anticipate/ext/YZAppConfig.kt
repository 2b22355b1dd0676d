/*
 * Reads and writes the privacy-consent flag through YZMmkvUtil under a single fixed key.
 */
package com.ly.weather.anticipate.ext

import com.ly.weather.anticipate.util.YZMmkvUtil

/**
 * 隐私协议是否已同意
 */
object YZAppConfig {
    private const val KEY_AGREE = "privacy_agree"

    fun isAgree(): Boolean = YZMmkvUtil.getBoolean(KEY_AGREE)

    fun saveAgreement(agree: Boolean) = YZMmkvUtil.set(KEY_AGREE, agree)
}
