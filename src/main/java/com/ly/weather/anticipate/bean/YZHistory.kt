/*
 * Holds an expression, its result, a Long time and a selection flag; id defaults to 0 and
 * isSelected defaults to false.
 */
package com.ly.weather.anticipate.bean

class YZHistory(
    var id: Int = 0,
    var expression: String? = null,
    var result: String? = null,
    var time: Long? = null,
    var isSelected: Boolean? = false,
) {
    override fun toString(): String {
        return "History(id=$id, expression=$expression, result=$result, time=$time, isSelected=$isSelected)"
    }
}
