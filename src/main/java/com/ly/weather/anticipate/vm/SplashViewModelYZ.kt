package com.ly.weather.anticipate.vm

import com.ly.weather.anticipate.repository.YZSplashRepository
import com.ly.weather.anticipate.vm.base.YZBaseViewModel

/**
 * @description 功能:launch页面Viewmodel类
 */
class SplashViewModelYZ(private val splashRepository: YZSplashRepository) : YZBaseViewModel() {


}
