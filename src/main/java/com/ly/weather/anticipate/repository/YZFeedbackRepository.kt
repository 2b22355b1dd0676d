/*
 * Feedback repository that hands a YZFeedbackBean to the remote data source and returns its
 * YZResultData as is, with no logic of its own.
 */
package com.ly.weather.anticipate.repository

import com.ly.weather.anticipate.bean.YZFeedbackBean
import com.ly.weather.anticipate.bean.base.YZResultData
import com.ly.weather.anticipate.repository.datasource.YZRemoteDataSource

class YZFeedbackRepository (private val feedbackYZRemoteDataSource: YZRemoteDataSource){
    suspend fun feedback(bean: YZFeedbackBean): YZResultData<String> {
        return feedbackYZRemoteDataSource.feedback(bean)
    }
}
