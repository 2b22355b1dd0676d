package com.ly.weather.anticipate.bean

/** EventBus 消息：code 为城市 id，type 为事件名 */
class YZMessageEvent(var code: Int, var type: String)
