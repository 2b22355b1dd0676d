/*
 * Sends a feedback bean through the repository on the IO dispatcher and publishes the returned
 * string to observers of feedback; failed results post nothing.
 */
package com.ly.weather.anticipate.vm

import androidx.lifecycle.MutableLiveData
import com.ly.weather.anticipate.bean.YZFeedbackBean
import com.ly.weather.anticipate.bean.base.YZResultData
import com.ly.weather.anticipate.repository.YZFeedbackRepository
import com.ly.weather.anticipate.vm.base.YZBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @description 功能:意见反馈ViewModel类
 */
class FeedbackViewModelYZ(private val feedbackRepository: YZFeedbackRepository) : YZBaseViewModel() {
    /**
     * Updated only on success, so observers see no change after a failed submission.
     */
    val feedback = MutableLiveData<String>()

    fun getFeedback(bean: YZFeedbackBean) = launchUI {
        val data = withContext(Dispatchers.IO) {
            feedbackRepository.feedback(bean)
        }
        if (data is YZResultData.Success) {
            feedback.value = data.data
        }

    }

}
