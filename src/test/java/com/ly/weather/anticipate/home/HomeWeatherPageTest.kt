/*
 * Drives MainActivity's home screen under Robolectric, with the PlaceGeocoder shadow, and checks
 * that saved cities become weather pages filled in from the API reply in both the "moji" and "hf"
 * reply shapes. It also covers the 15-day block, the live-index dialog, the offline error and
 * retry, city events, the location city, recycled hour rows, and parcel and JSON round trips of
 * the beans. A typical test saves cities, calls start(), picks a page with page() and waits with
 * waitFor before asserting, because the reply arrives asynchronously. The controller field holds
 * the running activity so tearDown can destroy it.
 */
package com.ly.weather.anticipate.home

import android.content.Context
import android.net.ConnectivityManager
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZHourYJAdapter
import com.ly.weather.anticipate.bean.YZMessageEvent
import com.ly.weather.anticipate.bean.YZTimeParameterBean
import com.ly.weather.anticipate.bean.YZWeather.HFCurrentconditionsBean
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.bean.YZWeather15DayBean
import com.ly.weather.anticipate.day15air.PlaceGeocoder
import com.ly.weather.anticipate.day15air.device
import com.ly.weather.anticipate.dialog.LiveIndexDialog
import com.ly.weather.anticipate.home.HomeTestSupport.saveCity
import com.ly.weather.anticipate.home.HomeTestSupport.waitFor
import com.ly.weather.anticipate.ui.MainActivity
import com.ly.weather.anticipate.ui.adress.YZCityManagerActivity
import com.ly.weather.anticipate.ui.home.YZHomeCityWeatherFragment
import com.ly.weather.anticipate.ui.home.YZHomeFragment
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.view.CustomViewPager
import com.ly.weather.anticipate.view.FlowLayout
import com.ly.weather.anticipate.view.Weather15DayView
import com.ly.weather.stub.ApiStandIn
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class HomeWeatherPageTest {
    /**
     * Null until start() runs; the provider-loop tests destroy each run themselves and set this
     * back to null, so tearDown never destroys the same activity twice.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        ApiStandIn.start()
        // "moji" is the default reply shape; the loop tests overwrite this property for each run.
        System.setProperty("stub.weather.provider", "moji")
    }

    @After
    fun tearDown() {
        // The null checks skip teardown when no activity was started or a loop has already
        // destroyed it.
        controller?.pause()?.stop()?.destroy()
        // Clearing the property keeps a provider chosen in one test from reaching the next test in
        // the same JVM.
        System.clearProperty("stub.weather.provider")
        org.koin.core.context.stopKoin()
    }

    private fun start(): MainActivity {
        // setup() drives create, start and resume. Every test that uses this saves its cities
        // first, and page() matches fragments against that saved list.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller!!.get()
    }

    /**
     * first throws NoSuchElementException if the home fragment is not attached.
     */
    private fun home(a: MainActivity) = a.supportFragmentManager.fragments.first { it is YZHomeFragment } as YZHomeFragment
    private fun page(a: MainActivity, i: Int): View {
        val pager = home(a).requireView().findViewById<CustomViewPager>(R.id.viewpager)
        pager.currentItem = i
        // Pages are matched by city name against the i-th saved city, not by their place in the
        // fragment list. If two saved cities shared a name, the first match would win.
        val f = home(a).childFragmentManager.fragments.filterIsInstance<YZHomeCityWeatherFragment>()
            .first { it.city == YZCityUtils.getSelectCitys()[i].city }
        // The page is marked as visible as well as being selected in the pager.
        f.userVisibleHint = true
        return f.requireView()
    }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * The temperature text ends in ° only once a reply has been bound, so this doubles as the
     * "page loaded" test for waitFor.
     */
    private fun filled(v: View) = text(v, R.id.tv_city_weather_tem).endsWith("°")

    @Test
    fun twoCitiesFillInBothProviderShapes() {
        // The second city has an empty district. The header shows the district for Beijing (朝阳区)
        // but the city name for Hangzhou (杭州市), as the asserts below expect.
        saveCity("北京市", "北京市", "朝阳区", "110105")
        saveCity("浙江省", "杭州市", "", "330100")
        // A fresh activity is started for each reply shape, and both cities are checked in each
        // run.
        for (provider in listOf("moji", "hf")) {
            System.setProperty("stub.weather.provider", provider)
            val a = start()
            val header = home(a).requireView().findViewById<TextView>(R.id.tvHeadAddress)
            assertEquals("朝阳区", header.text.toString())
            // The indicator is visible here, with two pages.
            assertEquals(View.VISIBLE, home(a).requireView().findViewById<View>(R.id.indicator).visibility)
            for (i in 0..1) {
                val v = page(a, i)
                // Both the temperature and the live-index adapter come from the reply, so the page
                // is only asserted on after both are present.
                waitFor("$provider page $i") { filled(v) && v.findViewById<RecyclerView>(R.id.rcv_live_index).adapter != null }
                assertTrue(text(v, R.id.tv_city_weather_message_time).endsWith("发布"))
                assertTrue(text(v, R.id.tv_today_tem).contains("°/"))
                assertTrue(text(v, R.id.tv_15day_title).isNotEmpty())
                // The reply also writes a range ending in ° back into the saved city bean.
                assertTrue(YZCityUtils.getSelectCitys()[i].weatherRange!!.endsWith("°"))
                // every tile the screens know, published now, and the 今天 row carries today's date
                assertEquals(8, v.findViewById<RecyclerView>(R.id.rcv_live_index).adapter!!.itemCount)
                // The label carries only month, day and time before 发布, so the current year is
                // prepended to parse it. The result must lie within 10 minutes of now.
                val published = SimpleDateFormat("yyyy MM月dd日 HH:mm", Locale.CHINA)
                    .parse("${Calendar.getInstance().get(Calendar.YEAR)} " + text(v, R.id.tv_city_weather_message_time).removeSuffix("发布"))!!
                assertTrue(Math.abs(published.time - System.currentTimeMillis()) < 10 * 60_000)
                val days = v.findViewById<RecyclerView>(R.id.rv15Day)
                // Expanding the list lets it show more than the collapsed rows; with the hf shape
                // that makes 10 rows.
                v.findViewById<View>(R.id.iv_15day_down).performClick()
                if (provider == "hf") assertEquals(10, days.adapter!!.itemCount)
                // Laying out at 1080×4000 gives every row a view holder; without it
                // findViewHolderForAdapterPosition returns null and the !! throws.
                days.measure(0, 0); days.layout(0, 0, 1080, 4000)
                val today = (0 until days.adapter!!.itemCount).map { days.findViewHolderForAdapterPosition(it)!!.itemView }
                    .first { text(it, R.id.tv_item_weekday) == "今天" }
                // The row labelled 今天 must show the current date as MM/dd.
                assertEquals(SimpleDateFormat("MM/dd", Locale.CHINA).format(Date()), text(today, R.id.tv_item_time))
            }
            // The header follows the last page selected; Hangzhou has no district, so the city
            // name is shown.
            assertEquals("杭州市", header.text.toString())
            controller!!.pause().stop().destroy()
            controller = null
        }
    }

    @Test
    fun fifteenDayBlockAndLiveIndexDialog() {
        saveCity("北京市", "北京市", "朝阳区", "110105")
        val v = page(start(), 0)
        waitFor("page") { filled(v) }
        val list = v.findViewById<RecyclerView>(R.id.rv15Day)
        // Collapsed, the list holds 6 rows; after expanding it holds more than 6.
        assertEquals(6, list.adapter!!.itemCount)
        v.findViewById<View>(R.id.iv_15day_down).performClick()
        assertTrue(list.adapter!!.itemCount > 6)
        // The trend button shows the chart and hides the list; tv_list switches back.
        v.findViewById<View>(R.id.tv_trend).performClick()
        assertEquals(View.VISIBLE, v.findViewById<Weather15DayView>(R.id.weather15DayView).visibility)
        assertEquals(View.GONE, list.visibility)
        v.findViewById<View>(R.id.tv_list).performClick()
        assertEquals(View.VISIBLE, list.visibility)

        val index = v.findViewById<RecyclerView>(R.id.rcv_live_index)
        // The index grid needs a layout pass before row 0 has a holder to click.
        index.measure(0, 0); index.layout(0, 0, 1000, 1000)
        index.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The cast fails if the latest dialog is not a LiveIndexDialog. Its title starts with the
        // district and " · ".
        val dialog = ShadowDialog.getLatestDialog() as LiveIndexDialog
        assertTrue(dialog.findViewById<TextView>(R.id.tv_live_title).text.startsWith("朝阳区 · "))
    }

    @Test
    fun noNetworkShowsErrorAndTryAgainReloads() {
        saveCity("北京市", "北京市", "朝阳区", "110105")
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so it can be restored before the retry; setting it to
        // null makes the page open straight into the error state.
        val net = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val v = page(start(), 0)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.ll_net_error).visibility)
        assertTrue(text(v, R.id.tv_net_error).contains("试试看刷新页面"))
        shadowOf(cm).setActiveNetworkInfo(net)
        v.findViewById<View>(R.id.tv_try_again).performClick()
        // After the network is restored, the retry tap reloads and the error panel is hidden
        // again.
        waitFor("page after retry") { filled(v) }
        assertEquals(View.GONE, v.findViewById<View>(R.id.ll_net_error).visibility)
    }

    @Test
    fun noSavedCityAsksToAddOne() {
        val a = start()
        val h = home(a).requireView()
        // With no saved city, the home view shows the error panel, and the header falls back to
        // the app name.
        assertEquals(View.VISIBLE, h.findViewById<View>(R.id.ll_net_error).visibility)
        assertEquals(a.getString(R.string.app_name), h.findViewById<TextView>(R.id.tvHeadAddress).text.toString())
    }

    @Test
    fun cityEventsMovePagesAndHeaderOpensCityManager() {
        saveCity("北京市", "北京市", "朝阳区", "110105")
        val second = saveCity("浙江省", "杭州市", "", "330100")
        val a = start()
        val h = home(a).requireView()
        // city_select carries a cityId and moves the pager to that city's page, index 1 here. The
        // asserts run right after post, so they rely on delivery finishing inside post().
        EventBus.getDefault().post(YZMessageEvent(second.cityId, "city_select"))
        assertEquals(1, h.findViewById<CustomViewPager>(R.id.viewpager).currentItem)
        assertEquals("杭州市", h.findViewById<TextView>(R.id.tvHeadAddress).text.toString())
        // city_select_change with 0 brings the pager back to the first page.
        EventBus.getDefault().post(YZMessageEvent(0, "city_select_change"))
        assertEquals(0, h.findViewById<CustomViewPager>(R.id.viewpager).currentItem)
        h.findViewById<View>(R.id.llAddress).performClick()
        // Tapping the address starts the city manager.
        assertEquals(YZCityManagerActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun movedLocationPutsLocationCityFirst() {
        // The device reports a GPS fix in 西湖区, while Beijing is already saved. Once located, the
        // location city is put at index 0, ahead of Beijing.
        device(ApplicationProvider.getApplicationContext(), gps = true, district = "西湖区")
        saveCity("北京市", "北京市", "朝阳区", "110105")
        start()
        waitFor("location city") { YZCityUtils.getSelectCitys()[0].isLocation }
        val first = YZCityUtils.getSelectCitys()[0]
        assertTrue(first.isLocation)
        assertEquals("西湖区", first.district)
    }

    /**
     * Same lookup as page(), but it neither moves the pager nor marks the page visible.
     */
    private fun cityPage(a: MainActivity, i: Int) = home(a).childFragmentManager.fragments.filterIsInstance<YZHomeCityWeatherFragment>()
        .first { it.city == YZCityUtils.getSelectCitys()[i].city }

    /** The page's weather reply, changed by [change], observed once more. */
    private fun reobserve(f: YZHomeCityWeatherFragment, change: (Weather) -> Unit) {
        // The cast fails if no reply has been stored. The reply is changed in place and set back,
        // so observers bind it once more.
        val w = f.getMViewModel().weather.value as Weather
        change(w)
        f.getMViewModel().weather.value = w
    }

    @Test
    fun shortForecastStillFillsThePageAndSavesDesktopWeather() {
        saveCity("北京市", "北京市", "朝阳区", "110105")
        for (provider in listOf("moji", "hf")) {
            System.setProperty("stub.weather.provider", provider)
            val a = start()
            val v = page(a, 0)
            waitFor("$provider page") { filled(v) }
            // The moji list is cut to yesterday plus four days, and the hf list to four days.
            reobserve(cityPage(a, 0)) {
                it.mojiData?.forecast = it.mojiData?.forecast?.take(5) // yesterday and four days
                it.hfData?.forecastsDaily?.dailyForecasts = it.hfData?.forecastsDaily?.dailyForecasts?.take(4)
            }
            assertEquals(View.GONE, v.findViewById<View>(R.id.ll_net_error).visibility)
            // In both shapes the shortened reply still keeps the error panel hidden and saves a
            // desktop forecast of 3 entries.
            assertEquals(3, WeatherTools.getDesktopWeather()!!.forecast!!.size)
            controller!!.pause().stop().destroy()
            controller = null
        }
    }

    @Test
    fun coolingAndRainCountsStartToday() {
        saveCity("北京市", "北京市", "朝阳区", "110105")
        val a = start()
        val v = page(a, 0)
        waitFor("page") { filled(v) }
        // Yesterday is made rainy and 5° warmer than today. If the counts included yesterday, each
        // would grow by one.
        reobserve(cityPage(a, 0)) {
            val yesterday = it.mojiData!!.forecast!![0]
            yesterday.conditionDay = "小雨"
            yesterday.tempDay = (it.mojiData!!.forecast!![1].tempDay!!.toInt() + 5).toString()
        }
        // Expected counts use the forecast without its first entry (yesterday).
        val days = (cityPage(a, 0).getMViewModel().weather.value as Weather).mojiData!!.forecast!!.drop(1)
        // zipWithNext counts adjacent pairs whose day temperature falls by 3 or more; for 10, 6, 7
        // that is one pair (10→6).
        val cooling = days.zipWithNext().count { (d, next) -> d.tempDay!!.toInt() - next.tempDay!!.toInt() >= 3 }
        assertEquals("${cooling}天降温", text(v, R.id.tv_temp_jiang))
        assertEquals("${days.count { it.conditionDay!!.contains("雨") }}天有雨", text(v, R.id.tv_rain_jiang))
    }

    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private val failures = mutableListOf<Throwable>()

    /**
     * EventBus posts SubscriberExceptionEvent when a subscriber throws, so any exception from the
     * pages' handlers is caught here instead of being lost.
     */
    @Subscribe
    fun onFailure(e: SubscriberExceptionEvent) {
        failures += e.throwable
    }

    @Test
    fun pageWithoutCityTakesTheScrollUpEvent() {
        val city = saveCity("北京市", "北京市", "朝阳区", "110105")
        val a = start()
        // A page made with TYPE_DEFAULT has no city, and it is added next to the city page before
        // the "up" event is posted.
        home(a).childFragmentManager.beginTransaction()
            .add(YZHomeCityWeatherFragment.getInstance(YZHomeCityWeatherFragment.TYPE_DEFAULT), "default").commitNow()
        EventBus.getDefault().register(this)
        try {
            EventBus.getDefault().post(YZMessageEvent(city.cityId, "up"))
        } finally {
            // Unregistering in finally keeps this instance off the bus even if post throws.
            EventBus.getDefault().unregister(this)
        }
        assertEquals(emptyList<Throwable>(), failures)
    }

    @Test
    fun recycledHourRowShowsOnlyItsOwnDosAndDonts() {
        val a = start()
        // A standalone RecyclerView with a layout manager, not part of the activity's layout.
        val list = RecyclerView(a).apply { layoutManager = LinearLayoutManager(a) }
        val adapter = YZHourYJAdapter()
        list.adapter = adapter
        // Row 0 has two yi and one ji entry; row 1 has one yi and none.
        adapter.setNewInstance(mutableListOf(YZTimeParameterBean(hour = "子", yi = listOf("祭祀", "出行"), ji = listOf("动土")),
            YZTimeParameterBean(hour = "丑", yi = listOf("嫁娶"), ji = emptyList())))
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, 0)
        // Binding row 1 onto the holder that already shows row 0 must clear the old tags, so the
        // counts are 1 and 0 rather than 3 and 1.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(1, holder.getView<FlowLayout>(R.id.fl_yi_text).childCount)
        assertEquals(0, holder.getView<FlowLayout>(R.id.fl_ji_text).childCount)
    }

    @Test
    fun dayForecastKeepsItsValuesThroughAParcel() {
        val day = YZWeather15DayBean().apply { weekDay = "周一"; time = "2024-01-01"; weatherText1 = "晴"; tempDay = 8; tempNight = -3; iconDay = 1; type = 2 }
        val parcel = Parcel.obtain()
        // The position is rewound to 0 before reading; otherwise reading would start at the end of
        // the written data.
        parcel.writeParcelable(day, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<YZWeather15DayBean>(YZWeather15DayBean::class.java.classLoader)!!
        parcel.recycle()
        // Comparing toString results checks exactly the fields that toString prints.
        assertEquals(day.toString(), back.toString())
    }

    @Test
    fun hfPrecipitationReadsItsMetricAndImperialValues() {
        val json = """{"PrecipitationSummary": {"Precipitation": {"Metric": {"Value": 1.5}, "Imperial": {"Value": 0.06}},
            "Past9Hours": {"Metric": {"Value": 4.0}, "Imperial": {"Value": 0.16}}}}"""
        // Gson maps the nested Metric and Imperial objects onto the bean's metric and imperial
        // members.
        val summary = Gson().fromJson(json, HFCurrentconditionsBean::class.java).PrecipitationSummary!!
        assertEquals(listOf(1.5, 0.06, 4.0, 0.16), listOf(summary.Precipitation!!.metric?.value, summary.Precipitation!!.imperial?.value,
            summary.Past9Hours!!.metric?.value, summary.Past9Hours!!.imperial?.value))
    }
}
