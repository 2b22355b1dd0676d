package com.ly.weather.anticipate.home

import android.os.Looper
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.util.YZCityUtils
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Shared steps of the home and city tests: save cities as the picker does, and wait for the API reply. */
object HomeTestSupport {
    fun saveCity(province: String, city: String, district: String, code: String): YZAdressManagerBean {
        val bean = YZAdressManagerBean(city, code).apply { this.province = province; this.district = district }
        YZCityUtils.insertCity(bean)
        return bean
    }

    /**
     * Polls up to 200 times, draining the main looper each pass and sleeping 25 ms between, so it
     * waits about 5 s before failing.
     */
    fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }
}
