/*
 * Unchecked exception carrying the server's status code and message.
 */
package com.ly.weather.anticipate.api

class YZApiException(var code: Int, override var message: String) :
    RuntimeException()
