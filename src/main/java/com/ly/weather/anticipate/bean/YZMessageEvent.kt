package com.ly.weather.anticipate.bean

/**
 * EventBus 消息：城市 id 与事件名
 */
class YZMessageEvent(var code: Int, var login: String)
