/*
 * Fetches update information on the IO dispatcher, then posts it to data or shows a short toast.
 */
package com.ly.weather.anticipate.vm

import androidx.lifecycle.MutableLiveData
import com.ly.weather.anticipate.bean.YZUpdateBean
import com.ly.weather.anticipate.bean.YZUpdateRequest
import com.ly.weather.anticipate.bean.base.YZResultData
import com.ly.weather.anticipate.repository.YZMainRepository
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.vm.base.YZBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @description 功能:升级检测ViewModel类
 */
class MainViewModelYZ(private val mainRepository: YZMainRepository) : YZBaseViewModel() {
    /**
     * Keeps its previous value when a check does not succeed.
     */
    val data = MutableLiveData<YZUpdateBean>()

    fun getMainUpdate(body: YZUpdateRequest) = launchUI {
        val result = withContext(Dispatchers.IO) {
            mainRepository.getUpdate(body)
        }

        if (result is YZResultData.Success) {
            data.value = result.data
        }else{
            ToastUtils.showShort("您已是最新版本")
        }
    }

}
