/*
 * Holds a feeling option's icon resource id and a nullable name.
 */
package com.ly.weather.anticipate.ui.diary

class FeelBean(var iconId: Int = 0, var name: String? = "")
