package com.ly.weather.anticipate.ui.home

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZWeather15DayAdapter
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZLiveIndexBean
import com.ly.weather.anticipate.bean.YZQualityParameterBean
import com.ly.weather.anticipate.bean.YZWeather.HFAirqualityBean
import com.ly.weather.anticipate.bean.YZWeather.HFDataBean
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiBean
import com.ly.weather.anticipate.bean.YZWeather.MojiDataBean
import com.ly.weather.anticipate.bean.YZWeather15DayBean
import com.ly.weather.anticipate.bean.YZWeather24HBean
import com.ly.weather.anticipate.dialog.LoadingDialog
import com.ly.weather.anticipate.ui.air.YZAirQualityActivity
import com.ly.weather.anticipate.ui.base.YZBaseVMFragment
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZScreenUtil
import com.ly.weather.anticipate.util.YZStatusBarUtil
import com.ly.weather.anticipate.view.JudgeNestedScrollView
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

// This file shows part 1 of 5 of the class YZHomeCityWeatherFragment. This part holds the
// fields, the view setup and click wiring, the navigation bar height helper and the data start.
// Members used here and declared in other parts:
//   private fun init(isLoad: Boolean? = false)
//   fun setQS()
//   fun setLB()
//   fun setLess()
//   fun setMore()
class YZHomeCityWeatherFragment : YZBaseVMFragment<WeatherViewModelYZ>() {

    private var hfData: HFDataBean? = null
    private var weather15Day: MutableList<YZWeather15DayBean>? = null
    private var hfAQI: HFAirqualityBean? = null
    private var mojiAQI: MojiAqiBean? = null
    private var liveIndexData: MutableList<YZLiveIndexBean>? = null
    private var mojiData: MojiDataBean? = null
    private var weather15DayList: MutableList<YZWeather15DayBean>? = null

    private var weather24h: MutableList<YZWeather24HBean>? = null
    private var loadingDialog: LoadingDialog? = null

    private var type: Int = 0
    private var addressManagerBean: YZAdressManagerBean? = null

    var isInitView = false
    private var isSetObserver = false
    private var isVisibleToUser = false

    var weather15dayAdapter: YZWeather15DayAdapter? = null
    var toolBarPositionY: Int = 0

    private val mData = ArrayList<YZQualityParameterBean>()

    companion object {
        const val TYPE_SELECT = 2
        const val TYPE_DEFAULT = 1
    }



    var province: String = ""
    var city: String = ""
    var district: String = ""

    override fun initView() {
        isInitView = true
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        YZStatusBarUtil.setPaddingSmart(activity!!, view!!.findViewById<Toolbar>(R.id.rl_info_top_bar))
        YZRxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_city_weather_air),
            object : YZRxUtils.OnEvent {
                override fun onEventClick() {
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
        weather15dayAdapter = YZWeather15DayAdapter()
        view!!.findViewById<RecyclerView>(R.id.rv15Day).layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv15Day).adapter = weather15dayAdapter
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

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                init()
                // Close the refresh header after a fixed delay
                Handler().postDelayed({ refreshLayout.finishRefresh() }, 2000)
            }
        })
        view!!.findViewById<TextView>(R.id.tv_try_again).setOnClickListener { init(true) }
        showOrHide()
        view!!.findViewById<ImageView>(R.id.iv_info_back).setOnClickListener {
            (parentFragment as YZHomeFragment).change(YZScreenUtil.dp2px(170f), 0)
            view!!.findViewById<JudgeNestedScrollView>(R.id.nestedScrollView).fullScroll(View.FOCUS_UP)
            (parentFragment as YZHomeFragment).hidden(false)
        }
    }

    private fun showOrHide() {
        view!!.findViewById<TabLayout>(R.id.magic_indicator).visibility = View.GONE
        view!!.findViewById<ViewPager>(R.id.view_pager).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.rl_zx).visibility = View.GONE
    }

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


    fun getNavigationBarHeight(context: Context?): Int {
        if (context !is Activity) {
            return 0
        }
        val display = (context as Activity).window.windowManager.defaultDisplay
        val realSize = Point()
        display.getRealSize(realSize)
        val realHeight = realSize.y
        val realWidth = realSize.x
        val decorView = context.window.decorView
        val resources = context.resources
        var result: Int = if (2 == resources.configuration.orientation) {
            val contentView = decorView.findViewById<View>(android.R.id.content)
            Math.abs(realWidth - contentView.width)
        } else {
            val rectangle = Rect()
            decorView.getWindowVisibleDisplayFrame(rectangle)
            Math.abs(rectangle.bottom - realHeight)

        }
        return result
    }

    var isrefresh:Boolean = false

    override fun initData() {
        init(true)
    }

}
