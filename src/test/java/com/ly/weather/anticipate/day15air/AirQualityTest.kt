/*
 * Robolectric tests of the air-quality screens. openAqiPage sends a weather request through
 * WeatherViewModelYZ in a bare themed activity, passes the reply's air fields to
 * YZAirQualityActivity.actionStart, and builds the page from the intent that call recorded. The
 * page tests compare texts, list sizes and clicks against that same Weather object, so expected
 * values come from the reply rather than from constants. The fragment tests host
 * YZAirQualityFragment with the shared helpers and set up location or a stored city before it
 * loads. ApiStandIn is started before each test, and Koin and the provider property are cleared
 * after it.
 */
package com.ly.weather.anticipate.day15air

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZAQIIndexAdapter
import com.ly.weather.anticipate.adapter.YZHealthParameterAdapter
import com.ly.weather.anticipate.adapter.YZQualityParameterAdapter
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.ui.air.YZAQIIndexActivity
import com.ly.weather.anticipate.ui.air.YZAirQualityActivity
import com.ly.weather.anticipate.ui.air.YZAirQualityDetailActivity
import com.ly.weather.anticipate.ui.air.YZAirQualityFragment
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import com.ly.weather.stub.ApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Modifier
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Registering PlaceGeocoder makes geocoding return whatever address device() stored last.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class AirQualityTest {

    @Before
    fun setUp() {
        // This runs before any activity or fragment is built, because openAqiPage and the
        // fragments send weather requests as soon as they start.
        ApiStandIn.start()
    }

    @After
    fun tearDown() {
        // Clearing the property here rather than inside the test means a failed assertion in the
        // hf test cannot leave "hf" set for the tests after it.
        System.clearProperty("stub.weather.provider")
        // The next test's application starts Koin again, and that start would find the previous
        // context still running if it were not stopped here.
        stopKoin()
    }

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun AppCompatActivity.list(id: Int) = findViewById<RecyclerView>(id)

    /** The city weather page's way in: a weather reply through the app's view model, then actionStart. */
    private fun openAqiPage(): Pair<YZAirQualityActivity, Weather> {
        // The theme must be set on the activity before setup(), because AppCompat views inflated
        // during create need an AppCompat theme.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val caller = controller.setup().get()
        // getViewModel resolves the view model through Koin for this activity, so it depends on
        // the Koin context the app started.
        val vm = caller.getViewModel<WeatherViewModelYZ>()
        // The area 西湖区 is the same district that device() and saveLocationCity use by default, so
        // the page tests and the fragment tests read one area.
        vm.getWeatherInfo(mapOf("Content-Type" to "application/x-www-form-urlencoded"),
            mapOf("province" to "浙江省", "city" to "杭州市", "area" to "西湖区"))
        // The reply arrives asynchronously. waitUntil pumps the main looper until the LiveData
        // holds a value or 15 seconds pass, and if nothing came the cast on the next line throws.
        waitUntil { vm.weather.value != null }
        val w = vm.weather.value as Weather
        // Each argument is read with ?., so a reply that lacks hfData or mojiData passes nulls
        // here instead of throwing.
        YZAirQualityActivity.actionStart(caller, w.hfData?.airquality, w.mojiData?.aqi, w.hfData?.airquality1day,
            w.mojiData?.aqiForecast, w.hfData?.indices, w.mojiData?.liveIndex)
        // In Robolectric, actionStart only records the intent on the caller's shadow. That intent
        // is taken here to build the real page.
        val intent = shadowOf(caller).nextStartedActivity
        val page = Robolectric.buildActivity(YZAirQualityActivity::class.java, intent).setup().get()
        // waitUntil { true } returns at once after one last 50 ms idle, which lets work the page
        // posted during setup run before the assertions.
        waitUntil { true }
        // The Weather is returned with the page so that tests derive their expected values from
        // the reply the page shows.
        return page to w
    }

    @Test
    fun aqiPageShowsTheMojiReplysAirAndBackCloses() {
        val (page, w) = openAqiPage()
        // The count is the integer of mojiData.aqi.value; for example a value of "57" gives
        // tv_count "57". The type and tip texts are what WeatherTools maps that integer to.
        val aqi = w.mojiData!!.aqi!!.value!!.toInt()
        assertEquals(aqi.toString(), page.text(R.id.tv_count))
        assertEquals(WeatherTools.getAirQualityText(aqi), page.text(R.id.tv_type))
        assertEquals(WeatherTools.getAqiTipContent(aqi), page.text(R.id.tv_ts))
        assertTrue(page.text(R.id.tv_time).endsWith("发布"))
        // With the default reply the daily block is visible and the hourly block is gone; the hf
        // test checks the hourly block instead.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_day_quality).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_hour_quality).visibility)
        val days = page.list(R.id.rcv_day_quality)
        // There are five daily rows, and the row labelled 今天 with today's MM/dd date is at
        // position 1, not 0.
        assertEquals(5, days.adapter!!.itemCount)
        // Rows exist only after measure and layout. Without layOut,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        layOut(days)
        val today = days.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("今天", today.findViewById<TextView>(R.id.tvWeek).text.toString())
        assertEquals(SimpleDateFormat("MM/dd", Locale.CHINA).format(Date()), today.findViewById<TextView>(R.id.tvDate).text.toString())
        val pollutants = page.list(R.id.rcv_quality_parameter).adapter as YZQualityParameterAdapter
        // This order matters to other tests: the detail test takes index 0 as PM2.5 and the
        // restart test takes index 1 as PM10.
        assertEquals(listOf("PM2.5", "PM10", "SO2", "NO2", "O3", "CO"), pollutants.data.map { it.name })
        val health = page.list(R.id.rcv_health_advice).adapter as YZHealthParameterAdapter
        // This title order belongs to the default reply; the hf reply puts 钓鱼指数 first.
        assertEquals(listOf("感冒指数", "运动指数", "钓鱼指数", "空气质量指数"), health.data.map { it.title })

        // The back icon must call finish(); isFinishing turns true without the lifecycle moving
        // on.
        page.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aqiPageShowsTheHfReplysHourList() {
        // The property is set before openAqiPage so that the reply carries hfData, which the lines
        // below read with !!.
        System.setProperty("stub.weather.provider", "hf")
        val (page, w) = openAqiPage()
        // With this reply the count comes from hfData.airquality.index.
        assertEquals(w.hfData!!.airquality!!.index.toString(), page.text(R.id.tv_count))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_hour_quality).visibility)
        // the 24 hours up to now, the last one 现在
        val hours = page.list(R.id.rcv_hour_quality)
        assertEquals(24, hours.adapter!!.itemCount)
        // Entry 23 is the newest hour, and its date string must be ISO-8601 with an offset, as the
        // XXX pattern requires.
        val last = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.CHINA).parse(w.hfData!!.airquality1day!![23].date!!)!!
        // The elapsed time must fall in [0, 3,600,000) ms. For example, an entry at 10:00 with the
        // clock at 10:40 gives 2,400,000, which is inside the range.
        assertTrue(System.currentTimeMillis() - last.time in 0 until 3600_000)
        layOut(hours)
        fun hour(i: Int) = hours.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tv_hour).text.toString()
        // The newest row reads 现在, and the row before it shows the previous hour as "HH时", for
        // example 09时 when the last entry is 10:00.
        assertEquals("现在", hour(23))
        assertEquals(SimpleDateFormat("HH", Locale.CHINA).format(Date(last.time - 3600_000)) + "时", hour(22))
        assertEquals(6, page.list(R.id.rcv_quality_parameter).adapter!!.itemCount)
        val health = page.list(R.id.rcv_health_advice).adapter as YZHealthParameterAdapter
        // Only the first four titles are compared, so this list may hold more entries.
        assertEquals(listOf("钓鱼指数", "感冒指数", "运动指数", "空气质量指数"), health.data.map { it.title }.take(4))
    }

    @Test
    fun tappingAPollutantOpensItsDetailOnTheScale() {
        val (page, _) = openAqiPage()
        val list = page.list(R.id.rcv_quality_parameter)
        // Index 0 is PM2.5; its value drives both the expected label and the segment the bubble
        // must sit in.
        val pm25 = (list.adapter as YZQualityParameterAdapter).data[0]
        layOut(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(page).nextStartedActivity
        // visible() attaches the window so the bars get real widths, which the width sums below
        // need.
        val detail = Robolectric.buildActivity(YZAirQualityDetailActivity::class.java, intent).setup().visible().get()
        waitUntil { detail.text(R.id.tv_title).isNotEmpty() }

        assertEquals("细颗粒物PM2.5", detail.text(R.id.tv_title))
        assertEquals(detail.getString(R.string.air_xklw_source), detail.text(R.id.tv_source))
        assertEquals(detail.getString(R.string.air_xklw_effect), detail.text(R.id.tv_health_impact))
        // The label is the number followed by WeatherTools.getPM2_5Status(value, 1).
        assertEquals("${pm25.value}${WeatherTools.getPM2_5Status(pm25.value, 1)}", detail.text(R.id.tv_air_value))
        assertEquals("35", detail.text(R.id.tv_air_detail_1))
        // the bubble sits inside the segment its value falls in
        val bars = (1..6).map { detail.findViewById<View>(detail.resources.getIdentifier("progressBar_air_detail_$it", "id", detail.packageName)).width }
        // Segment i covers the range (limits[i-1], limits[i]]. For a value of 50, the first i with
        // 50 <= limits[i] is 2, so translationX must lie between the width of bar 1 and the widths
        // of bars 1 and 2 together. A value above 500 makes first() throw.
        val limits = intArrayOf(0, 35, 75, 115, 150, 250, 500)
        val segment = (1..6).first { pm25.value <= limits[it] }
        val x = detail.findViewById<View>(R.id.tv_air_value).translationX
        assertTrue(x >= bars.take(segment - 1).sum() && x <= bars.take(segment).sum())
    }

    @Test
    fun countOpensTheAqiScale() {
        val (page, _) = openAqiPage()
        page.findViewById<View>(R.id.tv_count).performClick()
        // The page's shadow records the intent that the count tap starts.
        val scale = Robolectric.buildActivity(YZAQIIndexActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val grades = scale.list(R.id.recyclerView).adapter as YZAQIIndexAdapter
        assertEquals(6, grades.itemCount)
        assertEquals("0-50 优", grades.data[0].name)
        // The last grade's text must equal the tip WeatherTools gives for AQI 500, which ties the
        // scale to the same table the page uses.
        assertEquals(WeatherTools.getAqiTipContent(500), grades.data[5].content)
    }

    @Test
    fun fragmentLocatesAndShowsTheLocationCitysAir() {
        // Permission is granted before hosting. device() sets GPS and the cached position on both
        // the activity's and the application's location managers.
        grantLocation()
        val f = YZAirQualityFragment()
        val activity = host(f)
        device(activity, gps = true)
        // Right after hosting, the failure panel shows; tapping the title is what starts locating.
        assertTrue(f.shown(R.id.rl_fail))

        f.tap(R.id.tv_title)
        // The count is filled only after location, geocoding and the weather reply have all
        // completed.
        waitUntil { f.text(R.id.tv_count).isNotEmpty() }
        // The title is the subLocality that device() gave the geocoder.
        assertEquals("西湖区", f.text(R.id.tv_title))
        assertTrue(f.shown(R.id.sv_content))
        assertTrue(f.text(R.id.tv_type).isNotEmpty())
        assertEquals(6, f.requireView().findViewById<RecyclerView>(R.id.rcv_quality_parameter).adapter!!.itemCount)
    }

    @Test
    fun queryShowsTheTypedCitysAir() {
        // A stored location city lets the fragment load without locating.
        saveLocationCity("西湖区")
        val f = YZAirQualityFragment()
        host(f)
        f.requireView().findViewById<EditText>(R.id.et_query_content).setText("上海")
        f.tap(R.id.tv_query)
        // The result panel appears only once the reply for the typed city has been shown.
        waitUntil { f.shown(R.id.ly_city_aq) }
        assertEquals("上海", f.text(R.id.tv_city))
        assertTrue(f.text(R.id.tv_today_air_value).toInt() > 0)
        // Only the presence of the rank text is checked, not its value.
        assertTrue(f.text(R.id.tv_sort_number).isNotEmpty())
    }

    @Test
    fun emptyQueryIsRefused() {
        saveLocationCity("西湖区")
        val f = YZAirQualityFragment()
        host(f)
        // With the query box empty, the tap shows a toast at once and the result panel stays
        // hidden.
        f.tap(R.id.tv_query)
        assertEquals("请输入查询城市", ShadowToast.getTextOfLatestToast())
        assertFalse(f.shown(R.id.ly_city_aq))
    }

    @Test
    fun pagesComeBackFromTheirIntentsAfterTheProcessRestarts() {
        val (page, _) = openAqiPage()
        val list = page.list(R.id.rcv_quality_parameter)
        layOut(list)
        // Position 1 is PM10, so the detail page rebuilt below must be titled 粗颗粒物PM10.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detailIntent = shadowOf(page).nextStartedActivity
        // a new process: the screens' static fields start empty
        for (screen in listOf(YZAirQualityActivity::class.java, YZAirQualityDetailActivity::class.java)) {
            // Every non-final static field is set to null. Final statics, such as constants and
            // companion references, are skipped, because they cannot be set this way.
            screen.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
        // The page is rebuilt from the same intent it was first built with, so its extras alone
        // must restore the screen.
        val again = Robolectric.buildActivity(YZAirQualityActivity::class.java, page.intent).setup().get()
        // A count equal to the one shown before the statics were cleared shows that the value came
        // from the intent.
        assertEquals(page.text(R.id.tv_count), again.text(R.id.tv_count))
        val detail = Robolectric.buildActivity(YZAirQualityDetailActivity::class.java, detailIntent).setup().visible().get()
        waitUntil { detail.text(R.id.tv_title).isNotEmpty() }
        assertEquals("粗颗粒物PM10", detail.text(R.id.tv_title))
    }

    @Test
    fun fragmentShownAgainListsEachPollutantOnce() {
        saveLocationCity("西湖区")
        val f = YZAirQualityFragment()
        val activity = host(f)
        waitUntil { f.text(R.id.tv_count).isNotEmpty() }
        // Detaching and then attaching destroys and recreates the fragment's view on the same
        // instance, so view setup and loading run a second time.
        activity.supportFragmentManager.beginTransaction().detach(f).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(f).commitNow()
        waitUntil { f.text(R.id.tv_count).isNotEmpty() }
        // The count must be six, not twelve: the pollutant list has to be rebuilt, not appended
        // to, when the view is recreated.
        assertEquals(6, f.requireView().findViewById<RecyclerView>(R.id.rcv_quality_parameter).adapter!!.itemCount)
    }
}
