/*
 * Shows a forecast screen for the stored location city, with a day grid, temperature and rain
 * charts, and current conditions. refreshUI reads the stored city and picks one of four panel
 * states from network availability and whether a city exists; only the online-with-city state
 * calls getData, which asks the view model for weather. startObserve receives the view model
 * result and, for the "moji" provider, fills the header views and then the grid and both charts.
 * When no city is stored, a tap on the title checks network, GPS and permissions, and either
 * starts a one-shot location request or sends the user to system settings. onActivityResult brings
 * them back to the location request.
 */
package com.ly.weather.anticipate.ui.home

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZWeather45DayAdapter
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZWeather.MojiForecastBean
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.dialog.LoadingDialog
import com.ly.weather.anticipate.ui.adress.dialog.YZRequestLocationPermissionDialog
import com.ly.weather.anticipate.ui.adress.dialog.YZRequestLocationPermissionDialog2
import com.ly.weather.anticipate.ui.air.PostCityLocationEvent
import com.ly.weather.anticipate.ui.base.YZBaseVMFragment
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YLogUtils
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.util.YZDateUtil
import com.ly.weather.anticipate.util.YZDateUtils
import com.ly.weather.anticipate.util.YZLocationUtils
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import com.ly.weather.anticipate.util.getAqi15IndexBg
import com.ly.weather.anticipate.util.isInternetAvailable
import com.ly.weather.anticipate.vm.WeatherViewModelYZ

import java.util.Observable
import java.util.Observer

import kotlin.math.max
import kotlin.math.min

import kotlinx.android.synthetic.main.hc_fragment_day15.view.*

import org.jetbrains.anko.backgroundResource
import org.koin.androidx.viewmodel.ext.android.getViewModel

class YZDay15Fragment : YZBaseVMFragment<WeatherViewModelYZ>() {

    /**
     * Created anew by each requestLocation; dismissed by onPause, by a failed location fix and by
     * every weather result, so it stays up across the refresh that a successful fix starts.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Location city from YZCityUtils; re-read by initView, refreshUI and the location observer,
     * and must be non-null whenever getData runs.
     */
    private var city: YZAdressManagerBean? = null

    override fun setLayoutResId(): Int {
        return R.layout.hc_fragment_day15
    }

    override fun initVM(): WeatherViewModelYZ {
        return getViewModel()
    }

    override fun initData() {

    }

