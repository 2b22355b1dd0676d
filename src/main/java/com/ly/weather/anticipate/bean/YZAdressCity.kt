/*
 * Address entry that adds a nullable list of nested YZAdressCity areas.
 */
package com.ly.weather.anticipate.bean

class YZAdressCity : YZAdressBean() {
    var areaList: List<YZAdressCity>? = null
}
