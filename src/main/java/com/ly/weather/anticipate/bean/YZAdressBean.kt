/*
 * Open, mutable holder for an address entry with code, name and nickname.
 */
package com.ly.weather.anticipate.bean

open class YZAdressBean {
    var code: String? = null
    var name: String? = null
    var nickname: String? = null
}
