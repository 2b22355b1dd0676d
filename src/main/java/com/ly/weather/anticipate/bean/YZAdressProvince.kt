/*
 * Address entry that adds a nullable list of its cities.
 */
package com.ly.weather.anticipate.bean

class YZAdressProvince:YZAdressBean(){
    var cityList : List<YZAdressCity>? = null
}
