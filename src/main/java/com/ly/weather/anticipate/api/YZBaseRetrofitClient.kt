/*
 * Builds Retrofit services on an OkHttp client that carries common request parameters, logs at
 * BASIC level and re-buffers every response body. Each getService call creates a new client and
 * Retrofit instance, using Gson conversion and the base URL from getHost. Subclasses adjust the
 * builder through handleBuilder, which runs after the defaults are set. The parameter map, reqtime
 * included, is built once per getClient call and handed to YZHttpCommonInterceptor.
 */
package com.ly.weather.anticipate.api

import android.annotation.SuppressLint

import com.ly.weather.anticipate.util.AppUtils
import com.ly.weather.anticipate.util.DeviceUtils
import com.ly.weather.anticipate.util.YZMmkvUtil

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class YZBaseRetrofitClient {

    /**
     * 获取公共请求头参数
     */
    @SuppressLint("HardwareIds")
    protected open fun getCommonHeadParams(): MutableMap<String, Any> = hashMapOf<String, Any>().apply {
        //品牌
        put("brand", DeviceUtils.getManufacturer().toLowerCase())
        //请求时间戳
        put("reqtime", System.currentTimeMillis())
        //上传app来源
        put("reqAppSource", "tqyz")

        // Dots are removed before parsing, so "1.2.3" becomes 123; any other non-digit character
        // in the name makes toInt throw NumberFormatException.
        put("appver", AppUtils.getAppVersionName().replace(".", "").toInt())

        //手机IMEI唯一码
        put("reqimei", "")

        // Falls back to an empty string when nothing is stored under dst_chl.
        put("channel", YZMmkvUtil.getString("dst_chl") ?: "")
    }

    private fun getClient(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        return OkHttpClient.Builder()
            .apply {
                addInterceptor(YZHttpCommonInterceptor(getCommonHeadParams()))
                addInterceptor(loggingInterceptor)
                addInterceptor(mLoggingInterceptor)
                connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                // Runs after the defaults above, so a subclass's settings are applied on top of
                // them and can replace these timeouts.
                handleBuilder(this)
            }.build()
    }

    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    fun <S> getService(serviceClass: Class<S>, hostType: Int): S =
        Retrofit.Builder()
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getHost(hostType))
            .build()
            .create(serviceClass)

    companion object {
        // Seconds, applied to both the connect and read timeouts.
        private const val TIME_OUT = 5
    }

    /**
     * Reads the whole body into a string and rebuilds the response around a fresh body, because
     * string() consumes the original body and it could not be read again afterwards.
     */
    private val mLoggingInterceptor = Interceptor { chain ->

        val request = chain.request()
        val startNs = System.nanoTime()
        val response = chain.proceed(chain.request())
        val tookMs = (System.nanoTime() - startNs) / 1e6
        val responseBody = response.body
        val contentType = responseBody?.contentType()
        val jsonStr = response.body?.string()
        //创建新的body
        response.newBuilder()
            .body(if (jsonStr != null) jsonStr.toResponseBody(contentType) else null)
            .build()
    }
}
