package com.ly.weather.anticipate.ui.constellation

// 今日运势
data class TodayBean(
    val date: String,
    val presummary: String,
    val star: String,
    val color: String,
    val number: Int,
    val summary: Int,
    val money: Int,
    val career: Int,
    val love: Int,
    val health: Int,
)
