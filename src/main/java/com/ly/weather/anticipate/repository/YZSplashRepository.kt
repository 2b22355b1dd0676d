/*
 * Splash repository that holds a remote data source but exposes no methods.
 */
package com.ly.weather.anticipate.repository

import com.ly.weather.anticipate.repository.datasource.YZRemoteDataSource

class YZSplashRepository (private val splashYZRemoteDataSource: YZRemoteDataSource){


}
