package com.ly.weather.anticipate.ui.home

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZLiveIndexAdapter
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZLiveIndexBean
import com.ly.weather.anticipate.bean.YZMessageEvent
import com.ly.weather.anticipate.bean.YZWeather.HFDataBean
import com.ly.weather.anticipate.bean.YZWeather.HFIndicesBean
import com.ly.weather.anticipate.bean.YZWeather.MojiDataBean
import com.ly.weather.anticipate.bean.YZWeather.MojiLiveIndexBean
import com.ly.weather.anticipate.bean.YZWeather24HBean
import com.ly.weather.anticipate.bean.YZWeatherHoursModel
import com.ly.weather.anticipate.dialog.LiveIndexDialog
import com.ly.weather.anticipate.dialog.LoadingDialog
import com.ly.weather.anticipate.ui.base.YZBaseVMFragment
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YZDateUtils
import com.ly.weather.anticipate.util.YZScreenUtil
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import kotlinx.android.synthetic.main.hc_fragment_city_weather_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Date

class YZHomeCityWeatherFragment : YZBaseVMFragment<WeatherViewModelYZ>() {

    private var province = ""
    private var city = ""
    private var district = ""
    private var liveIndexData: MutableList<YZLiveIndexBean>? = null

    private var loadingDialog: LoadingDialog? = null
    private var type = 0
    private var addressManagerBean: YZAdressManagerBean? = null
    private var hfData: HFDataBean? = null
    private var mojiData: MojiDataBean? = null
    private var weather24h: MutableList<YZWeather24HBean>? = null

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


    private fun getTomorrowAir(weather: String, color: Int) {
        tv_tomorrow_air.text = weather
        tv_tomorrow_air.backgroundColor = color

    }

    private fun getTodayAir(weather: String, color: Int) {
        tv_today_air.text = weather
        tv_today_air.backgroundColor = color
        tv_air.text = weather
        tv_air.backgroundColor = color
    }

    private fun getTomorrowTem(tem: String) {
        tv_tomorrow_tem.text = tem
    }

    private fun getTodayTem(tem: String) {
        tv_today_tem.text = tem
    }

    private fun getTomorrowWeather(weather: String) {
        tv_tomorrow_weather.text = weather
    }

    private fun getTodayWeather(weather: String) {
        tv_today_weather.text = weather

    }

    private fun getWeatherMessageTime(time: String) {
        tv_city_weather_message_time.text = time
    }

    private fun getWeatherText(weather: String) {
        tv_city_weather_text.text = weather
    }

    private fun getTem(tem: String) {
        tv_city_weather_tem.text = tem
    }

    private fun getTs(ts: String?) {
        tv_headline.text = ts
    }

    private fun getCityWeatherAir(airQualityText: String, aqi: Int, color: Int) {
        tv_city_weather_air.text = airQualityText
        tv_city_weather_air.setBackgroundResource(aqi)
        tv_city_weather_air.textColor = aqi
    }

    private fun get24HourWeather() {

        val items = mutableListOf<YZWeatherHoursModel>()
        weather24h!!.forEach { data ->

            items.add(
                YZWeatherHoursModel().apply {
                    weather = data.weather
                    temperature = data.tem.toInt()
                    tempStamp = data.time
                    windLevel = data.windLevel!!.toInt()
                    icon = WeatherTools.getMojiWeatherIcon(data.weatherIcon)
                },
            )
        }

        indexHorizontalScrollView.setToday24HourView(today24Hour)
        today24Hour.setHourItems(items)
    }


    private fun sunRise(sunRise: String) {

    }

    private fun sunSet(sunSet: String) {

    }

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


    override fun setLayoutResId() = R.layout.hc_fragment_city_weather_new

    override fun initVM() = getViewModel<WeatherViewModelYZ>()


    companion object {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(s: YZMessageEvent) {
        when (s.login) {
            "up" -> {
                val homeFragment = parentFragment as YZHomeFragment
                if (s.code == addressManagerBean!!.cityId) {
                    homeFragment.setTrans()
                    nestedScrollView.post {
                        nestedScrollView.smoothScrollTo(0, 0)
                    }
                }
            }
            "top" -> {
                if (rl_info_top_bar.visibility == View.VISIBLE) {
                    (parentFragment as YZHomeFragment).change(YZScreenUtil.dp2px(170f), View.VISIBLE)
                    nestedScrollView.fullScroll(View.FOCUS_UP);
                    (parentFragment as YZHomeFragment).hidden(false)
                }
            }
            "visibility_gone" -> {
                showOrHide()
            }
            "visibility_visible" -> {
                showOrHide()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

}
