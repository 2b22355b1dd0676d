/*
 * Stores values in the default MMKV instance, which is fetched again on each access. set
 * dispatches on the runtime type: Boolean, Int and Long keep their type, and anything else is
 * stored as text.
 */
package com.ly.weather.anticipate.util

import com.tencent.mmkv.MMKV

/**
 * MMKV 键值存储的封装
 */
object YZMmkvUtil {
    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    @JvmStatic
    fun set(key: String, value: Any?) {
        when (value) {
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value?.toString())
        }
    }

    @JvmStatic
    fun setInt(key: String, value: Int) = set(key, value)

    @JvmStatic
    fun setLong(key: String, value: Long) = set(key, value)

    @JvmStatic
    fun getString(key: String): String? = mmkv.decodeString(key)

    /**
     * These reads give no explicit default, so a missing key gives MMKV's own default: false here
     * and 0 in getLong.
     */
    @JvmStatic
    fun getBoolean(key: String): Boolean = mmkv.decodeBool(key)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = mmkv.decodeInt(key, def)

    @JvmStatic
    fun getLong(key: String): Long = mmkv.decodeLong(key)
}
