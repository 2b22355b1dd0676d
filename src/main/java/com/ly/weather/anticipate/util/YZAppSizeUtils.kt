/*
 * Compares dotted version strings part by part as numbers. A part that is not a number counts as
 * 0, and the shorter string is padded with zeros.
 */
package com.ly.weather.anticipate.util

/**
 * 版本号比较
 */
object YZAppSizeUtils {

    /** 服务器版本 remote 比当前版本 current 新时为 true（按点分的各段数字比较） */
    @JvmStatic
    fun isUpdata(current: String, remote: String): Boolean {
        val cur = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val new = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(cur.size, new.size)) {
            val c = cur.getOrElse(i) { 0 }
            val n = new.getOrElse(i) { 0 }
            // The first part that differs decides the result: current "1.2" against remote "1.10"
            // gives true, since 10 > 2. "1.0" against "1" is equal, so the result is false.
            if (n != c) return n > c
        }
        return false
    }
}
