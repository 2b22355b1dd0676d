/*
 * Wraps the resource id of one selectable background image.
 */
package com.ly.weather.anticipate.ui.diary

class ImageBean(var iconId: Int = 0)
