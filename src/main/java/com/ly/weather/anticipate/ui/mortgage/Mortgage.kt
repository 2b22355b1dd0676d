/*
 * Holds a loan's form inputs as nullable strings: two amount-rate pairs, way and year.
 */
package com.ly.weather.anticipate.ui.mortgage

class Mortgage(
    var way: String? = null,
    var busAmount: String? = null,
    var busRate: String? = null,
    var fundAmount: String? = null,
    var fundRate: String? = null,
    var year: String? = null
)
