/*
 * Declares the Retrofit endpoints as suspend functions for update checks, agreement config,
 * weather, feedback and astro fortune. Instances come from YZBaseRetrofitClient.getService, and
 * the relative paths resolve against whichever base URL the host type passed there selects. Four
 * endpoints return YZApiResult wrappers that callers unwrap with apiData; the astro fortune call
 * returns its bean directly.
 */
package com.ly.weather.anticipate.api

import com.ly.weather.anticipate.bean.YZAgreementqConfig
import com.ly.weather.anticipate.bean.YZFeedbackBean
import com.ly.weather.anticipate.bean.YZUpdateBean
import com.ly.weather.anticipate.bean.YZUpdateRequest
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.ui.constellation.AstroFortuneBean

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

// Retrofit rejects the wildcard types Kotlin gives Map<String, Any> parameters
@JvmSuppressWildcards
interface YZApiService {

    /**
     * 版本更新
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body body: YZUpdateRequest):
            YZApiResult<YZUpdateBean>

    /**
     * 获取协议版本
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig():
            YZApiResult<List<YZAgreementqConfig>>

    /**
     * Form-encoded POST: each call supplies its own header map, and every map entry becomes a form
     * field.
     */
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/weather/getWeather.json")
    @JvmSuppressWildcards
    suspend fun postWeatherInfo(
        @HeaderMap headers: Map<String, Any>,
        @FieldMap map: Map<String, Any>
    ): YZApiResult<Weather>

    /**
     * Sends the feedback bean as a Gson-serialized request body; the wrapped data comes back as a
     * String.
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body bean: YZFeedbackBean): YZApiResult<String>
    
    /**
     * Returns AstroFortuneBean unwrapped, so no apiData code check applies to this response.
     */
    @FormUrlEncoded
    @POST("astro/fortune")
    suspend fun getAstroFortune(@FieldMap map: MutableMap<String, Any>): AstroFortuneBean
}
