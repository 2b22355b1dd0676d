package com.ly.weather.anticipate.ui.home

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZWeather15DayAdapter
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZWeather15DayBean
import com.ly.weather.anticipate.dialog.LoadingDialog
import com.ly.weather.anticipate.ui.base.YZBaseVMFragment
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.YZCommonUtils
import com.ly.weather.anticipate.util.isInternetAvailable
import com.ly.weather.anticipate.view.Weather15DayView
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import com.scwang.smartrefresh.layout.SmartRefreshLayout

// Home city weather fragment: shows the network and location status, loads
// the weather data and switches the 15-day forecast between its trend, list
// and compact views.
class YZHomeCityWeatherFragment() : YZBaseVMFragment<WeatherViewModelYZ>() {

    private var isVisibleToUser = false
    private var loadingDialog: LoadingDialog? = null
    private var addressManagerBean: YZAdressManagerBean? = null
    private var province = ""
    private var city = ""
    private var district = ""
    private var weather15Day: List<YZWeather15DayBean>? = null
    private var weather15DayList: List<YZWeather15DayBean>? = null
    private var weather15dayAdapter: YZWeather15DayAdapter? = null

    private fun init(isLoad: Boolean?) {
        if (!isInternetAvailable()) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.ll_net_error).setBackgroundResource(R.mipmap.iv_bg_error)
            view!!.findViewById<ImageView>(R.id.iv_error).setImageResource(R.mipmap.iv_net_error)
            view!!.findViewById<TextView>(R.id.tv_try_again).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_net_error).text = "当前网络不可用 试试看刷新页面"
            ToastUtils.showLong("网络不可用")

        } else {
            if (addressManagerBean == null) {
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.ll_net_error).setBackgroundResource(R.mipmap.iv_bg_location_error)
                view!!.findViewById<ImageView>(R.id.iv_error).setImageResource(R.mipmap.iv_location_error)
                view!!.findViewById<TextView>(R.id.tv_net_error).text = "点击左上角添加城市吧～"
                view!!.findViewById<TextView>(R.id.tv_try_again).visibility = View.GONE

            } else {
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_try_again).visibility = View.VISIBLE

                getData(isLoad)


            }
        }
    }

    override fun onPause() {
        super.onPause()
        loadingDialog?.let {
            if (it.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }


    private fun getData(isLoad: Boolean? = false) {
        if (isLoad!! && isVisibleToUser) {
            loadingDialog = LoadingDialog(requireActivity())
            loadingDialog!!.show()
        }
        val headMap: MutableMap<String, Any> = mutableMapOf()
        headMap["Content-Type"] = "application/x-www-form-urlencoded"

        val parmeterMap: MutableMap<String, Any> = mutableMapOf()
        parmeterMap["province"] = province
        parmeterMap["city"] = city
        parmeterMap["area"] = district


        getMViewModel().getWeatherInfo(headMap, parmeterMap)

    }

    fun setQS() {
        view!!.findViewById<AppCompatTextView>(R.id.tv_trend).setTextColor(Color.parseColor("#ffffff"))
        view!!.findViewById<AppCompatTextView>(R.id.tv_trend).setBackgroundResource(R.drawable.shape_bg_trend_selected)
        view!!.findViewById<AppCompatTextView>(R.id.tv_list).setTextColor(resources.getColor(R.color.colorAccent))
        view!!.findViewById<AppCompatTextView>(R.id.tv_list).setBackgroundResource(0)
        view!!.findViewById<Weather15DayView>(R.id.weather15DayView).setList(weather15Day)
        view!!.findViewById<Weather15DayView>(R.id.weather15DayView)
            .setDayAndNightLineColor(Color.parseColor("#FF6060"), Color.parseColor("#52BAFF"))
        YZCommonUtils.solveScrollConflict(
            view!!.findViewById<Weather15DayView>(R.id.weather15DayView),
            view!!.findViewById<RecyclerView>(R.id.rv15Day)
        )
        view!!.findViewById<Weather15DayView>(R.id.weather15DayView).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.rv15Day).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.ll_home_15day_more).visibility = View.GONE
    }

    fun setLB() {
        view!!.findViewById<AppCompatTextView>(R.id.tv_trend).setTextColor(resources.getColor(R.color.colorAccent))
        view!!.findViewById<AppCompatTextView>(R.id.tv_trend).setBackgroundResource(0)
        view!!.findViewById<AppCompatTextView>(R.id.tv_list).setTextColor(Color.parseColor("#ffffff"))
        view!!.findViewById<AppCompatTextView>(R.id.tv_list).setBackgroundResource(R.drawable.shape_bg_trend_selected)
        view!!.findViewById<Weather15DayView>(R.id.weather15DayView).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rv15Day).visibility = View.VISIBLE

        view!!.findViewById<LinearLayout>(R.id.ll_home_15day_more).visibility = View.VISIBLE
    }

    fun setLess() {
        weather15dayAdapter!!.setNewInstance(weather15DayList)
        view!!.findViewById<ImageView>(R.id.iv_15day_up).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.iv_15day_down).visibility = View.VISIBLE
    }

    fun setMore() {
        weather15dayAdapter!!.setNewInstance(weather15Day)
        view!!.findViewById<ImageView>(R.id.iv_15day_up).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.iv_15day_down).visibility = View.GONE

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser

    }

}
