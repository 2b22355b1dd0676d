/*
 * Covers app start and city handling under Robolectric: the splash agreement flow, the main
 * shell's tabs and double back, replacing the location city, the city manager, and the picker's
 * hot list, level browsing, search and duplicate and ten-city limits, plus the location dialog.
 * Cities are written straight through YZCityUtils, or through saveCity and saveLocationCity,
 * before an activity starts. Location tests set up the device and grant permission before tapping
 * start-location. Async work is driven by idling or advancing the main looper and by polling with
 * waitFor. Thread.sleep covers tap guards that are measured on the wall clock, not the looper
 * clock.
 */
package com.ly.weather.anticipate.home

import android.app.Application
import android.location.LocationManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZCityBean
import com.ly.weather.anticipate.day15air.PlaceGeocoder
import com.ly.weather.anticipate.day15air.device
import com.ly.weather.anticipate.day15air.grantLocation
import com.ly.weather.anticipate.day15air.saveLocationCity
import com.ly.weather.anticipate.ext.YZAppConfig
import com.ly.weather.anticipate.home.HomeTestSupport.saveCity
import com.ly.weather.anticipate.home.HomeTestSupport.waitFor
import com.ly.weather.anticipate.ui.MainActivity
import com.ly.weather.anticipate.ui.adress.YZCityLevelQueryFragment
import com.ly.weather.anticipate.ui.adress.YZCityManagerActivity
import com.ly.weather.anticipate.ui.adress.YZCitySelectActivity
import com.ly.weather.anticipate.ui.adress.dialog.YZLocationDialog
import com.ly.weather.anticipate.ui.home.YZHomeFragment
import com.ly.weather.anticipate.ui.splash.SplashActivityZs
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.util.YZLocationUtils
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.stub.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class LauncherAndCitiesTest {
    /**
     * A getter, so each use returns the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        ApiStandIn.start()
    }

    @org.junit.After
    fun tearDown() {
        // Stops the Koin context started by this test's application, so the next test's
        // application can start its own.
        org.koin.core.context.stopKoin()
    }

    /**
     * Resolves an id by name at run time; getIdentifier returns 0 when no such id exists.
     */
    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    @Test
    fun firstStartAsksAgreementThenOpensMain() {
        // On a first start no agreement is stored, so the splash shows the agreement dialog.
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertTrue(YZMmkvUtil.getString("privacy_agreement")!!.startsWith("https://"))
        // The back key returns true, meaning the splash consumes it while the dialog is open.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        ShadowDialog.getLatestDialog().findViewById<View>(id("tv_agree")).performClick()
        assertTrue(YZAppConfig.isAgree())
        // Right after agreeing nothing has been started; the main screen only follows once the
        // looper has advanced 4 s.
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Umeng's SDK found its companion asms library
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"))
        // later starts go straight on
        val again = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun declineClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        // Declining finishes the splash.
        ShadowDialog.getLatestDialog().findViewById<View>(id("tv_cancel")).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun mainShellSwitchesTabsLeavesOnDoubleBackAndStoresDefaultWeather() {
        saveCity("北京市", "北京市", "朝阳区", "110105")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The saved city's weather is stored as the desktop weather once its reply arrives.
        waitFor("desktop weather") { WeatherTools.getDesktopWeather() != null }
        main.findViewById<View>(R.id.ll_two).performClick()
        // The selected tab gets color_5099FF and the other tab color_AFB0B3.
        assertEquals(main.getColor(R.color.color_5099FF), main.findViewById<TextView>(R.id.tv_two).currentTextColor)
        assertEquals(main.getColor(R.color.color_AFB0B3), main.findViewById<TextView>(R.id.tv_one).currentTextColor)
        assertTrue(main.findViewById<View>(R.id.ll_two).isSelected)
        // The first back press leaves the activity running and the second, straight after it,
        // finishes it.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun mainShellRecreatedShowsOnlyTheHomePage() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        c.get().findViewById<View>(R.id.ll_two).performClick()
        // After recreate the fragments are restored, and the idle lets restored transactions run.
        // Only unhidden fragments in fl_container are counted, and just the home page may be among
        // them.
        c.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = c.get().supportFragmentManager.fragments.filter { it.id == R.id.fl_container && !it.isHidden }
        assertEquals(listOf(YZHomeFragment::class.java), shown.map { it.javaClass })
    }

    @Test
    fun newLocationReplacesTheOldOneAmongTenCities() {
        // One location city plus nine saved cities makes ten.
        saveLocationCity("西湖区")
        for (code in 1..9) saveCity("p", "c$code", "", "$code")
        val moved = YZCityBean().apply { province = "浙江省"; city = "杭州市"; district = "上城区"; code = "330102"; state = 1 }
        // updateLocation returns 1 here: the new district replaces the old location city, and the
        // total stays at 10 instead of reaching eleven.
        assertEquals(1, YZCityUtils.updateLocation(moved))
        assertEquals("上城区", YZCityUtils.queryLocationCity()!!.district)
        assertEquals(10, YZCityUtils.getSelectCitys().size)
    }

    private fun item(rv: RecyclerView, i: Int): View {
        // Laying out at 1080×4000 creates a holder for row i; without it the !! throws.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun cityManagerSetsDefaultDeletesAndAdds() {
        saveCity("北京市", "北京市", "朝阳区", "110105")
        saveCity("浙江省", "杭州市", "", "330100")
        val a = Robolectric.buildActivity(YZCityManagerActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rv_city_manager)
        // The manager lists cities in the order they were saved, so Hangzhou is row 1.
        assertEquals("杭州市", item(rv, 1).findViewById<TextView>(R.id.tv_city).text.toString())
        // Edit mode exposes the set-default and delete controls used below.
        a.findViewById<View>(R.id.tv_city_manager_edit).performClick()
        item(rv, 1).findViewById<View>(R.id.tv_select_city).performClick()
        assertTrue(YZCityUtils.getSelectCitys()[1].isDefault)
        // Deleting row 0 (Beijing) leaves only Hangzhou, which was made the default.
        item(rv, 0).findViewById<View>(R.id.ibn_delete).performClick()
        assertEquals(listOf("杭州市"), YZCityUtils.getSelectCitys().map { it.city })
        // The add button starts the city picker.
        a.findViewById<View>(R.id.tv_city_manager_add).performClick()
        assertEquals(YZCitySelectActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickerSavesHotCityAndRefusesDuplicateAndEleventh() {
        val a = Robolectric.buildActivity(YZCitySelectActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val hot = a.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Hot row 2 is Hangzhou. Picking it saves it and starts MainActivity.
        item(hot, 2).performClick()
        assertEquals("杭州市", YZCityUtils.getSelectCitys()[0].city)
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        val b = Robolectric.buildActivity(YZCitySelectActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val hot2 = b.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Picking Hangzhou again in a new picker is refused with the "already exists" toast.
        item(hot2, 2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("当前城市已存在", ShadowToast.getTextOfLatestToast())
        // Nine more cities bring the saved total to 10.
        for (code in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9")) saveCity("p", "c$code", "", code)
        Thread.sleep(2100) // the picker ignores taps within 2 s of the last one (wall clock)
        // Hot row 0 is a new city, but with ten saved it is refused and the total stays 10.
        item(hot2, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("最多只能添加10个城市", ShadowToast.getTextOfLatestToast())
        assertEquals(10, YZCityUtils.getSelectCitys().size)
    }

    @Test
    fun pickerBrowsesLevelsAndSearches() {
        val a = Robolectric.buildActivity(YZCitySelectActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Opens the level browser, whose first list shows provinces.
        a.findViewById<View>(R.id.tvLevelQuery).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val level = a.supportFragmentManager.fragments.first { it is YZCityLevelQueryFragment }.requireView()
        val rv = level.findViewById<RecyclerView>(R.id.recyclerView)
        item(rv, 10).performClick() // 浙江省
        // The address line shows each chosen level followed by 、.
        assertEquals("浙江省、", level.findViewById<TextView>(R.id.tvAddressInfo).text.toString())
        Thread.sleep(1100) // taps within 1 s of the last one are ignored (wall clock)
        item(rv, 0).performClick() // 杭州市
        assertEquals("浙江省、杭州市", level.findViewById<TextView>(R.id.tvAddressInfo).text.toString())
        // Going up one level drops the last chosen level again.
        level.findViewById<View>(R.id.tvGoBackUpOneLevel).performClick()
        assertEquals("浙江省、", level.findViewById<TextView>(R.id.tvAddressInfo).text.toString())

        val et = a.findViewById<EditText>(R.id.etAddress)
        val results = a.findViewById<RecyclerView>(R.id.rvSearchAddress)
        // A query of just 省 is refused with a toast asking for a specific city name.
        et.setText("省")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入具体城市名称", ShadowToast.getTextOfLatestToast())
        et.setText("西湖")
        // Results appear as soon as the text changes, with no idle needed.
        assertEquals(View.VISIBLE, results.visibility)
        val shown = item(results, 0).findViewById<TextView>(R.id.textView).text as android.text.Spanned
        assertTrue(shown.toString().startsWith("西湖区·杭州市"))
        // The first two characters of the first result carry one ForegroundColorSpan, over the
        // typed 西湖.
        assertEquals(1, shown.getSpans(0, 2, android.text.style.ForegroundColorSpan::class.java).size)
        et.setText("")
        // Clearing the query hides the results again.
        assertEquals(View.GONE, results.visibility)
    }

    private fun locate(): YZCitySelectActivity {
        // Permission is granted before the activity is built. The start-location tap only begins
        // locating, and callers wait for the outcome themselves.
        grantLocation()
        val a = Robolectric.buildActivity(YZCitySelectActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tvStartLocation).performClick()
        return a
    }

    @Test
    fun pickerClosedByASearchResultStopsListeningForLocations() {
        val c = Robolectric.buildActivity(YZCitySelectActivity::class.java).setup()
        c.get().findViewById<EditText>(R.id.etAddress).setText("西湖")
        // Choosing a search result finishes the picker without any location request.
        item(c.get().findViewById(R.id.rvSearchAddress), 0).performClick()
        assertTrue(c.get().isFinishing)
        c.pause().stop().destroy()
        // After destroy, no observer is left registered with YZLocationUtils.
        assertEquals(0, YZLocationUtils.getInstance().countObservers())
    }

    @Test
    fun locationDialogClosesAfterTheAppWentToTheBackground() {
        device(app, gps = true)
        saveLocationCity("西湖区")
        grantLocation()
        val c = Robolectric.buildActivity(YZCitySelectActivity::class.java).setup()
        c.get().findViewById<View>(R.id.tvStartLocation).performClick()
        // Waits until the dialog's tvCancel text reports success.
        waitFor("success") { dialogState(c.get()) == "定位成功" }
        c.pause().stop() // within the second the dialog stays
        // The sleep lets more than a second of wall-clock time pass while the activity is stopped,
        // and the idle then runs the pending close.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(c.get().supportFragmentManager.fragments.none { it is YZLocationDialog })
    }

    /**
     * single() throws unless exactly one YZLocationDialog is attached. tvCancel's text carries the
     * dialog's state.
     */
    private fun dialogState(a: YZCitySelectActivity) = a.supportFragmentManager.fragments.filterIsInstance<YZLocationDialog>()
        .single().requireView().findViewById<TextView>(R.id.tvCancel).text.toString()

    @Test
    fun locateSavesTheDistrictsAreaCodeSoShanghaiCanBeAdded() {
        device(app, gps = true, district = "西湖区")
        saveCity("北京市", "北京市", "朝阳区", "110105")
        // Locating in 西湖区 saves the location city at index 0 with area code 330106 and starts the
        // next screen.
        val a = locate()
        waitFor("location city") { YZCityUtils.getSelectCitys()[0].isLocation }
        val first = YZCityUtils.getSelectCitys()[0]
        assertEquals("西湖区", first.district)
        assertEquals("330106", first.code)
        assertNotNull(shadowOf(a).nextStartedActivity)

        val b = Robolectric.buildActivity(YZCitySelectActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val hot = b.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Hot row 0 is Shanghai. It is added after Beijing and the location city, so it ends up
        // last.
        item(hot, 0).performClick() // 上海市
        assertEquals("上海市", YZCityUtils.getSelectCitys().last().city)
    }

    @Test
    fun locateWithNoCachedPositionWaitsForAFix() {
        // With no cached position, nothing is saved until a fix arrives. device returns the
        // position that simulateLocation later delivers.
        val at = device(app, gps = true, cached = false)
        locate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(YZCityUtils.queryLocationCity())
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(at)
        waitFor("location city") { YZCityUtils.queryLocationCity() != null }
        // The delivered fix resolves to the same code, 330106.
        assertEquals("330106", YZCityUtils.queryLocationCity()!!.code)
    }

    @Test
    fun locationDialogShowsSuccessAndFailure() {
        device(app, gps = true)
        val found = locate()
        waitFor("success") { dialogState(found) == "定位成功" }
        val image = found.supportFragmentManager.fragments.filterIsInstance<YZLocationDialog>().single().requireView()
            .findViewById<ImageView>(R.id.imageView)
        // The state image is set asynchronously after the success text, so it is awaited
        // separately.
        waitFor("state image") { image.drawable != null }

        device(app, gps = true, cached = false)
        val none = locate()
        // With no cached position and no fix, advancing the looper 16 s lets locating time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        waitFor("failure") { dialogState(none) == "定位失败" }
        // On failure both tvCancel and tvLocationFailed read 定位失败.
        assertEquals("定位失败", none.findViewById<TextView>(R.id.tvLocationFailed).text.toString())
    }
}
