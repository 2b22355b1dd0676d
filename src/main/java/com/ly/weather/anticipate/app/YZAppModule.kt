/*
 * Declares the Koin wiring: one shared remote data source feeds four singleton repositories, and
 * each view model factory takes its repository through get(); appModule groups both modules into
 * one list.
 */
package com.ly.weather.anticipate.app

import com.ly.weather.anticipate.repository.YZFeedbackRepository
import com.ly.weather.anticipate.repository.YZMainRepository
import com.ly.weather.anticipate.repository.YZSplashRepository
import com.ly.weather.anticipate.repository.YZWeatherRepository
import com.ly.weather.anticipate.repository.datasource.YZRemoteDataSource
import com.ly.weather.anticipate.vm.FeedbackViewModelYZ
import com.ly.weather.anticipate.vm.MainViewModelYZ
import com.ly.weather.anticipate.vm.SplashViewModelYZ
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin 依赖注入模块定义。
 * 负责提供 ViewModel 和 Repository 的实例。
 */

/**
 * ViewModel 模块：定义界面层所需的 ViewModel 实例
 */
val viewModelModule = module {
    // get() resolves the constructor argument by type from repositoryModule, so the two modules
    // must be loaded together or creation fails.
    viewModel { FeedbackViewModelYZ(get()) }
    viewModel { SplashViewModelYZ(get()) }
    viewModel { MainViewModelYZ(get()) }
    viewModel { WeatherViewModelYZ(get()) }
}

/**
 * Repository 模块：定义数据仓库层的单例实例
 */
val repositoryModule = module {
    // 数据源
    single { YZRemoteDataSource() }
    // 仓库实例，注入远程数据源
    single { YZFeedbackRepository(get()) }
    // Each get() here receives the same single YZRemoteDataSource instance.
    single { YZSplashRepository(get()) }
    single { YZMainRepository(get()) }
    single { YZWeatherRepository(get()) }
}

/**
 * Definitions are resolved when requested, so list order does not matter.
 */
val appModule = listOf(
    viewModelModule,
    repositoryModule
)
