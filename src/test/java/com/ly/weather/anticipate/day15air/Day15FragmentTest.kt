/*
 * Robolectric tests of YZDay15Fragment hosted in a plain activity by host(). Each test gives the
 * fragment a city, either with saveLocationCity or with device() plus a title tap that starts
 * locating, then waits with loaded() until tv_condition has text. The checks cover the summary
 * texts, single selection in the day grid, the rain and cooling counters that open
 * YZRainDetailActivity, the no-network panel, the permission and GPS dialogs with their settings
 * round trips, a reload when the tab is shown again, and where the chart draws its labels.
 */
package com.ly.weather.anticipate.day15air

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZWeather45DayAdapter
import com.ly.weather.anticipate.adapter.YZWeatherRainAdapter
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean
import com.ly.weather.anticipate.ui.adress.dialog.YZRequestLocationPermissionDialog
import com.ly.weather.anticipate.ui.adress.dialog.YZRequestLocationPermissionDialog2
import com.ly.weather.anticipate.ui.home.YZDay15Fragment
import com.ly.weather.anticipate.ui.home.YZRainDetailActivity
import com.ly.weather.anticipate.view.LineChartView
import com.ly.weather.stub.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Registering PlaceGeocoder makes geocoding return the address that device() sets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class Day15FragmentTest {

    @Before
    fun setUp() {
        ApiStandIn.start()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * A non-empty tv_condition is the sign that a reply has been shown. waitUntil gives up after
     * 15 seconds, so a reply that never arrives shows up as failures in the assertions that
     * follow.
     */
    private fun YZDay15Fragment.loaded() = waitUntil { text(R.id.tv_condition).isNotEmpty() }

    @Test
    fun locatingShowsTheLocationCitysFifteenDays() {
        grantLocation()
        val f = YZDay15Fragment()
        val activity = host(f)
        device(activity, gps = true)
        assertTrue(f.shown(R.id.rl_fail))
        // Before any locating, the title reads 位置获取失败 over the failure panel.
        assertEquals("位置获取失败", f.text(R.id.tv_title))

        f.tap(R.id.tv_title)
        f.loaded()

        assertEquals("西湖区", f.text(R.id.tv_title))
        assertTrue(f.shown(R.id.sl_suc))
        // The temperature must look like "3~12°" or "-5~-1°", and the sunrise hour must be 06.
        // Each assertTrue passes the actual text as its message.
        assertTrue(f.text(R.id.tv_temp), f.text(R.id.tv_temp).matches(Regex("-?\\d+~-?\\d+°")))
        assertTrue(f.text(R.id.tv_aqi_value), f.text(R.id.tv_aqi_value).startsWith("空气"))
        assertTrue(f.text(R.id.tv_sunrise_time), f.text(R.id.tv_sunrise_time).matches(Regex("06:\\d\\d")))
        assertTrue(f.text(R.id.tv_pressure), f.text(R.id.tv_pressure).endsWith("hPa"))
        assertTrue(f.text(R.id.tv_sumday), f.text(R.id.tv_sumday).endsWith("天降温"))
        assertTrue(f.text(R.id.tv_min_time), f.text(R.id.tv_min_time).startsWith("最低温将于"))
        assertTrue(f.text(R.id.tv_sumday_rain), f.text(R.id.tv_sumday_rain).endsWith("天有雨"))

        val grid = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val days = grid.adapter as YZWeather45DayAdapter
        // Only entries that have a predictDate are counted, so the grid may also hold entries
        // without one.
        assertEquals(15, days.data.count { it.predictDate != null })
        val last = days.itemCount - 1
        layOut(grid)
        // Clicking the last cell must select it and leave exactly one entry selected.
        grid.findViewHolderForAdapterPosition(last)!!.itemView.performClick()
        assertTrue(days.data[last].selected!!)
        assertEquals(1, days.data.count { it.selected == true })
    }

    @Test
    fun rainAndCoolingCountsOpenTheDaysTheyCount() {
        saveLocationCity("西湖区")
        val f = YZDay15Fragment()
        val activity = host(f)
        f.loaded()

        // Each pair is a number view and the label to tap. The number n must equal the row count
        // on the page that the tap opens.
        for ((count, label) in listOf(R.id.tv_sumday_rain_2 to R.id.tv_sumday_rain, R.id.tv_sumday_2 to R.id.tv_sumday)) {
            val n = f.text(count).toInt()
            f.tap(label)
            val intent = shadowOf(activity).nextStartedActivity
            // A count of zero must start nothing. nextStartedActivity consumes the intent it
            // returns, so the second pair sees only its own intent.
            if (n == 0) {
                assertNull(intent)
                continue
            }
            assertEquals(YZRainDetailActivity::class.java.name, intent.component!!.className)
            val page = Robolectric.buildActivity(YZRainDetailActivity::class.java, intent).setup().get()
            val rows = page.findViewById<RecyclerView>(R.id.recyclerView).adapter as YZWeatherRainAdapter
            assertEquals(n, rows.itemCount)
            if (label == R.id.tv_sumday_rain) {
                // Every rain row must contain 雨 in conditionDay; cooling rows are only counted.
                assertTrue(rows.data.all { it.conditionDay!!.contains("雨") })
            }
        }
    }

    @Test
    fun withoutNetworkThePanelShowsAndTryAgainReloads() {
        saveLocationCity("西湖区")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is kept so it can be restored later. Setting it to null makes the
        // connectivity manager report no network at all.
        val network = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        val f = YZDay15Fragment()
        host(f)
        // The network failure panel shows instead of the content as soon as the fragment is
        // hosted.
        assertTrue(f.shown(R.id.rl_network_fail))
        assertFalse(f.shown(R.id.sl_suc))

        // The network is restored before the tap so that the reload can succeed.
        shadowOf(manager).setActiveNetworkInfo(network)
        f.tap(R.id.tv_try_again)
        f.loaded()
        assertTrue(f.shown(R.id.sl_suc))
        assertFalse(f.shown(R.id.rl_network_fail))
    }

    @Test
    fun withoutPermissionTheDialogLeadsToAppSettingsAndComingBackLocates() {
        // No permission is granted here, so tapping the title brings up
        // YZRequestLocationPermissionDialog2. single() fails if there is no such dialog or more
        // than one.
        val f = YZDay15Fragment()
        val activity = host(f)
        device(activity, gps = true)
        f.tap(R.id.tv_title)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<YZRequestLocationPermissionDialog2>().single()
        dialog.tap(R.id.tv_start)
        // peek leaves the request recorded, and receiveResult below answers that same request.
        val settings = shadowOf(activity).peekNextStartedActivityForResult()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:com.ly.weather.anticipate", settings.intent.dataString)

        grantLocation()
        // Permission is granted first and then the result is delivered as if returning from
        // settings. The fragment must locate again on its own.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        f.loaded()
        assertEquals("西湖区", f.text(R.id.tv_title))
    }

    @Test
    fun withGpsOffTheDialogLeadsToLocationSettingsAndComingBackLocates() {
        grantLocation()
        val f = YZDay15Fragment()
        val activity = host(f)
        // Here permission is granted but the provider is off, which brings up
        // YZRequestLocationPermissionDialog instead.
        device(activity, gps = false)
        f.tap(R.id.tv_title)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<YZRequestLocationPermissionDialog>().single()
        dialog.tap(R.id.tv_start)
        val settings = shadowOf(activity).peekNextStartedActivityForResult()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)

        // GPS is switched on before the result is delivered so that locating afterwards succeeds.
        device(activity, gps = true)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        f.loaded()
        assertEquals("西湖区", f.text(R.id.tv_title))
    }

    @Test
    fun showingTheTabAgainRefreshesIt() {
        saveLocationCity("西湖区")
        val f = YZDay15Fragment()
        val activity = host(f)
        f.loaded()
        activity.supportFragmentManager.beginTransaction().hide(f).commitNow()

        // The location city changes while the tab is hidden; showing the tab must reload it, as
        // the new title proves.
        saveLocationCity("滨江区")
        activity.supportFragmentManager.beginTransaction().show(f).commitNow()
        waitUntil { f.text(R.id.tv_title) == "滨江区" }
        assertEquals("滨江区", f.text(R.id.tv_title))
    }

    @Test
    fun frostyFortnightsChartStaysInsideItsView() {
        saveLocationCity("西湖区")
        val f = YZDay15Fragment()
        host(f)
        f.loaded()
        val chart = f.requireView().findViewById<LineChartView>(R.id.linechartview)
        // d % 3 is 0 to 2, so tempDay is -2, -3 or -4; tempNight = -20 + d % 2, so it is -20 or
        // -19. Every value is below zero, and the test checks that the highest day label, -2°, is
        // still drawn inside the view.
        chart.setData(ArrayList((1..15).map { d ->
            MojiForecastBean().apply { predictDate = "2024-01-%02d".format(d); conditionDay = "晴"; tempDay = "${-2 - d % 3}"; tempNight = "${-20 + d % 2}" }
        }))
        // Measuring relies on layoutParams.height being a fixed pixel size, so that the chart is
        // laid out at its real height.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(chart.layoutParams.height, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 1080, chart.layoutParams.height)
        val labels = mutableMapOf<String, Float>()
        // This Canvas records the y of each text it draws, keyed by the text. A later label with
        // the same text overwrites an earlier one.
        chart.draw(object : Canvas(Bitmap.createBitmap(1080, chart.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                labels[text] = y
            }
        })
        assertTrue(labels.toString(), labels["-2°"]!! in 0f..chart.height.toFloat())
    }
}
