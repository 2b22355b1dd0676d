/*
 * Checks app start-up and the weather request path under Robolectric, with ApiStandIn started
 * before each test. requestWeather takes WeatherViewModelYZ from Koin, asks for a place's weather
 * and polls vm.weather for up to ten seconds. The tests expect the value that arrives to be either
 * a Weather or an exception. The cases are the moji and hf answers, the stored desktop weather and
 * its notification, a refused request shown as a toast, and a stopped server that yields an
 * IOException.
 */
package com.ly.weather.anticipate.app

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.service.YZFrontNotify
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import com.ly.weather.stub.ApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class YZApplicationTest {

    @Before
    fun startServer() = ApiStandIn.start()

    @After
    fun tearDown() {
        // The provider property is cleared so that the hf choice does not carry into the next
        // test.
        System.clearProperty("stub.weather.provider")
        // Robolectric makes a new YZApplication, which starts Koin again, for each test
        stopKoin()
    }

    private fun requestWeather(place: Map<String, Any>): Any? {
        val vm = GlobalContext.get().koin.get<WeatherViewModelYZ>()
        vm.getWeatherInfo(mapOf("Content-Type" to "application/x-www-form-urlencoded"), place)
        val end = System.currentTimeMillis() + 10_000
        // The loop alternates short sleeps with running queued main-looper tasks, so a reply
        // posted to the main thread is delivered. It returns null if nothing arrives within 10 s.
        while (vm.weather.value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return vm.weather.value
    }

    /**
     * This is the place most of the tests request.
     */
    private val beijing = mapOf<String, Any>("province" to "北京市", "city" to "北京市", "area" to "朝阳区")

    @Test
    fun applicationStartsKoinAndStoresTheChannel() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is YZApplication)
        assertNotNull(GlobalContext.getOrNull())
        // The channel is expected in MMKV under dst_chl with the value official.
        assertEquals("official", YZMmkvUtil.getString("dst_chl"))
    }

    @Test
    fun weatherForAPlaceArrivesAndIsStoredForTheNotification() {
        val weather = requestWeather(beijing) as Weather
        assertEquals("moji", weather.weatherProvider)
        // The moji answer carries 16 forecast days.
        assertEquals(16, weather.mojiData!!.forecast!!.size)

        WeatherTools.setDesktopWeather(weather, "北京市 朝阳区")
        val stored = WeatherTools.getDesktopWeather()!!
        assertEquals("北京市 朝阳区", stored.condition!!.address)
        // The stored current temperature is moji's value with a degree sign appended.
        assertEquals("${weather.mojiData!!.condition!!.temp}°", stored.condition!!.temp)
        // The desktop copy keeps only 4 of the 16 forecast days.
        assertEquals(4, stored.forecast!!.size)

        val app = ApplicationProvider.getApplicationContext<Context>()
        YZFrontNotify.showNotification(app)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is looked up by YZFrontNotify.NOTIFY_ID and its title must contain the
        // stored address.
        val shown = shadowOf(manager).getNotification(YZFrontNotify.NOTIFY_ID)
        assertTrue(shadowOf(shown).contentTitle.toString().contains("北京市 朝阳区"))
    }

    @Test
    fun hfForecastShowsTheLowAndTheHighInCelsius() {
        // This system property asks ApiStandIn for its hf answer instead of moji.
        System.setProperty("stub.weather.provider", "hf")
        val weather = requestWeather(beijing) as Weather
        WeatherTools.setDesktopWeather(weather, "北京市")
        val day = weather.hfData!!.forecastsDaily!!.dailyForecasts!![1]
        // The test converts Fahrenheit to Celsius and truncates, so 50 and 68 give 10 and 20. The
        // desktop forecast's first entry is built from daily entry 1, not entry 0.
        val low = ((day.temperature!!.minimum!!.value - 32) / 1.8).toInt()
        val high = ((day.temperature!!.maximum!!.value - 32) / 1.8).toInt()
        assertEquals("$low～$high°", WeatherTools.getDesktopWeather()!!.forecast!![0].temp)
    }

    @Test
    fun aRefusedRequestArrivesAsAnErrorAndAToast() {
        // Empty city and area make the server refuse the request. The result is an exception, and
        // its message shows as a toast.
        val result = requestWeather(mapOf("province" to "北京市", "city" to "", "area" to ""))
        assertTrue(result is Exception)
        // The extra idle lets the toast posted on the main thread appear before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("城市不能为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noServerArrivesAsAnError() {
        // The server is restarted in finally, so later code finds it running even when the
        // assertion fails.
        ApiStandIn.stop()
        try {
            assertTrue(requestWeather(beijing) is java.io.IOException)
        } finally {
            ApiStandIn.start()
        }
    }
}
