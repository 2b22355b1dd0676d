/*
 * Empty class with no members; it carries no data of its own.
 */
package com.ly.weather.anticipate.bean.YZWeather

class MojiCityBean
