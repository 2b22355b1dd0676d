/*
 * Loads a province, city and district tree from a bundled JSON asset, caches it on the YZKK
 * instance and answers lookups over it. It also keeps the user's chosen cities as a
 * Gson-serialized list stored under the key city_manager through YZMmkvUtil. Every tree query
 * starts from getList, which parses the asset only while the cached list is null or empty.
 * Saved-city operations read the whole list with getSelectCitys, change it in memory and write it
 * all back with setCitys. Saved entries are matched by cityId: updateLocation reserves id 1 for
 * the location city at index 0, and insertCity hands out other ids from a counter stored under
 * city_id.
 */
package com.ly.weather.anticipate.util

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ly.weather.anticipate.app.YZApplication
import com.ly.weather.anticipate.bean.YZAdressBean
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZAdressProvince
import com.ly.weather.anticipate.bean.YZCityBean
import com.ly.weather.anticipate.config.YZKK
import java.io.BufferedReader
import java.io.InputStreamReader

object YZCityUtils {


    /**
     * Reads the named asset line by line and joins the lines with no separator, so line breaks are
     * dropped. Any failure, including a null name reaching the !! assertion, is printed, and the
     * method returns whatever text was read so far, which may be empty.
     */
    fun getJson(fileName: String?): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = YZApplication.CONTEXT.assets
            BufferedReader(
                InputStreamReader(
                    assetManager.open(fileName!!)
                )
            ).use { bf ->
                var line: String? = null
                // The also block stores each line before the null test, so the loop ends at end of
                // stream without a separate read.
                while (bf.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    /**
     * 获取地址地址
     */
    fun getList(): List<YZAdressProvince>? {
        var list: MutableList<YZAdressProvince>? = null
        // The cached tree is returned as is when it holds at least one province.
        list = YZKK.getInstance().cityLists
        if (list == null || list.size == 0) {
            try {
                val listType =
                    object : TypeToken<List<YZAdressProvince>?>() {}.type
                // The tree is parsed from this bundled asset.
                val json = getJson("pca_202008_ft_v1.json")
                list = Gson().fromJson(json, listType)
            } catch (e: Exception) {
                e.printStackTrace()
                // A parse failure returns null without caching anything, so the next call tries
                // the parse again.
                return null
            }
            try {
                // Caching is attempted in its own try block, so a failure here is logged but the
                // parsed list is still returned.
                YZKK.getInstance().cityLists = list
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

    /**
     * Scans every province's cityList for a city whose code equals cid. The scan does not stop at
     * the first match, so when codes repeat the last match wins. No data or no match gives an
     * empty string. Only the city level is searched, and a null cid matches a city whose code is
     * also null.
     */
    fun findCityById(cid: String?): String {
        var str = ""
        val areaList =
            getList()
        if (areaList == null || areaList.size <= 0) {
            return str
        }
        areaList.forEach {
            if (it.cityList != null && it.cityList!!.size > 0) {
                it.cityList!!.forEach { city ->
                    if (TextUtils.equals(cid, city.code)) {
                        str = city.name!!
                    }
                }
            }
        }
        return str
    }

    /**
     * Searches the saved cities instead of the asset tree and returns the address of the last
     * entry whose code equals cid, or an empty string.
     */
    fun findCityManagerById(cid: String?): String {
        var str = ""
        getSelectCitys()?.let {
            if (it.size > 0) {
                it.forEach { managerBean ->
                    if (TextUtils.equals(cid, managerBean.code)) {
                        str = managerBean.address!!
                    }
                }
            }
            return str
        }
        return str
    }

    /**
     * 热门城市
     */
    fun getHotCites(): MutableList<YZAdressManagerBean?> {
        // Builds a new list of twenty name and code pairs on each call, so a caller can change its
        // copy without affecting later calls.
        val list: MutableList<YZAdressManagerBean?> = ArrayList()
        list.add(YZAdressManagerBean("上海市", "310000"))
        list.add(YZAdressManagerBean("北京市", "110000"))
        list.add(YZAdressManagerBean("杭州市", "330100"))
        list.add(YZAdressManagerBean("成都市", "510100"))
        list.add(YZAdressManagerBean("广州市", "440100"))
        list.add(YZAdressManagerBean("深圳市", "440300"))
        list.add(YZAdressManagerBean("武汉市", "420100"))
        list.add(YZAdressManagerBean("重庆市", "500000"))
        list.add(YZAdressManagerBean("西安市", "610100"))
        list.add(YZAdressManagerBean("香港特别行政区", "810000"))
        list.add(YZAdressManagerBean("南京市", "320100"))
        list.add(YZAdressManagerBean("三亚市", "460200"))
        list.add(YZAdressManagerBean("厦门市", "350200"))
        list.add(YZAdressManagerBean("长沙市", "430100"))
        list.add(YZAdressManagerBean("苏州市", "320500"))
        list.add(YZAdressManagerBean("天津市", "120000"))
        list.add(YZAdressManagerBean("澳门特别行政区", "820000"))
        list.add(YZAdressManagerBean("郑州市", "410100"))
        list.add(YZAdressManagerBean("青岛市", "370200"))
        list.add(YZAdressManagerBean("哈尔滨市", "230100"))
        return list
    }

    /**
     * 添加城市
     *
     * @param cityEntity
     * @return 成功true 失败false
     */
    fun insertCity(cityEntity: YZAdressManagerBean): Boolean {
        val cityList = getSelectCitys()
        // Adding is refused when exactly ten cities are already saved.
        if (cityList != null && cityList.size == 10) {
            //最多保存10个市
            return false
        }
        // Counter values of 1 or less restart at 2, which keeps id 1 free for the location city.
        // For example, a counter of 5 gives id 6, and 6 is written back before the list is saved.
        val cityId = YZMmkvUtil.getInt("city_id")
        var newCityId = 2
        if (cityId > 1) {
            newCityId = cityId + 1
        }
        cityEntity.cityId = newCityId
        YZMmkvUtil.set("city_id", newCityId)
        // The new city becomes the default only when no saved city is the default yet, as with the
        // first city added.
        val defaultCity =
            cityList.firstOrNull { it.isDefault }
        //还没有默认城市时设为默认
        if (defaultCity == null) {
            cityEntity.isDefault = true
        }
        // The address joins province, city and district with no separator and treats null parts as
        // empty.
        cityEntity.address =
            (if (cityEntity.province == null) "" else cityEntity.province) + (if (cityEntity.city == null) "" else cityEntity.city) + if (cityEntity.district === null) "" else cityEntity.district
        // The city is appended at the end, and then the whole list is serialized again.
        cityList.add(cityEntity)
        setCitys(cityList)
        val startCity =
            cityList.firstOrNull { it.isLocation }
        val currentCity =
            cityList.firstOrNull { it.isDefault }
        val citySet: MutableSet<String> = LinkedHashSet()
        if (startCity != null) {
            if (!TextUtils.isEmpty(startCity.city)) {
                citySet.add(startCity.city!!)
            }
        }
        if (currentCity != null) {
            if (!TextUtils.isEmpty(currentCity.city)) {
                if (!TextUtils.equals(
                        currentCity.city,
                        startCity?.city ?: ""
                    )
                ) {
                    citySet.add(currentCity.city!!)
                }
            }
        }
        // Returns true whenever the size check passes.
        return true
    }

    /**
     * 获取添加了的所有城市
     *
     * @return 城市集合
     */
    fun getSelectCitys(): MutableList<YZAdressManagerBean> {
        // A missing or empty stored string gives a new empty mutable list instead of null, so
        // callers can add to it and save it.
        val json = YZMmkvUtil.getString("city_manager")
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        val listType =
            object : TypeToken<List<YZAdressManagerBean>>() {}.type
        // Gson builds an ArrayList for the List type, which is why the result can be returned as a
        // MutableList.
        return Gson().fromJson(json, listType)
    }

    fun setCitys(list: MutableList<YZAdressManagerBean>) {
        // An empty list is never written, so clearing the last city must reset the key directly,
        // as deleteCity does.
        if (list.isEmpty()) {
            return
        }
        YZMmkvUtil
            .set("city_manager", Gson().toJson(list))
    }


    /**
     * Copies the top-level provinces into a new list typed as their YZAdressBean supertype.
     * Missing data gives an empty list.
     */
    fun getProvince(): List<YZAdressBean?> {
        val list: MutableList<YZAdressBean?> = ArrayList()
        val areaList =
            getList()
        if (areaList == null || areaList.isEmpty()) {
            return list
        }
        for (province in areaList) {
            list.add(province)
        }
        return list
    }

    /**
     * Returns the cities of the first province whose code matches and has a non-empty cityList. A
     * matching province with a null or empty cityList is passed over, so a later province with the
     * same code could still supply cities.
     */
    fun getCitys(code: String): List<YZAdressBean> {
        val list: MutableList<YZAdressBean> = ArrayList()
        val areaList =
            getList()
        if (areaList == null || areaList.isEmpty()) {
            return list
        }
        val iterator = areaList.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (!TextUtils.equals(code, bean.code) || bean.cityList == null) {
                continue
            }
            if (bean.cityList!!.size > 0) {
                for (city in bean.cityList!!) {
                    list.add(city)
                }
                break
            }
        }
        return list
    }

    /**
     * Searches the cities of every province for the code and returns that city's districts. The
     * outer label leaves both loops at the first match. A null areaList on the matched city throws
     * from the !! assertion, because nothing here catches it.
     */
    fun getDistricts(code: String): List<YZAdressBean> {
        val list: MutableList<YZAdressBean> = ArrayList()
        val areaList =
            getList()
        if (areaList == null || areaList.isEmpty()) {
            return list
        }
        val iterator = areaList.iterator()
        outer@ while (iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.cityList == null) {
                continue
            }
            if (bean.cityList!!.size > 0) {
                for (city in bean.cityList!!) {
                    if (TextUtils.equals(code, city.code)) {
                        for (area in city.areaList!!) {
                            list.add(area)
                        }
                        break@outer
                    }
                }
            }
        }
        return list
    }

    /**
     * 定位城市
     *
     */
    fun queryLocationCity(): YZAdressManagerBean? {
        // Returns the first saved city flagged isLocation, or null when there is none.
        val listData =
            getSelectCitys()
        if (listData != null && listData.size > 0) {
            for (bean in listData) {
                if (bean.isLocation) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * Returns 2 when the located city and district equal those of the existing location entry.
     * Returns 0 when ten cities are saved and none of them is a location entry. Returns 1 after a
     * new location entry is saved at index 0 with cityId 1.
     */
    fun updateLocation(cityBean: YZCityBean): Int {
        val cityList = YZCityUtils
            .getSelectCitys()
        //默认定位城市
        val startCity = queryCity(cityList)
        // The new location entry keeps the default flag of the entry it replaces.
        var isDefault = false
        if (startCity != null) {
            isDefault = startCity.isDefault
        }
        val currentCity = cityBean.city ?: ""
        var oldCurrentCity = ""
        if (startCity == null) {
            oldCurrentCity = ""
        } else {
            val city = startCity.city
            if (city != null) {
                oldCurrentCity = city
            }
        }
        // Null city or district on either side counts as empty. For example, the same city with
        // both districts null counts as unchanged and returns 2 before anything is saved.
        if (TextUtils.equals(
                currentCity,
                oldCurrentCity
            ) && TextUtils.equals(
                if (cityBean.district == null) "" else cityBean.district,
                if (startCity == null) "" else startCity.district ?: ""
            )
        ) {
            return 2
        }
        // The default flag is also forced on when the list is empty or has no default, so one
        // entry stays the default.
        if (cityList.isNotEmpty()) {
            if (cityList.none { it.isDefault }) {
                isDefault = true
            }
        } else {
            isDefault = true
        }
        // The city and code of cityBean must be non-null here, or the !! assertions throw.
        val locationCity = YZAdressManagerBean(cityBean.city!!, cityBean.code!!)
        locationCity.province = if (cityBean.province == null) "" else cityBean.province
        locationCity.district = if (cityBean.district == null) "" else cityBean.district
        locationCity.isLocation = true
        // This check runs after the unchanged test. When a location entry exists, removing it
        // below keeps the count the same, so the limit only blocks adding a first location entry.
        if (cityList != null && cityList.size == 10 && startCity == null) {
            //最多保存10个市（已有定位城市时替换它）
            return 0
        }
        if (startCity != null) {
            cityList.remove(startCity)
        }
        // Id 1 is fixed for the location entry and lies below the ids that insertCity gives out.
        locationCity.cityId = 1
        locationCity.isDefault = isDefault
        locationCity.address =
            (if (locationCity.province == null) "" else locationCity.province) + (if (locationCity.city == null) "" else locationCity.city) + (if (locationCity.district === null) "" else locationCity.district)
        // Inserting at index 0 keeps the location city first in the saved order.
        cityList.add(0, locationCity)
        setCitys(cityList)
        val currentCityBean =
            cityList.firstOrNull { it.isDefault }
        if (!TextUtils.isEmpty(locationCity.city)) {
            Log.i("CityUtils", "" + locationCity.city)
            if (currentCityBean != null && !TextUtils.isEmpty(currentCityBean.city)) {
                currentCityBean.city
            }
        }
        return 1
    }

    /**
     * Does the same search as queryLocationCity, but over a list the caller already holds, so
     * updateLocation can remove the exact instance found.
     */
    fun queryCity(list: MutableList<YZAdressManagerBean>): YZAdressManagerBean? {
        if (list.size > 0) {
            for (bean in list) {
                if (bean.isLocation) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * Does a substring search over names in the asset tree. Each district whose name contains the
     * query gives an entry with the parent city's name, the district's code and name, and the
     * province. Each matching city gives an entry with the city's code and no district. A city's
     * districts are added before the city itself. An empty query matches every name.
     */
    fun getCitesByName(
        name: String
    ): MutableList<YZAdressManagerBean> {
        val weatherCity: MutableList<YZAdressManagerBean> = ArrayList()
        val areaList = getList()
        if (areaList != null && areaList.size > 0) {
            for (p in areaList) {
                if (p.cityList != null) {
                    if (p.cityList!!.size > 0) {
                        for (city in p.cityList!!) {
                            if (city.areaList != null) {
                                if (city.areaList!!.size > 0) {
                                    for (area in city.areaList!!) {
                                        // A district with a null name throws from the !!
                                        // assertion, and no catch block handles it.
                                        if (area.name!!.contains(name)) {
                                            val w =
                                                YZAdressManagerBean(
                                                    city.name!!,
                                                    area.code!!
                                                )
                                            w.district = area.name!!
                                            w.province = p.name
                                            weatherCity.add(w)
                                        }
                                    }
                                }
                            }
                            if (city.name!!.contains(name)) {
                                val w =
                                    YZAdressManagerBean(
                                        city.name!!,
                                        city.code!!
                                    )
                                w.province = p.name
                                weatherCity.add(w)
                            }
                        }
                    }
                }
            }
        }
        return weatherCity
    }

    /**
     * Removes the last entry whose cityId equals the cityId of bean. An id with no match still
     * rewrites the list and returns true.
     */
    fun deleteCity(bean: YZAdressManagerBean): Boolean {
        try {
            val listData = getSelectCitys()
            var beanData: YZAdressManagerBean? = null
            for (b in listData) {
                if (b.cityId == bean.cityId) {
                    beanData = b
                }
            }
            if (beanData != null) {
                listData.remove(beanData)
            }
            if (listData.size > 0) {
                setCitys(listData)
            } else {
                // The key is set to an empty string directly because setCitys skips empty lists.
                // getSelectCitys then reads this as no saved cities.
                YZMmkvUtil
                    .set("city_manager", "")
            }
            return true
        } catch (e: Exception) {
        }
        // Returns false only when an exception was thrown above.
        return false
    }

    /**
     * Clears isDefault on every saved city, sets it on each entry whose cityId matches, and then
     * saves. If no id matches, no city is left as the default.
     */
    fun updateCity(bean: YZAdressManagerBean): Boolean {
        try {
            //取消设置,唯一设置
            val listData = getSelectCitys()
            for (b in listData) {
                b.isDefault = false
                if (b.cityId == bean.cityId) {
                    b.isDefault = true
                }
            }
            setCitys(listData)
            val mStartCity =
                listData.firstOrNull { it.isLocation }
            val mCurrentCity =
                listData.firstOrNull { it.isDefault }
            val citySet: MutableSet<String> = LinkedHashSet()
            if (mStartCity != null) {
                if (!TextUtils.isEmpty(mStartCity.city)) {
                    citySet.add(mStartCity.city!!)
                }
            }
            if (mCurrentCity != null) {
                if (!TextUtils.isEmpty(mCurrentCity.city)) {
                    if (!TextUtils.equals(
                            mCurrentCity.city,
                            mStartCity?.city ?: ""
                        )
                    ) {
                        citySet.add(mCurrentCity.city!!)
                    }
                }
            }
            return true
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Copies isCurrentShow, iconId, weatherRange and type from bean onto the saved entry with the
     * same cityId. When isCurrenShow is true, every entry's isCurrentShow is cleared first and the
     * match is set to true, so one entry shows. When it is false, other entries keep their flags
     * and the match takes the value from bean. Exceptions are discarded and nothing is returned.
     */
    fun updateCityBean(
        bean: YZAdressManagerBean,
        isCurrenShow: Boolean = false
    ) {
        try {
            //取消设置,唯一设置
            val listData = getSelectCitys()
            for (b in listData) {
                if (isCurrenShow) {
                    b.isCurrentShow = false
                }
                if (b.cityId == bean.cityId) {
                    b.isCurrentShow = if (isCurrenShow) true else bean.isCurrentShow
                    b.iconId = bean.iconId
                    b.weatherRange = bean.weatherRange
                    b.type = bean.type
                }
            }
            setCitys(listData)
        } catch (e: Exception) {
        }
    }
}