    /**
     * The title tap only does something while the title is enabled, which refreshUI allows only
     * when no city is stored; the retry button re-runs the whole refreshUI state choice.
     */
    override fun initView() {
        city = YZCityUtils.queryLocationCity()
        YZStatusBarUtil.setPaddingSmart(requireActivity(), view!!.rl_title)
        refreshUI()
        YZRxUtils.doubleClick(view!!.tv_title, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // Order of checks: with network, GPS and permission all in place, location starts
                // at once. With network and GPS but no permission, the app-settings dialog opens.
                // With network but no GPS, the GPS dialog opens. Without network, only a toast is
                // shown.
                if (checkLoca()) {
                    requestLocation()
                } else if (isInternetAvailable()) {
                    if (isGps()) {
                        toSettingDialog()
                    } else {
                        toSystemGPS()
                    }
                } else {
                    ToastUtils.showLong("请连接网络")
                }
            }
        })
        YZRxUtils.doubleClick(view!!.tv_try_again, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                refreshUI()
            }
        })
    }

    /**
     * Four states: online with a city shows the success panel and loads data; offline with a city
     * keeps the title but shows the network-failure panel; in both no-city cases the failure panel
     * shows and the title becomes tappable.
     */
    private fun refreshUI() {
        city = YZCityUtils.queryLocationCity()
        if (isInternetAvailable()) {
            if (city != null) {
                view!!.tv_title.isEnabled = false
                // Title falls back from district to city to province, and to an empty string if
                // province is null; a null-or-empty district is skipped, so district "" with city
                // "X" shows "X".
                view!!.tv_title.text = if (city!!.district.isNullOrEmpty().not()) city!!.district else if (city!!.city.isNullOrEmpty().not()) city!!.city else city!!.province ?: ""
                view!!.iv_loca_icon.visibility = View.GONE
                view!!.rl_fail.visibility = View.GONE
                view!!.sl_suc.visibility = View.VISIBLE
                view!!.rl_network_fail.visibility = View.GONE
                getData()
            } else {
                view!!.tv_title.isEnabled = true
                view!!.tv_title.text = "位置获取失败"
                view!!.iv_loca_icon.visibility = View.VISIBLE
                view!!.rl_fail.visibility = View.VISIBLE
                view!!.sl_suc.visibility = View.GONE
                view!!.rl_network_fail.visibility = View.GONE
            }
        } else {
            if (city != null) {
                view!!.tv_title.isEnabled = false
                view!!.tv_title.text = if (city!!.district.isNullOrEmpty().not()) city!!.district else if (city!!.city.isNullOrEmpty().not()) city!!.city else city!!.province ?: ""
                view!!.iv_loca_icon.visibility = View.GONE
                view!!.rl_fail.visibility = View.GONE
                view!!.sl_suc.visibility = View.GONE
                view!!.rl_network_fail.visibility = View.VISIBLE
                ToastUtils.showLong("网络不可用")
            } else {
                view!!.tv_title.isEnabled = true
                view!!.tv_title.text = "位置获取失败"
                view!!.iv_loca_icon.visibility = View.VISIBLE
                view!!.rl_fail.visibility = View.VISIBLE
                view!!.sl_suc.visibility = View.GONE
                view!!.rl_network_fail.visibility = View.GONE
            }
        }
    }

    /**
     * Sends province, city and district as form fields, with null names sent as empty strings; the
     * answer does not come back here but reaches the observer set up in startObserve.
     */
    private fun getData() {
        val header = mutableMapOf<String, Any>()
        header["Content-Type"] = "application/x-www-form-urlencoded"
        val map = mutableMapOf<String, Any>()
        with(city!!) {
            map["province"] = province ?: ""
            map["city"] = city ?: ""
            map["area"] = district ?: ""
        }
        mViewModel.getWeatherInfo(header, map)
    }

    private fun checkLoca(): Boolean {
        // All three must hold for a location request; the title handler uses the result to choose
        // which settings path to offer.
        return isInternetAvailable() && isGps() && checkPermission()
    }

    /**
     * Confirming opens this app's details page with request code 1000; onActivityResult then
     * starts location only if the permissions are now granted.
     */
    private fun toSettingDialog() {
        var dialog = YZRequestLocationPermissionDialog2()
        dialog.onLocationDialogClickListener = object : YZRequestLocationPermissionDialog2.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                toSetting()
            }

            override fun onLocationDialogCancel() {
            }

        }
        dialog.show(requireActivity().supportFragmentManager, "")
    }

    private fun toSetting() {
        // 进入权限管理界面
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, 1000)
    }

    private fun checkPermission(): Boolean {
        // All three location permissions must be granted; a single denied one makes the check
        // fail.
        return hasPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
    }

    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_DENIED
    }

    /**
     * Returns false at the first denied permission and true otherwise, so an empty argument list
     * counts as granted.
     */
    protected fun hasPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (isPermissionDenied(permission)) {
                return false
            }
        }
        return true
    }

    /**
     * Dismisses the loading dialog so it does not outlive the visible fragment while a request is
     * still pending.
     */
    override fun onPause() {
        super.onPause()
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    /**
     * One-shot location listener: it removes itself after the first update whether the fix
     * succeeded or failed, so each requestLocation must register it again.
     */
    private val observer = object : Observer {
        override fun update(o: Observable?, arg: Any?) {
            val city = (o as YZLocationUtils).city
            // State 1 is the only case handled as success; any other state dismisses the loading
            // dialog and shows a failure toast.
            if (city.state == 1) {
                YLogUtils.e("=============")
                // Stores the new fix first, so the queryLocationCity and refreshUI calls below
                // read the updated city and go on to fetch weather for it.
                YZCityUtils.updateLocation(city)
                // Posts the city event to the main thread 100 ms later instead of running it
                // inline inside the observer callback.
                Handler(Looper.getMainLooper()).postDelayed(PostCityLocationEvent, 100)
                this@YZDay15Fragment.city = YZCityUtils.queryLocationCity()
                refreshUI()
            } else {
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }
                ToastUtils.showLong("定位失败，请稍后再试！")
            }
            YZLocationUtils.getInstance().deleteObserver(this)
        }
    }

    /**
     * Replaces any loading dialog still showing, registers the observer, and only then starts
     * location, so the first update cannot arrive before the listener is registered.
     */
    private fun requestLocation() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialog(requireActivity())
        loadingDialog!!.show()
        YZLocationUtils.getInstance().setObserver(observer)
        YZLocationUtils.getInstance().startLocation()
    }

    private fun isGps(): Boolean {
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        //gps定位
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    }

    /**
     * Confirming opens the system location-source settings with request code 999, which
     * onActivityResult picks up.
     */
    private fun toSystemGPS() {
        var dialog = YZRequestLocationPermissionDialog()
        dialog.onLocationDialogClickListener = object : YZRequestLocationPermissionDialog.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 999)
            }

            override fun onLocationDialogCancel() {
            }

        }
        dialog.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Code 999 returns from GPS settings: if GPS is now on, location starts when permission is
     * held, or else the app-settings dialog follows. Code 1000 returns from app settings and
     * starts location only if permission is now held.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            if (isGps()) {
                if (checkPermission()) {
                    requestLocation()
                } else {
                    toSettingDialog()
                }
            }
        } else if (requestCode == 1000) {
            if (checkPermission()) {
                requestLocation()
            }
        }
    }

    /**
     * Re-runs refreshUI each time the fragment is shown again, so a city or network change made
     * elsewhere shows up without recreating the view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            refreshUI()
        }
    }

    override fun startObserve() {
        // The value may be null (ignored), an Exception (error toast), or a Weather; only a
        // Weather whose provider is "moji" and that has mojiData fills any views.
        mViewModel.weather.observe(this, object : androidx.lifecycle.Observer<Any?> {
            override fun onChanged(value: Any?) {
                // Any exception thrown while filling views, such as a NumberFormatException from
                // toInt or a missing list entry, is caught below and ends in the same
                // dismiss-and-toast path.
                try {
                    loadingDialog?.dismiss()
                    if (value == null) {
                        return
                    }
                    if (value is Exception) {
                        ToastUtils.showLong("服务异常，请稍后重试")
                        return
                    }
                    if (value is Weather) {
                        if (value.weatherProvider != null) {
                            when (value.weatherProvider) {
                                "moji" -> {
                                    if (value.mojiData == null) {
                                        return
                                    }
                                    // The header uses forecast entry 1, the same entry the grid
                                    // and charts start from once they drop entry 0.
                                    view!!.iv_weather_icon.setImageResource(WeatherTools.getMojiWeatherIcon(value.mojiData!!.forecast!![1].conditionIdDay!!.toInt()))
                                    view!!.tv_condition.text = value.mojiData!!.forecast!![1].conditionDay
                                    // Sorted so the lower value comes first whichever of day and
                                    // night it is; night 12 and day 20 give "12~20°", and so do
                                    // day 12 and night 20.
                                    view!!.tv_temp.text = "${min(value.mojiData!!.forecast!![1].tempNight!!.toInt(), value.mojiData!!.forecast!![1].tempDay!!.toInt())}~${max(value.mojiData!!.forecast!![1].tempNight!!.toInt(), value.mojiData!!.forecast!![1].tempDay!!.toInt())}°"
                                    view!!.tv_today_time.text = YZDateUtils.dateToStr(YZDateUtils.strToDate(value.mojiData?.condition?.updatetime, "yyyy-MM-dd HH:mm:ss"), "MM月dd日")
                                    // The AQI text is passed both as a string for display and,
                                    // through toInt, for the quality-level text.
                                    var cnAqi = value.mojiData!!.aqi!!.value!!
                                    val colorRes = getAqi15IndexBg(cnAqi)
                                    getCityWeatherAir(cnAqi, colorRes, WeatherTools.getAirQualityText(cnAqi.toInt(), 1))
                                    view!!.tv_wind_level.text = "${value.mojiData!!.condition!!.windLevel}级"
                                    view!!.tv_wind_dir.text = "${value.mojiData!!.condition!!.windDir}"
                                    view!!.tv_humidity.text = "${value.mojiData!!.condition!!.humidity}%"
                                    view!!.tv_sunrise_time.text = YZDateUtils.dateToStr(YZDateUtils.strToDate(value.mojiData?.condition?.sunRise, "yyyy-MM-dd HH:mm:ss"), "HH:mm")
                                    view!!.tv_sunset_time.text = YZDateUtils.dateToStr(YZDateUtils.strToDate(value.mojiData?.condition?.sunSet, "yyyy-MM-dd HH:mm:ss"), "HH:mm")
                                    view!!.tv_pressure.text = "${value.mojiData?.condition?.pressure}hPa"
                                    // Scans every group in liveIndex for entries with code 21; if
                                    // several match, the last one wins.
                                    var liveIndex = ""
                                    if (value.mojiData?.liveIndex != null) {
                                        if (value.mojiData?.liveIndex!!.isNotEmpty()) {
                                            for (i in value.mojiData?.liveIndex!!) {
                                                if (i.value.isNotEmpty()) {
                                                    for (j in i.value) {
                                                        if (j.code == 21) {
                                                            liveIndex = j.status!!
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // With no code-21 status found, falls back to the condition's
                                    // uvi value with a level suffix.
                                    if (liveIndex.isNullOrEmpty()) {
                                        liveIndex = "${value.mojiData?.condition!!.uvi}级"
                                    }
                                    view!!.tv_uvi.text = liveIndex
                                    // The same list goes to all three loaders; each copies it
                                    // before removing the first entry, so one loader does not
                                    // shorten the list the next one reads.
                                    load15DayWeather(value.mojiData?.forecast!! as MutableList<MojiForecastBean>)
                                    load15DayTemp(value.mojiData?.forecast!! as MutableList<MojiForecastBean>)
                                    load15DayRain(value.mojiData?.forecast!! as MutableList<MojiForecastBean>)
                                }
                                "hf" -> {
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    loadingDialog?.dismiss()
                    ToastUtils.showLong("服务异常，请稍后重试")
                }
            }
        })

    }

    /**
     * Drops entry 0, then walks the days in order while tracking the previous day. A day counts as
     * cooling when the previous day's tempDay exceeds its own by 3 or more; for example, 25
     * followed by 21 counts, 25 followed by 23 does not. The lowest temperature takes the lower of
     * day and night temps, and only a strictly lower value replaces it, so a tie keeps the earlier
     * date.
     */
    private fun load15DayTemp(mojiForecastBeans: MutableList<MojiForecastBean>) {
        var beans = mutableListOf<MojiForecastBean>()
        beans.addAll(mojiForecastBeans)
        beans.removeFirst()
        var minTemp = 0
        var minTempDate = ""
        var sumDay = 0
        var coolingDays = mutableListOf<MojiForecastBean>()
        var forecastBean: MojiForecastBean? = null
        for (bean in beans) {
            when {
                // The first day only seeds the minimum; it has no earlier day to compare for
                // cooling.
                forecastBean == null -> {
                    minTemp = min(bean.tempDay!!.toInt(), bean.tempNight!!.toInt())
                    minTempDate = YZDateUtils.dateToStr(YZDateUtils.strToDate(bean.predictDate, "yyyy-MM-dd"), "MM月dd日")
                }
                else -> {
                    if (forecastBean!!.tempDay!!.toInt() - bean.tempDay!!.toInt() >= 3) {
                        sumDay += 1
                        coolingDays.add(bean)
                    }
                    if (minTemp - min(bean.tempDay!!.toInt(), bean.tempNight!!.toInt()) > 0) {
                        minTemp = min(bean.tempDay!!.toInt(), bean.tempNight!!.toInt())
                        minTempDate = YZDateUtils.dateToStr(YZDateUtils.strToDate(bean.predictDate, "yyyy-MM-dd"), "MM月dd日")
                    }
                }
            }
            forecastBean = bean
        }
        view!!.tv_sumday.text = "${sumDay}天降温"
        view!!.tv_sumday_2.text = sumDay.toString()
        view!!.tv_min_time.text = "最低温将于${minTempDate}前后出现"
        // The click handler captures this call's cooling list and count; a click with zero cooling
        // days does nothing.
        YZRxUtils.doubleClick(view!!.tv_sumday, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                if (sumDay != 0) {
                    YZRainDetailActivity.start(requireActivity(), coolingDays)
                }
            }

        })
        // The chart needs at least 8 days after entry 0 is dropped, so a list of 8 entries or
        // fewer hides it.
        if (beans.size < 8) {
            view!!.linechartview.visibility = View.GONE
        } else {
            view!!.linechartview.visibility = View.VISIBLE
            view!!.linechartview.setData(beans as ArrayList<MojiForecastBean>)
        }
    }

    /**
     * Counts days, after dropping entry 0, whose day condition text contains the matched
     * character, and keeps those days for the detail screen the count label opens.
     */
    private fun load15DayRain(mojiForecastBeans: MutableList<MojiForecastBean>) {
        var beans = mutableListOf<MojiForecastBean>()
        var rainListOf = mutableListOf<MojiForecastBean>() //有雨的数据
        beans.addAll(mojiForecastBeans)
        beans.removeFirst()
        var sumDay = 0
        beans.forEach {
            if (it.conditionDay!!.contains("雨")) {
                sumDay++
                rainListOf.add(it)
            }
        }
        view!!.tv_sumday_rain.text = "${sumDay}天有雨"
        view!!.tv_sumday_rain_2.text = sumDay.toString()
        YZRxUtils.doubleClick(view!!.tv_sumday_rain, object : YZRxUtils.OnEvent {
            override fun onEventClick() {

                if (sumDay != 0) {
                    YZRainDetailActivity.start(requireActivity(), rainListOf)
                }
            }

        })
        // Same threshold as the temperature chart: at least 8 remaining days are needed to show
        // the rain chart.
        if (beans.size < 8) {
            view!!.linechartrainview.visibility = View.GONE
        } else {
            view!!.linechartrainview.visibility = View.VISIBLE
            view!!.linechartrainview.setData(beans as ArrayList<MojiForecastBean>)
        }
    }
    /**
     * Backing list handed to the grid adapter; cleared and refilled on every weather result.
     */
    private val forecast = mutableListOf<MojiForecastBean>()
    private fun load15DayWeather(forecastlist: MutableList<MojiForecastBean>) {
        forecast.clear()
        forecast.addAll(forecastlist)
        forecast.removeFirst()
        // Weekday of the first remaining entry, taken from its updatetime; it sets how many blank
        // cells go before that entry.
        var day = YZDateUtil.getDayOfWeek(YZDateUtils.strToDate(forecast[0].updatetime, "yyyy-MM-dd HH:mm:ss"))
        view!!.tv_yue.text = YZDateUtils.dateToStr(YZDateUtils.strToDate(forecast[0].updatetime, "yyyy-MM-dd HH:mm:ss"),"yyyy年MM月")
        // Marked before padding, so the first real day, not a blank cell, starts out selected.
        forecast[0].selected = true
        // Seven columns, one per weekday; together with the padding this makes the grid read as a
        // calendar.
        view!!.recyclerView.layoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)
        var yzWeather45DayAdapter = YZWeather45DayAdapter()
        // pad the first week so the first day lands in its weekday column
        for (i in 1..day-1){
            // Each insert at index 0 shifts the real days right; with day = 3, two blank beans go
            // in, so the first real day sits in the third column.
            forecast.add(0, MojiForecastBean())
        }
        view!!.recyclerView.adapter = yzWeather45DayAdapter
        yzWeather45DayAdapter.setNewInstance(forecast)
        // Only one item stays selected: every selected flag is cleared, the clicked position is
        // set, and the whole grid is redrawn.
        yzWeather45DayAdapter.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            adapter.data.forEach {
                (it as MojiForecastBean).selected = false
            }
            (adapter.data[position] as MojiForecastBean).selected = true
            adapter.notifyDataSetChanged()
        })
    }
    /**
     * Shows the quality text and AQI value together and uses the color resource chosen by
     * getAqi15IndexBg as the label background.
     */
    private fun getCityWeatherAir(aqi: String, colorRes: Int, qualityText: String?) {
        view!!.tv_aqi_value.text = "空气$qualityText $aqi"
        view!!.tv_aqi_value.backgroundResource = colorRes
    }
}
