/*
 * Shows one city's weather page: it checks the network and the city record, asks the view model
 * for weather by province, city and district, and one LiveData observer fills every section from
 * whichever provider the result names, "moji" or "hf". Parsed results stay in fields (hfData,
 * mojiData, both AQI objects, the 15-day lists and the live-index list) so later clicks can reuse
 * them without a new request. These clicks open the air-quality screen, switch between trend and
 * list, expand or collapse the list, and open the live-index dialog. getInstance must supply the
 * city record before data loads, because init and getData read the names and record it sets.
 * EventBus is registered in initView and unregistered in onDestroyView, and the parent
 * YZHomeFragment receives the scroll and header calls.
 */
package com.ly.weather.anticipate.ui.home

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZAqi5DayAdapter
import com.ly.weather.anticipate.adapter.YZLiveIndexAdapter
import com.ly.weather.anticipate.adapter.YZWeather15DayAdapter
import com.ly.weather.anticipate.app.YZApplication
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZLiveIndexBean
import com.ly.weather.anticipate.bean.YZMessageEvent
import com.ly.weather.anticipate.bean.YZQualityParameterBean
import com.ly.weather.anticipate.bean.YZWeather.HFAirqualityBean
import com.ly.weather.anticipate.bean.YZWeather.HFDataBean
import com.ly.weather.anticipate.bean.YZWeather.HFIndicesBean
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiBean
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiForecastBean
import com.ly.weather.anticipate.bean.YZWeather.MojiDataBean
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean
import com.ly.weather.anticipate.bean.YZWeather.MojiLiveIndexBean
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.bean.YZWeather15DayBean
import com.ly.weather.anticipate.bean.YZWeather24HBean
import com.ly.weather.anticipate.bean.YZWeatherHoursModel
import com.ly.weather.anticipate.dialog.LiveIndexDialog
import com.ly.weather.anticipate.dialog.LoadingDialog
import com.ly.weather.anticipate.service.YZFrontNotify
import com.ly.weather.anticipate.ui.air.YZAirQualityActivity
import com.ly.weather.anticipate.ui.base.YZBaseVMFragment
import com.ly.weather.anticipate.ui.diary.calcore.utils.LunarUtil
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YLogUtils
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.util.YZCommonUtils
import com.ly.weather.anticipate.util.YZDateUtils
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZScreenUtil
import com.ly.weather.anticipate.util.YZStatusBarUtil
import com.ly.weather.anticipate.util.getAqiIndexBg
import com.ly.weather.anticipate.util.getAqiIndexColor
import com.ly.weather.anticipate.util.getWindLevel
import com.ly.weather.anticipate.util.isInternetAvailable
import com.ly.weather.anticipate.view.JudgeNestedScrollView
import com.ly.weather.anticipate.view.TodayAriView
import com.ly.weather.anticipate.view.TodayMoonSunView
import com.ly.weather.anticipate.view.Weather15DayView
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import com.nlf.calendar.Lunar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList
import java.util.Date
import kotlinx.android.synthetic.main.hc_fragment_city_weather_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

// One city's weather page: fields, view setup and click wiring, the data start, the 15-day
// switches, the result observer that fills the page, and the lifecycle and EventBus handling.
class YZHomeCityWeatherFragment : YZBaseVMFragment<WeatherViewModelYZ>() {

    /**
     * Last "hf" payload, set only by the observer's "hf" branch; the air-quality click and the
     * live-index dialog read it, and it keeps its old value when a later result comes from "moji".
     */
    private var hfData: HFDataBean? = null
    /**
     * Full daily forecast list, rebuilt by each provider branch. setMore puts it in the list
     * adapter and setQS gives it to the trend chart; it is null until the first result builds it.
     */
    private var weather15Day: MutableList<YZWeather15DayBean>? = null
    /**
     * Current air-quality object from the "hf" payload; a non-null value makes the air badge
     * visible.
     */
    private var hfAQI: HFAirqualityBean? = null
    /**
     * Current AQI from the "moji" payload; both the badge and the air-quality screen read it.
     */
    private var mojiAQI: MojiAqiBean? = null
    /**
     * Rows shown in the live-index grid. The item click reads a row by its adapter position, so
     * this list must be the one handed to the adapter.
     */
    private var liveIndexData: MutableList<YZLiveIndexBean>? = null
    /**
     * Last "moji" payload, kept for the air-quality screen, the live-index dialog and the final
     * calls of the "moji" branch.
     */
    private var mojiData: MojiDataBean? = null
    /**
     * Collapsed view of weather15Day, holding at most its first six entries; setLess shows it. A
     * 16-entry forecast gives 6 rows and a 4-entry forecast gives all 4.
     */
    private var weather15DayList: MutableList<YZWeather15DayBean>? = null

    /**
     * Hourly beans built by the observer and turned into chart items by get24HourWeather, which
     * reads it with !!, so it must be filled first.
     */
    private var weather24h: MutableList<YZWeather24HBean>? = null
    /**
     * A new dialog is created on every loading getData call. The observer, onPause and onDestroy
     * each dismiss the one held here.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Set by getInstance, normally to TYPE_SELECT or TYPE_DEFAULT.
     */
    private var type: Int = 0
    /**
     * City record for this page. When it is null, init shows the add-city prompt instead of
     * loading. updateCityWeather writes the weather summary back into it, and onEvent compares its
     * cityId.
     */
    private var addressManagerBean: YZAdressManagerBean? = null

    /**
     * Becomes true the first time initView runs.
     */
    var isInitView = false
    /**
     * Guards startObserve so this fragment adds only one observer to the weather LiveData, even if
     * startObserve is called again; a second observer would process every result twice.
     */
    private var isSetObserver = false
    /**
     * Mirrors setUserVisibleHint; getData shows the loading dialog only while it is true, so pages
     * that are not on screen load silently.
     */
    private var isVisibleToUser = false

    var weather15dayAdapter: YZWeather15DayAdapter? = null
    var toolBarPositionY: Int = 0

    private val mData = ArrayList<YZQualityParameterBean>()

    /**
     * Numeric codes stored in type; any Int is accepted.
     */
    companion object {
        const val TYPE_SELECT = 2
        const val TYPE_DEFAULT = 1

        // Builds a page for one city and copies the record's names into province, city and
        // district, using "" for any that is missing or when the record is null; those names
        // become the request parameters.
        fun getInstance(type: Int, addressManagerBean: YZAdressManagerBean? = null): YZHomeCityWeatherFragment {
            val frag = YZHomeCityWeatherFragment()
            frag.type = type
            frag.addressManagerBean = addressManagerBean
            frag.province = addressManagerBean?.province ?: ""
            frag.city = addressManagerBean?.city ?: ""
            frag.district = addressManagerBean?.district ?: ""
            return frag
        }
    }



    /**
     * Sent as the request parameters "province", "city" and "area". The live-index dialog title is
     * chosen from them with district first, then city, then province.
     */
    var province: String = ""
    var city: String = ""
    var district: String = ""

