/*
 * Represents an outcome as one of three variants: optional data on success, an exception, or a
 * plain message.
 */
package com.ly.weather.anticipate.bean.base

sealed class YZResultData<out T : Any> {

    /**
     * 成功
     */
    data class Success<out T : Any>(val data: T? = null) : YZResultData<T>()

    /**
     * 失败
     * @property exception Exception
     */
    data class Error(val exception: Exception) : YZResultData<Nothing>()

    /**
     * 错误信息
     * @property message String
     */
    data class ErrorMessage(val message: String) : YZResultData<Nothing>()

    /**
     * The when needs no else branch because the sealed class has exactly three subclasses.
     * ErrorMessage prints only its bare message, with no wrapper.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=${exception}]"
            is ErrorMessage -> message
        }
    }

}
