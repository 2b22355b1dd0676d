/*
 * Holds nullable date and summary, job, love, money, career, health texts.
 */
package com.ly.weather.anticipate.ui.constellation

data class YearBean(
    val date: String?,
    val summary: String?,
    val job: String?,
    val love: String?,
    val money: String?,
    val career: String?,
    val health: String?,
)