    /**
     * Wires all click and refresh handlers once the layout exists. It runs through findViewById on
     * view!!, so it needs the created view.
     */
    override fun initView() {
        isInitView = true
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // a previous initView already did it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        YZStatusBarUtil.setPaddingSmart(activity!!, view!!.findViewById<Toolbar>(R.id.rl_info_top_bar))
        // The air badge opens the air-quality screen with whatever provider data earlier results
        // stored; fields from a provider that never answered are passed as null.
        YZRxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_city_weather_air),
            object : YZRxUtils.OnEvent {
                override fun onEventClick() {
                    // Analytics event sent through MobclickAgent before the screen opens.
                    MobclickAgent.onEvent(requireActivity(), "wxtq_kqzl")
                    YZAirQualityActivity.actionStart(
                        requireActivity(),
                        hfAQI,
                        mojiAQI,
                        hfData?.airquality1day,
                        mojiData?.aqiForecast,
                        hfData?.indices,
                        mojiData?.liveIndex
                    )
                }
            }
        )
        // One adapter serves the list mode for the page's whole life; setLess and setMore only
        // swap its contents.
        weather15dayAdapter = YZWeather15DayAdapter()
        view!!.findViewById<RecyclerView>(R.id.rv15Day).layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv15Day).adapter = weather15dayAdapter
        // The trend and list tabs switch between the chart and the list; see setQS and setLB.
        YZRxUtils.doubleClick(view!!.findViewById<AppCompatTextView>(R.id.tv_trend),
            object : YZRxUtils.OnEvent {
                override fun onEventClick() {
                    setQS()
                }
            }
        )
        YZRxUtils.doubleClick(view!!.findViewById<AppCompatTextView>(R.id.tv_list),
            object : YZRxUtils.OnEvent {
                override fun onEventClick() {
                    setLB()
                }
            }
        )
        // The down arrow expands the list to the full forecast and the up arrow collapses it
        // again, and each call also swaps which arrow is visible.
        YZRxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_15day_down),
            object : YZRxUtils.OnEvent {
                override fun onEventClick() {
                    setMore()
                }
            }
        )
        YZRxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_15day_up),
            object : YZRxUtils.OnEvent {
                override fun onEventClick() {
                    setLess()
                }
            }
        )

        // Pull to refresh reruns init with the default isLoad of false, so no loading dialog
        // appears. Load-more does nothing.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The header is closed 2000 ms later whatever the request's outcome, because the
                // result reaches the observer and not this callback.
                init()
                // Close the refresh header after a fixed delay
                Handler().postDelayed({ refreshLayout.finishRefresh() }, 2000)
            }
        })
        // Retry passes true, so the loading dialog appears if the page is visible.
        view!!.findViewById<TextView>(R.id.tv_try_again).setOnClickListener { init(true) }
        // Hides the tab indicator, pager and rl_zx block when the view is set up.
        showOrHide()
        // The back arrow calls the parent's change with 170 dp converted to pixels and 0, scrolls
        // to the top and calls hidden(false). The "top" event in onEvent uses the same sequence.
        view!!.findViewById<ImageView>(R.id.iv_info_back).setOnClickListener {
            (parentFragment as YZHomeFragment).change(YZScreenUtil.dp2px(170f), 0)
            view!!.findViewById<JudgeNestedScrollView>(R.id.nestedScrollView).fullScroll(View.FOCUS_UP)
            (parentFragment as YZHomeFragment).hidden(false)
        }
    }

    /**
     * Always sets the same three views to GONE; both visibility events in onEvent call it, so
     * those views stay hidden either way.
     */
    private fun showOrHide() {
        view!!.findViewById<TabLayout>(R.id.magic_indicator).visibility = View.GONE
        view!!.findViewById<ViewPager>(R.id.view_pager).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.rl_zx).visibility = View.GONE
    }

    /**
     * Reports whether the navigation bar height differs from the stored one and saves the new
     * height. The stored default is -1 and the measured height is never negative, so the first
     * call always returns true. Example: stored 126, measured 0 → 0 is saved and true is returned;
     * a later call that also measures 0 returns false.
     */
    private fun isReLayout(): Boolean {
        val bavHeight : Int = YZMmkvUtil.getInt("NavigationBarHeight", -1)
        val bHeight :Int  = getNavigationBarHeight(activity)
        return if (bavHeight == bHeight){
            false
        }else{
            YZMmkvUtil.setInt("NavigationBarHeight",bHeight )
            true
        }
    }


    override fun onResume() {
        super.onResume()
    }


    /**
     * Measures the system bar size from the window. A context that is not an Activity gives 0.
     */
    fun getNavigationBarHeight(context: Context?): Int {
        if (context !is Activity) {
            return 0
        }
        val display = context.window.windowManager.defaultDisplay
        val realSize = Point()
        display.getRealSize(realSize)
        val realHeight = realSize.y
        val realWidth = realSize.x
        val decorView = context.window.decorView
        val resources = context.resources
        // In landscape the bar sits at the side, so the gap is the real display width minus the
        // content view width. In portrait it is the distance between the visible frame's bottom
        // and the real height. Example: real height 2340 and visible bottom 2214 → 126.
        return if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
            val contentView = decorView.findViewById<View>(android.R.id.content)
            Math.abs(realWidth - contentView.width)
        } else {
            val rectangle = Rect()
            decorView.getWindowVisibleDisplayFrame(rectangle)
            Math.abs(rectangle.bottom - realHeight)

        }
    }

    /**
     * Set to true after a Weather result has been processed without an early return.
     */
    var isrefresh:Boolean = false

    /**
     * The first load passes true, so a visible page shows the loading dialog.
     */
    override fun initData() {
        init(true)
    }


    /**
     * Chooses one of three states. With no network it shows the error panel with retry and a
     * toast. With no city record it shows the location prompt without retry. Otherwise it shows
     * the content and requests data.
     */
    private fun init(isLoad: Boolean? = false) {
        if (!isInternetAvailable()) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.ll_net_error).setBackgroundResource(R.mipmap.iv_bg_error)
            view!!.findViewById<ImageView>(R.id.iv_error).setImageResource(R.mipmap.iv_net_error)
            view!!.findViewById<TextView>(R.id.tv_try_again).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_net_error).text = "当前网络不可用 试试看刷新页面"
            ToastUtils.showLong("网络不可用")

        } else {
            // This branch hides the retry button, so the only way forward is adding a city
            // elsewhere.
            if (addressManagerBean == null) {
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.ll_net_error).setBackgroundResource(R.mipmap.iv_bg_location_error)
                view!!.findViewById<ImageView>(R.id.iv_error).setImageResource(R.mipmap.iv_location_error)
                view!!.findViewById<TextView>(R.id.tv_net_error).text = "点击左上角添加城市吧～"
                view!!.findViewById<TextView>(R.id.tv_try_again).visibility = View.GONE

            } else {
                // The content is shown before any data arrives. The old values stay visible until
                // the observer overwrites them or switches to an error panel.
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_try_again).visibility = View.VISIBLE

                getData(isLoad)


            }
        }
    }

    /**
     * Closes a showing loading dialog when the page pauses, so it does not remain over another
     * screen.
     */
    override fun onPause() {
        super.onPause()
        loadingDialog?.let {
            if (it.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }


    /**
     * Starts a request but returns nothing; the result comes back through the weather LiveData
     * watched in startObserve. isLoad is nullable but both callers give true or the default false,
     * so the !! holds.
     */
    private fun getData(isLoad: Boolean? = false) {
        if (isLoad!! && isVisibleToUser) {
            // Any earlier dialog reference is replaced here. Only the newest dialog is dismissed
            // later.
            loadingDialog = LoadingDialog(requireActivity())
            loadingDialog!!.show()
        }
        // The request is sent as a form with the three names as fields; an empty name is sent as
        // "".
        val headMap: MutableMap<String, Any> = mutableMapOf()
        headMap["Content-Type"] = "application/x-www-form-urlencoded"

        val parmeterMap: MutableMap<String, Any> = mutableMapOf()
        parmeterMap["province"] = province
        parmeterMap["city"] = city
        parmeterMap["area"] = district


        getMViewModel().getWeatherInfo(headMap, parmeterMap)

    }

    /**
     * Trend mode highlights the trend tab, gives the full forecast to the chart with red day and
     * blue night lines, and hides the list and its more row. Calling it before a result arrives
     * gives the chart null.
     */
    fun setQS() {
        view!!.findViewById<AppCompatTextView>(R.id.tv_trend).setTextColor(Color.parseColor("#ffffff"))
        view!!.findViewById<AppCompatTextView>(R.id.tv_trend).setBackgroundResource(R.drawable.shape_bg_trend_selected)
        view!!.findViewById<AppCompatTextView>(R.id.tv_list).setTextColor(resources.getColor(R.color.colorAccent))
        view!!.findViewById<AppCompatTextView>(R.id.tv_list).setBackgroundResource(0)
        view!!.findViewById<Weather15DayView>(R.id.weather15DayView).setList(weather15Day)
        view!!.findViewById<Weather15DayView>(R.id.weather15DayView)
            .setDayAndNightLineColor(Color.parseColor("#FF6060"), Color.parseColor("#52BAFF"))
        // Passes both the chart and the list to YZCommonUtils.solveScrollConflict each time trend
        // mode is entered.
        YZCommonUtils.solveScrollConflict(
            view!!.findViewById<Weather15DayView>(R.id.weather15DayView),
            view!!.findViewById<RecyclerView>(R.id.rv15Day)
        )
        view!!.findViewById<Weather15DayView>(R.id.weather15DayView).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.rv15Day).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.ll_home_15day_more).visibility = View.GONE
    }

    /**
     * List mode changes only tab styles and visibility; the adapter keeps whatever setLess or
     * setMore last put in it.
     */
    fun setLB() {
        view!!.findViewById<AppCompatTextView>(R.id.tv_trend).setTextColor(resources.getColor(R.color.colorAccent))
        view!!.findViewById<AppCompatTextView>(R.id.tv_trend).setBackgroundResource(0)
        view!!.findViewById<AppCompatTextView>(R.id.tv_list).setTextColor(Color.parseColor("#ffffff"))
        view!!.findViewById<AppCompatTextView>(R.id.tv_list).setBackgroundResource(R.drawable.shape_bg_trend_selected)
        view!!.findViewById<Weather15DayView>(R.id.weather15DayView).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rv15Day).visibility = View.VISIBLE

        view!!.findViewById<LinearLayout>(R.id.ll_home_15day_more).visibility = View.VISIBLE
    }

    /**
     * Shows the collapsed six-day list and the down arrow. The adapter's !! needs initView to have
     * run.
     */
    fun setLess() {
        weather15dayAdapter!!.setNewInstance(weather15DayList)
        view!!.findViewById<ImageView>(R.id.iv_15day_up).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.iv_15day_down).visibility = View.VISIBLE
    }

    /**
     * Shows the full list and the up arrow.
     */
    fun setMore() {
        weather15dayAdapter!!.setNewInstance(weather15Day)
        view!!.findViewById<ImageView>(R.id.iv_15day_up).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.iv_15day_down).visibility = View.GONE

    }

    /**
     * Records visibility so getData can decide whether to show the loading dialog.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser

    }


    /**
     * Attaches the single result observer. It is tied to this fragment's lifecycle, not to the
     * view's, and the flag stops a second attachment.
     */
    override fun startObserve() {
        getMViewModel().apply {
            if(isSetObserver){
                return@apply
            }
            isSetObserver = true

            // Results arrive as Any?: null is ignored, an Exception shows the service error panel,
            // and a Weather fills the page according to weatherProvider. Values of other types
            // change nothing after the dialog is dismissed.
            weather.observe(this@YZHomeCityWeatherFragment,object : Observer<Any?> {
                override fun onChanged(o: Any?) {
                    try {
                        // The dialog is dismissed first so it closes for every emission, including
                        // null and error results.
                        if (loadingDialog != null) { loadingDialog!!.dismiss() }
                        if (o == null) { return }
                        // A failed request swaps the content for the error panel with the
                        // network-error images and a retry button.
                        if (o is Exception) {
                            refreshLayout.visibility = View.GONE
                            ll_net_error.visibility = View.VISIBLE
                            ll_net_error.setBackgroundResource(R.mipmap.iv_bg_error)
                            iv_error.setImageResource(R.mipmap.iv_net_error)
                            tv_net_error.text = "服务异常，请稍后重试"
                            tv_try_again.visibility = View.VISIBLE
                        } else if (o is Weather) {
                            refreshLayout.visibility = View.VISIBLE
                            ll_net_error.visibility = View.GONE

                            // Only the default city refreshes the foreground notification and the
                            // desktop weather. The place name is the district, then the city if
                            // the district is empty, then the province, or "" if the province is
                            // null.
                            if (addressManagerBean != null && addressManagerBean!!.isDefault) {
                                YZFrontNotify.showNotification(YZApplication.CONTEXT)
                                WeatherTools.setDesktopWeather(o, (if(!TextUtils.isEmpty(addressManagerBean!!.district)) addressManagerBean!!.district else if(!TextUtils.isEmpty(addressManagerBean!!.city)) addressManagerBean!!.city else addressManagerBean!!.province) ?: "", addressManagerBean!!.isLocation)
                            }

                            // Any other provider name only makes the content visible and sets
                            // isrefresh.
                            when (o.weatherProvider) {
                                "moji" -> {
                                    YLogUtils.e("MJ天气数据空气质量${o.mojiData?.aqi?.toString()}")
                                    // This return leaves onChanged, so isrefresh stays false for
                                    // an empty "moji" payload.
                                    if (o.mojiData == null) {return}
                                    mojiData = o.mojiData
                                    mojiAQI = o.mojiData?.aqi
                                    // Forecast entry 1 is used as today and entry 2 as tomorrow,
                                    // matching load15DayTemp, which drops entry 0 before counting.
                                    if (o.mojiData?.forecast != null && !o.mojiData?.forecast!!.isEmpty()) {
                                        // Saves type 2, the current icon and a range into the city
                                        // record. Example: tempNight "12", tempDay "20" →
                                        // "12~/20°", with min and max taken so the order of the
                                        // two fields does not matter.
                                        updateCityWeather(2, o.mojiData!!.condition?.icon!!.toInt(), "${Math.min(o.mojiData?.forecast!![1].tempNight!!.toInt(), o.mojiData?.forecast!![1].tempDay!!.toInt())}~/${Math.max(o.mojiData?.forecast!![1].tempNight!!.toInt(), o.mojiData?.forecast!![1].tempDay!!.toInt())}°")
                                        getTodayWeather(o.mojiData?.forecast!![1].conditionDay)
                                        getTomorrowWeather(o.mojiData?.forecast!![2].conditionDay)
                                        getTodayWeatherIcon(WeatherTools.getMojiWeatherIcon(o.mojiData?.forecast!![1].conditionIdDay!!.toInt()))
                                        getTomorrowWeatherIcon(WeatherTools.getMojiWeatherIcon(o.mojiData?.forecast!![2].conditionIdDay!!.toInt()))
                                        // Today's label uses the same min and max order; 12 and 20
                                        // give "12°/20°".
                                        getTodayTem("${Math.min(o.mojiData?.forecast!![1].tempNight!!.toInt(), o.mojiData?.forecast!![1].tempDay!!.toInt())}°/${Math.max(o.mojiData?.forecast!![1].tempNight!!.toInt(), o.mojiData?.forecast!![1].tempDay!!.toInt())}°")
                                        getTomorrowTem("${Math.min(o.mojiData?.forecast!![2].tempNight!!.toInt(), o.mojiData?.forecast!![2].tempDay!!.toInt())}°/${Math.max(o.mojiData?.forecast!![2].tempNight!!.toInt(), o.mojiData?.forecast!![2].tempDay!!.toInt())}°")

                                        // Air labels need at least five AQI forecast entries. The
                                        // text comes from the two-argument getAirQualityText and
                                        // the colour from the one-argument result. With fewer
                                        // entries all three air labels are hidden.
                                        if (o.mojiData?.aqiForecast != null && o.mojiData?.aqiForecast!!.size >= 5) {
                                            getTodayAir(WeatherTools.getAirQualityText(o.mojiData?.aqiForecast!![1].value, 1), getAqiIndexColor(WeatherTools.getAirQualityText(o.mojiData?.aqiForecast!![1].value)))
                                            getTomorrowAir(WeatherTools.getAirQualityText(o.mojiData?.aqiForecast!![2].value, 1), getAqiIndexColor(WeatherTools.getAirQualityText(o.mojiData?.aqiForecast!![2].value)))
                                        }
                                        else{
                                            tv_today_air.visibility = View.GONE
                                            tv_tomorrow_air.visibility = View.GONE
                                            tv_air.visibility = View.GONE
                                        }

                                        // Rebuilds the full list from every forecast entry, entry
                                        // 0 included. Empty temperature or condition-id strings
                                        // become 0, and type 2 tags each bean as "moji" data ("hf"
                                        // uses 1).
                                        weather15Day = mutableListOf()
                                        tv_15day_title.text = "15日预报"
                                        tv_15day_list_title.text = "查看15天天气"
                                        o.mojiData?.forecast!!.forEach {
                                            val bean = YZWeather15DayBean().apply {
                                                time = it.predictDate
                                                weekDay = YZDateUtils.getWeek(it.predictDate)
                                                weatherText1 = it.conditionDay
                                                weatherText2 = it.conditionNight
                                                tempDay = if(TextUtils.isEmpty(it.tempDay)) 0 else it.tempDay!!.toInt()
                                                tempNight = if(TextUtils.isEmpty(it.tempNight)) 0 else it.tempNight!!.toInt()
                                                windLevel = it.windLevelDay
                                                windDirection = it.windDirDay
                                                iconDay = if(TextUtils.isEmpty(it.conditionIdDay)) 0 else it.conditionIdDay!!.toInt()
                                                iconNight = if(TextUtils.isEmpty(it.conditionIdNight)) 0 else it.conditionIdNight!!.toInt()
                                            }
                                            bean.type = 2
                                            weather15Day!!.add(bean)
                                        }

                                        // Collapsed copy that keeps the first six beans in order.
                                        weather15DayList = mutableListOf()
                                        weather15Day!!.forEach {
                                            if (weather15DayList!!.size < 6) {
                                                weather15DayList!!.add(it)
                                            }
                                        }
                                        // Every new result returns the page to list mode with the
                                        // collapsed list, whatever mode the user had chosen.
                                        setLB()
                                        setLess()
                                    }
                                    // The badge shows the raw AQI string. Its background and
                                    // colour come from the value parsed to Int, and an empty value
                                    // hides the badge.
                                    if (mojiAQI != null && !TextUtils.isEmpty(mojiAQI?.value)) {
                                        tv_city_weather_air.visibility = View.VISIBLE
                                        getCityWeatherAir(mojiAQI!!.value!!, getAqiIndexBg(WeatherTools.getAirQualityText(mojiAQI!!.value!!.toInt())), getAqiIndexColor(WeatherTools.getAirQualityText(mojiAQI!!.value!!.toInt())))
                                    } else {
                                        tv_city_weather_air.visibility = View.GONE
                                    }

                                    // The headline shows the first alert's content when there is
                                    // an alert, and otherwise the current condition's tips.
                                    if (o.mojiData?.alert != null && !o.mojiData?.alert!!.isEmpty()) {
                                        getTs(o.mojiData?.alert!![0].content)
                                    } else {
                                        getTs(o.mojiData?.condition?.tips)
                                    }

                                    // An empty hourly list leaves the previous 24-hour chart in
                                    // place. Each hour's icon is the day or night icon, depending
                                    // on whether its updatetime falls between the current sunrise
                                    // and sunset.
                                    if (o.mojiData?.hourly != null && !o.mojiData?.hourly!!.isEmpty()) {
                                        weather24h = mutableListOf()
                                        o.mojiData?.hourly!!.forEach {
                                            val bean = YZWeather24HBean().apply {
                                                time = it.hour
                                                // An empty temperature string becomes 0.0 instead of
                                                // failing to parse.
                                                tem = if (TextUtils.isEmpty(it.temp)) 0.0 else it.temp!!.toDouble()
                                                weather = it.condition
                                                windLevel = it.windlevel
                                                windDirection = WeatherTools.getWindDir(it.windDir!!)
                                                weatherIcon = if (WeatherTools.isDay(o.mojiData?.condition!!.sunRise, o.mojiData?.condition!!.sunSet, it.updatetime, "yyyy-MM-dd HH:mm:ss"))
                                                    if (TextUtils.isEmpty(it.iconDay)) 0 else it.iconDay!!.toInt()
                                                else
                                                    if (TextUtils.isEmpty(it.iconNight)) 0 else it.iconNight!!.toInt()
                                            }
                                            bean.type = 2
                                            weather24h!!.add(bean)
                                        }
                                        get24HourWeather()
                                    }

                                    // Sunrise and sunset are reformatted from "yyyy-MM-dd
                                    // HH:mm:ss" to "HH:mm", so a time of 06:12:00 becomes 06:12.
                                    if (o.mojiData?.condition != null && !TextUtils.isEmpty(o.mojiData?.condition!!.sunRise)) {
                                        sunRise(YZDateUtils.dateToStr(YZDateUtils.strToDate(o.mojiData?.condition!!.sunRise, "yyyy-MM-dd HH:mm:ss"), "HH:mm"))
                                    }
                                    if (o.mojiData?.condition != null && !TextUtils.isEmpty(o.mojiData?.condition!!.sunSet)) {
                                        sunSet(YZDateUtils.dateToStr(YZDateUtils.strToDate(o.mojiData?.condition!!.sunSet, "yyyy-MM-dd HH:mm:ss"), "HH:mm"))
                                    }

                                    // The temperature is shown with "°" appended to the current
                                    // condition's temp.
                                    getTem(o.mojiData?.condition?.temp+"°")
                                    getWeatherText(o.mojiData?.condition?.condition)
                                    // The publish time becomes "MM月dd日 HH:mm" followed by 发布, and
                                    // is left unchanged when updatetime is empty.
                                    if (!TextUtils.isEmpty(o.mojiData?.condition?.updatetime)) {
                                        getWeatherMessageTime("${YZDateUtils.dateToStr(YZDateUtils.strToDate(o.mojiData?.condition?.updatetime, "yyyy-MM-dd HH:mm:ss"), "MM月dd日 HH:mm")}发布")
                                    }
                                    // Picks the header background from the condition icon code.
                                    // Codes 2, 4, 5–10, 14–17 and 19 also depend on day or night,
                                    // and a code not listed leaves the previous background.
                                    if (!TextUtils.isEmpty(mojiData?.condition?.icon)) {
                                        val day = WeatherTools.isDay(o.mojiData?.condition!!.sunRise, o.mojiData?.condition!!.sunSet, o.mojiData?.condition!!.updatetime, "yyyy-MM-dd HH:mm:ss")
                                        when (mojiData?.condition?.icon!!.toInt()) {
                                            0 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_sun))
                                            1 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_cloud))
                                            2 -> if (day) ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other1)) else ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other2))
                                            3 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_rain))
                                            4 -> if (day) ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other3)) else ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other5))
                                            5, 6, 14, 15, 16, 17 -> if (day) ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_snow)) else ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_snow))
                                            7, 8, 9, 10, 19 -> if (day) ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_rain)) else ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_rain))
                                            13 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_snow))
                                            18, 20, 29, 32, 35, 36, 45, 46 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other4))
                                            30 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_sun))
                                            31 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_cloud))
                                            33 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_rain))
                                            34 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_snow))
                                        }
                                    }

                                    // liveIndex is a map of groups. Each non-empty group resets
                                    // liveIndexData and rebuilds the grid, so the grid ends with
                                    // the rows of the last non-empty group in map order.
                                    if (o.mojiData?.liveIndex != null && !o.mojiData?.liveIndex!!.isEmpty()) {
                                        o.mojiData?.liveIndex!!.forEach { (_, v) ->
                                            if (!v.isEmpty()) {
                                                liveIndexData = mutableListOf()
                                                v.forEach {
                                                    when (it.code) {
                                                        5 -> { addMojiData(it, R.mipmap.icon_traffic) }
                                                        12 -> { addMojiData(it, R.mipmap.icon_cold) }
                                                        14 -> { addMojiData(it, R.mipmap.icon_travel) }
                                                        // Codes 18 and 32 get fixed titles instead of the
                                                        // entry's name; the other listed codes go through
                                                        // addMojiData, and codes not listed are skipped.
                                                        18 -> { liveIndexData?.add(YZLiveIndexBean("空气污染指数", it.status, R.mipmap.icon_air_pollution, it.desc)) }
                                                        21 -> { addMojiData(it, R.mipmap.icon_ultraviolet_rays)}
                                                        20 -> { addMojiData(it, R.mipmap.icon_dressing)}
                                                        32 -> { liveIndexData?.add(YZLiveIndexBean("过敏指数", it.status, R.mipmap.icon_allergy, it.desc)) }
                                                        26 -> { addMojiData(it, R.mipmap.icon_motion) }
                                                    }
                                                }
                                                getLiveIndex()
                                            }
                                        }
                                    }

                                    // Final sections: the pollutant panel, the five-day AQI grid,
                                    // the cooling and rain counts, the calendar, and the moon and
                                    // sun view from entry 1. The !! operators make a missing
                                    // forecast or condition throw into the catch below.
                                    toAorLis(mojiData!!.aqi)
                                    to5dayLis(mojiData!!.aqiForecast)
                                    load15DayTemp(mojiData!!.forecast!!)
                                    loadCalendar(mojiData!!.condition!!.updatetime)
                                    loadMoonSun(mojiData!!.forecast!![1])
                                }
                                "hf" -> {
                                    // Logs the "hf" air-quality data before anything else in this
                                    // branch runs.
                                    YLogUtils.e("HF天气数据空气质量${o.hfData?.airquality?.toString()}")
                                    // The same early return as in the "moji" branch, so isrefresh
                                    // stays false.
                                    if (o.hfData == null) { return }
                                    hfData = o.hfData
                                    hfAQI = o.hfData?.airquality
                                    if (o.hfData?.currentconditions != null && !o.hfData?.currentconditions!!.isEmpty()) {
                                        // Temperatures from this source are converted with (F −
                                        // 32) / 1.8 and truncated by toInt. Example: minimum 50
                                        // and maximum 68 → "10°～20°", saved with type 1 and the
                                        // current icon.
                                        updateCityWeather(1, o.hfData?.currentconditions!![0]!!.weatherIcon, "${((o.hfData?.forecastsDaily!!.dailyForecasts!![0].temperature!!.minimum!!.value - 32.0) / 1.8).toInt()}°～${((o.hfData?.forecastsDaily!!.dailyForecasts!![0].temperature!!.maximum!!.value - 32.0) / 1.8).toInt()}°")
                                    }

                                    // A null index shows the text "null" and takes its background
                                    // and colour from index 0.
                                    if (hfAQI != null) {
                                        tv_city_weather_air.visibility = View.VISIBLE
                                        getCityWeatherAir(hfAQI?.index?.toString() ?: "null", getAqiIndexBg(WeatherTools.getAirQualityText(hfAQI?.index ?: 0)), getAqiIndexColor(WeatherTools.getAirQualityText(hfAQI?.index ?: 0)))
                                    } else {
                                        tv_city_weather_air.visibility = View.GONE
                                    }

                                    // The headline shows the first alert's first area text, and
                                    // otherwise falls back to the daily headline in both cases.
                                    if (o.hfData?.alerts != null && !o.hfData?.alerts!!.isEmpty()) {
                                        if (o.hfData?.alerts!![0].area != null && !o.hfData?.alerts!![0].area!!.isEmpty()) {
                                           getTs(o.hfData?.alerts!![0].area!![0].text)
                                        } else {
                                            getTs(o.hfData?.forecastsDaily?.headline?.text)
                                        }
                                    } else {
                                        getTs(o.hfData?.forecastsDaily?.headline?.text)
                                    }

                                    // Each hour keeps only "HH" of its time. The temperature is
                                    // converted like the daily values, and the wind level comes
                                    // from getWindLevel of the speed truncated to Int.
                                    if (o.hfData?.forecastsHourly != null && !o.hfData?.forecastsHourly!!.isEmpty()) {
                                        weather24h = mutableListOf()
                                        o.hfData?.forecastsHourly!!.forEach {
                                            val bean = YZWeather24HBean().apply {
                                                time = YZDateUtils.dateToStr(YZDateUtils.strToDate(it.dateTime, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH")
                                                tem = (it.temperature?.value!! - 32.0) / 1.8
                                                weather = it.iconPhrase
                                                windLevel = getWindLevel(it.wind?.speed?.value!!.toInt()).toString()
                                                windDirection = it.wind?.direction?.localized
                                                weatherIcon = it.weatherIcon
                                            }
                                            bean.type = 1
                                            weather24h!!.add(bean)
                                        }
                                        get24HourWeather()
                                    }

                                    // From this source, daily entry 0 is today and entry 1 is
                                    // tomorrow, one position earlier than in the "moji" forecast.
                                    if (o.hfData?.forecastsDaily?.dailyForecasts != null && !o.hfData?.forecastsDaily?.dailyForecasts!!.isEmpty()) {
                                        sunRise(YZDateUtils.dateToStr(YZDateUtils.strToDate(o.hfData?.forecastsDaily?.dailyForecasts!![0].sun?.rise, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH:mm"))
                                        sunSet(YZDateUtils.dateToStr(YZDateUtils.strToDate(o.hfData?.forecastsDaily?.dailyForecasts!![0].sun?.set, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH:mm"))

                                        getTodayWeather(o.hfData?.forecastsDaily?.dailyForecasts!![0].day?.iconPhrase)
                                        getTomorrowWeather(o.hfData?.forecastsDaily?.dailyForecasts!![1].day?.iconPhrase)
                                        getTodayWeatherIcon(WeatherTools.getHFWeatherIcon(o.hfData?.forecastsDaily?.dailyForecasts!![0].day?.icon!!))
                                        getTomorrowWeatherIcon(WeatherTools.getHFWeatherIcon(o.hfData?.forecastsDaily?.dailyForecasts!![1].day?.icon!!))
                                        getTodayTem("${((o.hfData?.forecastsDaily?.dailyForecasts!![0].temperature?.minimum?.value!! - 32.0) / 1.8).toInt()}°/${((o.hfData?.forecastsDaily?.dailyForecasts!![0].temperature?.maximum?.value!! - 32.0) / 1.8).toInt()}°")
                                        getTomorrowTem("${((o.hfData?.forecastsDaily?.dailyForecasts!![1].temperature?.minimum?.value!! - 32.0) / 1.8).toInt()}°/${((o.hfData?.forecastsDaily?.dailyForecasts!![1].temperature?.maximum?.value!! - 32.0) / 1.8).toInt()}°")

                                        // The 10-day list is rebuilt only when today's
                                        // airAndPollen is present, and each day's air level comes
                                        // from its first airAndPollen entry. The tab titles switch
                                        // to 10-day wording.
                                        if (o.hfData?.forecastsDaily?.dailyForecasts!![0].airAndPollen != null && !o.hfData?.forecastsDaily?.dailyForecasts!![0].airAndPollen!!.isEmpty()) {
                                            getTodayAir(WeatherTools.getAirQualityText(o.hfData?.forecastsDaily?.dailyForecasts!![0].airAndPollen!![0].value), getAqiIndexColor(WeatherTools.getAirQualityText(o.hfData?.forecastsDaily?.dailyForecasts!![0].airAndPollen!![0].value)))
                                            getTomorrowAir(WeatherTools.getAirQualityText(o.hfData?.forecastsDaily?.dailyForecasts!![1].airAndPollen!![0].value), getAqiIndexColor(WeatherTools.getAirQualityText(o.hfData?.forecastsDaily?.dailyForecasts!![1].airAndPollen!![0].value)))

                                            weather15Day = mutableListOf()
                                            tv_15day_title.text = "10日预报"
                                            tv_15day_list_title.text = "查看10天天气"
                                            o.hfData?.forecastsDaily?.dailyForecasts!!.forEach {
                                                val bean = YZWeather15DayBean().apply {
                                                    time = it.date
                                                    weekDay = YZDateUtils.getWeek(it.date)
                                                    weatherText1 = it.day?.iconPhrase
                                                    weatherText2 = it.night?.iconPhrase
                                                    // tempDay takes the converted maximum and tempNight
                                                    // the converted minimum. Example: 77 and 59 → 25 and
                                                    // 15.
                                                    tempDay = ((it.temperature?.maximum?.value!! - 32.0) / 1.8).toInt()
                                                    tempNight = ((it.temperature?.minimum?.value!! - 32.0) / 1.8).toInt()
                                                    windLevel = getWindLevel(it.day?.wind?.speed?.value!!.toInt()).toString()
                                                    windDirection = it.day?.wind?.direction?.localized
                                                    iconDay = it.day?.icon!!
                                                    iconNight = it.night?.icon!!
                                                    airLevel = WeatherTools.getAirQualityText(it.airAndPollen!![0].value)
                                                }
                                                bean.type = 1
                                                weather15Day!!.add(bean)
                                            }

                                            // The same six-row collapsed copy as in the "moji"
                                            // branch.
                                            weather15DayList = mutableListOf()
                                            weather15Day!!.forEach {
                                                if (weather15DayList!!.size < 6) {
                                                    weather15DayList!!.add(it)
                                                }
                                            }
                                            setLB()
                                            setLess()
                                        }
                                    }

                                    // Current temperature, text and observation time come from the
                                    // first current-conditions entry, formatted like the "moji"
                                    // publish time.
                                    if (o.hfData?.currentconditions != null && !o.hfData?.currentconditions!!.isEmpty()) {
                                        getTem("${o.hfData?.currentconditions!![0].temperature?.metric?.value?.toInt()}°")
                                        getWeatherText(o.hfData?.currentconditions!![0].weatherText)
                                        getWeatherMessageTime("${YZDateUtils.dateToStr(YZDateUtils.strToDate(o.hfData?.currentconditions!![0].localObservationDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX"), "MM月dd日 HH:mm")}发布")

                                        // Only icon 8 uses isDayTime; all other listed codes map
                                        // to one fixed background.
                                        val isDayTime = o.hfData?.currentconditions!![0].isDayTime
                                        when(o.hfData?.currentconditions!![0].weatherIcon) {
                                            1, 2, 3, 5, 30 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_sun))
                                            8 -> if (isDayTime) ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other1)) else ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other2))
                                            4, 6, 7 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_cloud))
                                            15, 16, 17 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other3))
                                            11, 24, 25, 31, 32 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other4))
                                            39, 40 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_rain))
                                            12, 18, 13, 14, 26 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_rain))
                                            33, 34, 37 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_sun))
                                            35, 36, 38 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_cloud))
                                            19, 23, 20, 21, 22, 29 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_day_snow))
                                            43, 44 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_night_snow))
                                            41, 42 -> ll_111.setBackgroundDrawable(resources.getDrawable(R.mipmap.iv_bg_home_other5))
                                        }
                                    }

                                    // The grid is rebuilt from this source's indices with a fresh
                                    // list. addData keeps only entries dated today, so the grid
                                    // can end up empty.
                                    if (o.hfData?.indices != null && !o.hfData?.indices!!.isEmpty()) {
                                        liveIndexData = mutableListOf()
                                        o.hfData?.indices!!.forEach {
                                            when (it.id) {
                                                -2 -> { addData(it, R.mipmap.icon_indoor_activities) }

                                                11 -> { addData(it, R.mipmap.icon_set_sail) }

                                                12 -> { addData(it, R.mipmap.icon_star) }

                                                13 -> { addData(it, R.mipmap.icon_fishing) }

                                                23 -> { addData(it, R.mipmap.icon_asthma) }

                                                25 -> { addData(it, R.mipmap.icon_cold) }

                                                29 -> { addData(it, R.mipmap.icon_motion) }

                                                40 -> { addData(it, R.mipmap.icon_self_tour)}
                                            }
                                        }
                                        getLiveIndex()
                                    }
                                }
                            }
                            // Marks that a Weather result finished processing.
                            isrefresh = true
                        }
                    }catch (e:Exception){
                        if (loadingDialog != null) { loadingDialog!!.dismiss() }
                        refreshLayout.visibility = View.GONE
                        ll_net_error.visibility = View.VISIBLE
                        tv_net_error.text = "服务异常，请稍后重试"
                        tv_try_again.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    /**
     * Passes forecast entry 1 to the moon and sun view.
     */
    private fun loadMoonSun(bean: MojiForecastBean?) {
        requireView().findViewById<TodayMoonSunView>(R.id.todayMoonSunView).setMoonSun(bean)
    }

    /**
     * Fills the calendar row from the update time. An empty or null time hides the row and does
     * nothing else.
     */
    private fun loadCalendar(updatetime: String?) {
        if (updatetime.isNullOrEmpty()){
            requireView().findViewById<RelativeLayout>(R.id.ll_lunarDay).visibility = View.GONE
            return
        }
        // Entries 1 and 2 of currentDate are shown followed by 月 and 日, and all three entries go
        // to LunarUtil for the lunar text.
        val currentDate = YZDateUtils.getCurrentDate(YZDateUtils.strToDate(updatetime, "yyyy-MM-dd HH:mm:ss"))
        val ss = LunarUtil.solarToLunar(currentDate[0], currentDate[1], currentDate[2])
        (requireView().findViewById<TextView?>(R.id.tv_lunarDay) ?: return).text = ss[0] + ss[1]
        requireView().findViewById<TextView>(R.id.tv_update_time).text =
            currentDate[1].toString() + "月" + currentDate[2] + "日" + " " + YZDateUtils.getWeekDay(
                updatetime
            )
        // The lunar library supplies the day's yi and ji lists; an empty or null list shows 无.
        val lunar = Lunar.fromDate(YZDateUtils.strToDate(updatetime, "yyyy-MM-dd HH:mm:ss"))
        val dayYi = lunar.dayYi
        val dayJi = lunar.dayJi
        if (!dayYi.isNullOrEmpty()) {
            var yi = ""
            // Only the first three entries are shown
            for (yiString in dayYi) {
                // indexOf gives an item's first position, so the first three items are kept and
                // joined with spaces. Example: [a, b, c, d] → "a b c".
                if (dayYi.indexOf(yiString) > 2) {
                    continue
                }
                yi = if (yi.isEmpty()) {
                    yiString

                } else {
                    "$yi $yiString"
                }
            }
            requireView().findViewById<TextView>(R.id.tv_dayyi).text = yi
        } else {
            requireView().findViewById<TextView>(R.id.tv_dayyi).text = "无"
        }
        if (!dayJi.isNullOrEmpty()) {
            var ji = ""
            // Builds the ji line with the same first-three rule as yi.
            for (jiString in dayJi) {
                if (dayJi.indexOf(jiString) > 2) {
                    continue
                }
                ji = if (ji.isEmpty()) {
                    jiString
                } else {
                    "$ji $jiString"
                }
            }
            requireView().findViewById<TextView>(R.id.tv_dayji).text = ji
        } else {
            requireView().findViewById<TextView>(R.id.tv_dayji).text = "无"
        }
    }

    /**
     * Counts cooling days and rainy days after dropping forecast entry 0. A day counts as cooling
     * when its tempDay is at least 3 below the previous day's. Example: 20, 16, 15, 11 → drops of
     * 4, 1 and 4 → 2 days.
     */
    private fun load15DayTemp(mojiForecastBeans: List<MojiForecastBean>) {
        val fromToday = ArrayList<MojiForecastBean>()
        fromToday.addAll(mojiForecastBeans)
        // removeFirst throws on an empty list; inside the observer that reaches the catch and its
        // error panel.
        fromToday.removeFirst()
        var lastBean: MojiForecastBean? = null
        var num = 0
        var numRain = 0
        // Count days whose temperature drops by at least 3 degrees and days with rain
        for (bean in fromToday) {
            if (lastBean != null) {
                if ((lastBean.tempDay!!.toInt() - bean.tempDay!!.toInt()) >= 3) {
                    num++
                }
            }
            // A day counts as rainy when its daytime condition text contains 雨.
            if (bean.conditionDay!!.contains("雨")) {
                numRain++
            }
            lastBean = bean
        }
        requireView().findViewById<TextView>(R.id.tv_temp_jiang).text = "${num}天降温"
        requireView().findViewById<TextView>(R.id.tv_rain_jiang).text = "${numRain}天有雨"
    }

    /**
     * Shows up to five AQI forecast days in a five-column grid, with a new adapter on each call.
     * An empty or null list hides the block.
     */
    private fun to5dayLis(forecast: List<MojiAqiForecastBean>?) {
        if (!forecast.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_day_quality).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rcv_day_quality).layoutManager =
                GridLayoutManager(requireContext(), 5)
            val adapter = YZAqi5DayAdapter()
            requireView().findViewById<RecyclerView>(R.id.rcv_day_quality).adapter = adapter

            // Seven entries show entries 0–4, and three entries show all three. The casts expect
            // the list to be a MutableList.
            if (forecast.size > 5) {
                adapter.setNewInstance((forecast as MutableList<MojiAqiForecastBean>).subList(0, 5))
            } else {
                adapter.setNewInstance(forecast as MutableList<MojiAqiForecastBean>)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_day_quality).visibility = View.GONE
        }
    }

    /**
     * Rebuilds the six-pollutant panel from the current AQI, or hides it when there is none. mData
     * is cleared first so repeated results do not stack rows.
     */
    private fun toAorLis(mMojiAQI: MojiAqiBean?) {
        if (mMojiAQI == null) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_ari).visibility = View.GONE
            return
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_ari).visibility = View.VISIBLE
        mData.clear()
        // Each concentration string is parsed as a Double and truncated, so "35.6" gives 35 and an
        // empty string gives 0; the same value is passed to the matching status helper.
        mData.add(
            YZQualityParameterBean(
                "PM2.5",
                "细颗粒物",
                if (TextUtils.isEmpty(mMojiAQI.pm25C)) 0 else mMojiAQI.pm25C!!.toDouble().toInt(),
                WeatherTools.getPM2_5Status(if (TextUtils.isEmpty(mMojiAQI.pm25C)) 0 else mMojiAQI.pm25C!!.toDouble().toInt())
            )
        )
        mData.add(
            YZQualityParameterBean(
                "PM10",
                "粗颗粒物",
                if (TextUtils.isEmpty(mMojiAQI.pm10C)) 0 else mMojiAQI.pm10C!!.toDouble().toInt(),
                WeatherTools.getPM10Status(if (TextUtils.isEmpty(mMojiAQI.pm10C)) 0 else mMojiAQI.pm10C!!.toDouble().toInt())
            )
        )
        mData.add(
            YZQualityParameterBean(
                "SO2",
                "二氧化硫",
                if (TextUtils.isEmpty(mMojiAQI.so2C)) 0 else mMojiAQI.so2C!!.toDouble().toInt(),
                WeatherTools.getSo2Status(if (TextUtils.isEmpty(mMojiAQI.so2C)) 0 else mMojiAQI.so2C!!.toDouble().toInt())
            )
        )
        mData.add(
            YZQualityParameterBean(
                "NO2",
                "二氧化氮",
                if (TextUtils.isEmpty(mMojiAQI.no2C)) 0 else mMojiAQI.no2C!!.toDouble().toInt(),
                WeatherTools.getNo2Status(if (TextUtils.isEmpty(mMojiAQI.no2C)) 0 else mMojiAQI.no2C!!.toDouble().toInt())
            )
        )
        mData.add(
            YZQualityParameterBean(
                "O3",
                "臭氧",
                if (TextUtils.isEmpty(mMojiAQI.o3C)) 0 else mMojiAQI.o3C!!.toDouble().toInt(),
                WeatherTools.getO3Status(if (TextUtils.isEmpty(mMojiAQI.o3C)) 0 else mMojiAQI.o3C!!.toDouble().toInt())
            )
        )
        mData.add(
            YZQualityParameterBean(
                "CO",
                "一氧化碳",
                if (TextUtils.isEmpty(mMojiAQI.coC)) 0 else mMojiAQI.coC!!.toDouble().toInt(),
                WeatherTools.getCOStatus(if (TextUtils.isEmpty(mMojiAQI.coC)) 0 else mMojiAQI.coC!!.toDouble().toInt())
            )
        )
        requireView().findViewById<TodayAriView>(R.id.todayAriView).setData(mData)
    }

    /**
     * Both icon setters take a drawable resource id, already mapped through the provider's icon
     * helper.
     */
    private fun getTodayWeatherIcon(hfWeatherIcon:Int){
        requireView().findViewById<ImageView>(R.id.iv_today_weather).setImageResource(hfWeatherIcon)
    }
    private fun getTomorrowWeatherIcon(hfWeatherIcon:Int){
        requireView().findViewById<ImageView>(R.id.iv_tomorrow_weather).setImageResource(hfWeatherIcon)
    }
    /**
     * Writes the provider type (1 for "hf", 2 for "moji"), the icon and the range text into the
     * city record, then saves it with YZCityUtils.updateCityBean(…, false). A null record is left
     * alone.
     */
    private fun  updateCityWeather(type:Int,weatherIcon:Int, tem:String?){
        addressManagerBean?.type = type
        addressManagerBean?.iconId = weatherIcon
        addressManagerBean?.weatherRange =tem
        if (addressManagerBean != null) {
            YZCityUtils.updateCityBean(addressManagerBean!!, false)
        }
    }

    /**
     * Rebuilds the live-index grid with four columns and a new adapter on each call. A click opens
     * the dialog with the place name, the clicked row and both providers' daily forecasts as
     * currently held.
     */
    private fun getLiveIndex() {
        rcv_live_index.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        val adapter = YZLiveIndexAdapter()
        rcv_live_index.adapter = adapter
        adapter.setNewInstance(liveIndexData)
        adapter.setOnItemClickListener { _, _, position ->
            LiveIndexDialog(
                requireActivity(), when {
                    !TextUtils.isEmpty(district) -> district
                    !TextUtils.isEmpty(city) -> city
                    else -> province
                }, liveIndexData?.get(position), hfData?.forecastsDaily?.dailyForecasts,
                mojiData?.forecast
            ).show()
        }
    }


    /**
     * Sets tomorrow's air text and its background colour.
     */
    private fun getTomorrowAir(weather: String, color: Int) {
        tv_tomorrow_air.text = weather
        tv_tomorrow_air.backgroundColor = color

    }

    /**
     * Today's air value fills both the today label and the separate tv_air label.
     */
    private fun getTodayAir(weather: String, color: Int) {
        tv_today_air.text = weather
        tv_today_air.backgroundColor = color
        tv_air.text = weather
        tv_air.backgroundColor = color
    }

    /**
     * Sets tomorrow's low and high text, already formatted by the caller.
     */
    private fun getTomorrowTem(tem: String) {
        tv_tomorrow_tem.text = tem
    }

    /**
     * Sets today's low and high text, already formatted by the caller.
     */
    private fun getTodayTem(tem: String) {
        tv_today_tem.text = tem
    }

    /**
     * Sets tomorrow's condition text; null is accepted.
     */
    private fun getTomorrowWeather(weather: String?) {
        tv_tomorrow_weather.text = weather
    }

    /**
     * Sets today's condition text; null is accepted.
     */
    private fun getTodayWeather(weather: String?) {
        tv_today_weather.text = weather

    }

    /**
     * Shows the publish time text formatted by the caller.
     */
    private fun getWeatherMessageTime(time: String) {
        tv_city_weather_message_time.text = time
    }

    /**
     * Shows the current condition text.
     */
    private fun getWeatherText(weather: String?) {
        tv_city_weather_text.text = weather
    }

    /**
     * Shows the current temperature text.
     */
    private fun getTem(tem: String) {
        tv_city_weather_tem.text = tem
    }

    /**
     * Shows the headline text, which may be an alert, tips or the daily headline depending on the
     * branch.
     */
    private fun getTs(ts: String?) {
        tv_headline.text = ts
    }

    /**
     * The second argument goes to setBackgroundResource, so it is the drawable id from
     * getAqiIndexBg, while the third sets the text colour.
     */
    private fun getCityWeatherAir(airQualityText: String, aqi: Int, color: Int) {
        tv_city_weather_air.text = airQualityText
        tv_city_weather_air.setBackgroundResource(aqi)
        tv_city_weather_air.textColor = color
    }

    /**
     * Turns weather24h into chart items. The temperature is truncated to Int, the wind level is
     * parsed from its string, and the icon helper is picked by bean type, with 1 for "hf" and
     * anything else for "moji".
     */
    private fun get24HourWeather() {

        val items = mutableListOf<YZWeatherHoursModel>()
        weather24h!!.forEach { data ->

            items.add(
                YZWeatherHoursModel().apply {
                    weather = data.weather
                    temperature = data.tem.toInt()
                    tempStamp = data.time
                    // A wind level that is not numeric throws here, which ends in the observer's
                    // catch.
                    windLevel = data.windLevel!!.toInt()
                    icon = if (data.type == 1) WeatherTools.getHFWeatherIcon(data.weatherIcon) else WeatherTools.getMojiWeatherIcon(data.weatherIcon)
                },
            )
        }

        // The 24-hour view is attached to the scroll view before its items are set.
        indexHorizontalScrollView.setToday24HourView(today24Hour)
        today24Hour.setHourItems(items)
    }


    /**
     * Takes the formatted sunrise time passed in by both provider branches.
     */
    private fun sunRise(sunRise: String) {

    }

    /**
     * Takes the formatted sunset time passed in by both provider branches.
     */
    private fun sunSet(sunSet: String) {

    }

    /**
     * Adds an "hf" index only when its local date, cut to yyyy-MM-dd, equals the device's current
     * date. An entry dated the day before is dropped.
     */
    private fun addData(liveBean: HFIndicesBean, icon: Int) {
        val date = YZDateUtils.strToDate(
            liveBean.localDateTime,
            "yyyy-MM-dd'T'HH:mm:ssXXX"
        )
        val dateStr = YZDateUtils.dateToStr(date, "yyyy-MM-dd")
        val dateStrNow = YZDateUtils.dateToStr(Date(), "yyyy-MM-dd")
        if (dateStrNow == dateStr) {
            liveIndexData?.add(
                YZLiveIndexBean(
                    liveBean.name,
                    liveBean.category,
                    icon,
                    liveBean.text
                )
            )
        }
    }

    /**
     * Adds a "moji" index with its name, status and description, with no date filter.
     */
    private fun addMojiData(liveBean: MojiLiveIndexBean, icon: Int) {
        liveIndexData?.add(
            YZLiveIndexBean(
                liveBean.name,
                liveBean.status,
                icon,
                liveBean.desc
            )
        )
    }


    /**
     * Layout inflated for this page; the synthetic view references used in the observer come from
     * it.
     */
    override fun setLayoutResId() = R.layout.hc_fragment_city_weather_new

    /**
     * The view model comes from Koin, scoped to this fragment.
     */
    override fun initVM() = getViewModel<WeatherViewModelYZ>()


    /**
     * Handles page events on the main thread, since every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: YZMessageEvent) {
        when (event.type) {
            "up" -> {
                // The parent cast runs before the id check, so it happens for every "up" event.
                val homeFragment = parentFragment as YZHomeFragment
                // Only the page whose city id matches the event code calls setTrans and scrolls.
                // The scroll is posted so it runs after pending layout work.
                if (event.code == addressManagerBean?.cityId) {
                    homeFragment.setTrans()
                    nestedScrollView.post {
                        nestedScrollView.smoothScrollTo(0, 0)
                    }
                }
            }
            "top" -> {
                // Runs only while the top bar is visible, and then performs the same sequence as
                // the back arrow.
                if (rl_info_top_bar.visibility == View.VISIBLE) {
                    (parentFragment as YZHomeFragment).change(YZScreenUtil.dp2px(170f), 0)
                    nestedScrollView.fullScroll(View.FOCUS_UP);
                    (parentFragment as YZHomeFragment).hidden(false)
                }
            }
            "visibility_gone" -> {
                // Both visibility events call showOrHide, so the same three views end up GONE
                // whichever event arrives.
                showOrHide()
            }
            "visibility_visible" -> {
                showOrHide()
            }
        }
    }


    /**
     * Unregisters when the view goes away, pairing with the registration in initView, so events no
     * longer reach views that are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Dismisses any remaining loading dialog when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

}
