/*
 * Update-check repository: getUpdate passes the YZUpdateRequest to the remote data source's
 * getUpdateStatu and returns that Success or Error result unchanged.
 */
package com.ly.weather.anticipate.repository

import com.ly.weather.anticipate.bean.YZUpdateBean
import com.ly.weather.anticipate.bean.YZUpdateRequest
import com.ly.weather.anticipate.bean.base.YZResultData
import com.ly.weather.anticipate.repository.datasource.YZRemoteDataSource

class YZMainRepository (private val mainDatasource: YZRemoteDataSource){


    suspend fun getUpdate(body:YZUpdateRequest): YZResultData<YZUpdateBean> {
        return mainDatasource.getUpdateStatu(body)
    }

}
