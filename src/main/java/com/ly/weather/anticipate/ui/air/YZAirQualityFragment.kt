/*
 * Shows air quality for the user's saved location city and for any city typed into a search box.
 * refreshUI reads the stored location city and picks one of four panel layouts; when online,
 * getData asks the view model for weather, and startObserve hands a "moji" result to setDate,
 * which fills the AQI header, the pollutant list and the forecast bar chart. Tapping the title
 * starts location only if network, GPS and permissions all pass; otherwise it opens a settings
 * dialog. The typed-city query skips the view model and calls Retrofit directly. The shared state
 * is city, mMojiAQI, mAqiForecast, mData and loadingDialog.
 */
package com.ly.weather.anticipate.ui.air

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.gyf.immersionbar.ImmersionBar
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.adapter.YZQualityParameterAdapter
import com.ly.weather.anticipate.api.NEW_URL
import com.ly.weather.anticipate.api.YZRetrofitClient
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZCityBean
import com.ly.weather.anticipate.bean.YZQualityParameterBean
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiBean
import com.ly.weather.anticipate.bean.YZWeather.MojiAqiForecastBean
import com.ly.weather.anticipate.bean.YZWeather.Weather
import com.ly.weather.anticipate.dialog.LoadingDialog
import com.ly.weather.anticipate.ui.adress.dialog.YZRequestLocationPermissionDialog
import com.ly.weather.anticipate.ui.adress.dialog.YZRequestLocationPermissionDialog2
import com.ly.weather.anticipate.ui.base.YZBaseVMFragment
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YLogUtils
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.util.YZDateUtils
import com.ly.weather.anticipate.util.YZLocationUtils
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.getAqiIndexColor
import com.ly.weather.anticipate.util.isInternetAvailable
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import java.util.ArrayList
import java.util.Observable
import java.util.Observer
import kotlinx.android.synthetic.main.yz_fragment_air_quality.*
import kotlinx.android.synthetic.main.yz_fragment_air_quality.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class YZAirQualityFragment : YZBaseVMFragment<WeatherViewModelYZ>() {

    /**
     * Current AQI block from the last "moji" weather response; setDate reads it, and it stays null
     * until the first such response arrives.
     */
    internal var mMojiAQI: MojiAqiBean? = null
    /**
     * Daily AQI forecast from the same response; setDate draws one bar per entry.
     */
    private var mAqiForecast: List<MojiAqiForecastBean>? = null
    /**
     * Backing list for the pollutant adapter; setDate clears and refills it, and the click
     * listener indexes it by the adapter position.
     */
    private val mData = ArrayList<YZQualityParameterBean>()
    /**
     * Stored location city, reloaded from YZCityUtils by refreshUI and the location observer;
     * getData dereferences it with !!, so getData is only called after refreshUI has seen it
     * non-null.
     */
    internal var city: YZAdressManagerBean? = null
    /**
     * Shown while location runs; dismissed on a location failure or when the view model emits.
     */
    internal var loadingDialog: LoadingDialog? = null

    /**
     * One-shot listener on the YZLocationUtils singleton: it removes itself after every update,
     * and requestLocation attaches it again before each new start.
     */
    private val observer: Observer = object : Observer {
        override fun update(o: Observable?, arg: Any?) {
            val utils = o as YZLocationUtils
            val cityBean: YZCityBean = utils.city
            // State 1 is handled as success: save the location, post PostCityLocationEvent 100 ms
            // later on the main looper, reload the city and refresh. Any other state shows a
            // failure toast.
            if (cityBean.state == 1) {
                YLogUtils.e("=============")
                YZCityUtils.updateLocation(cityBean)
                Handler(Looper.getMainLooper()).postDelayed(PostCityLocationEvent, 100)
                city = YZCityUtils.queryLocationCity()
                refreshUI()
            } else {
                // Only the failure path dismisses here; on success the dialog stays open until
                // startObserve receives the weather that refreshUI requests.
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }
                ToastUtils.showLong("定位失败，请稍后再试！")
            }

            YZLocationUtils.getInstance().deleteObserver(this)
        }

    }


    /**
     * All three checks must pass. && short-circuits, so GPS and permissions are not checked while
     * offline.
     */
    private fun checkLoca(): Boolean {
        return isInternetAvailable() && isGps() && checkPermission()

    }

    /**
     * 判断定位权限是否打开
     */
    private fun checkPermission(): Boolean {
        // True only if none of the three location permissions is denied.
        return hasPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )

    }

    /**
     * Sends province, city and district as form fields, with null parts sent as empty strings. The
     * result arrives asynchronously through mViewModel.weather in startObserve.
     */
    private fun getData() {
        val header = mutableMapOf<String, Any>()
        header["Content-Type"] = "application/x-www-form-urlencoded"
        val param = mutableMapOf<String, Any>()
        param["province"] = city!!.province ?: ""
        param["city"] = city!!.city ?: ""
        param["area"] = city!!.district ?: ""

        mViewModel.getWeatherInfo(header, param)
    }

    /**
     * Maps the AQI to one of six background and rank images: up to 50, 51–100, 101–150, 151–200,
     * 201–300, above 300. Because the index is an Int, these ranges cover every value, and
     * negatives fall in the first. Example: 120 selects bg_air_3 and ic_air_rank_3.
     */
    private fun getIndexBg(index: Int) {
        if (index <= 50) {
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_1)
            iv_air_rank.setImageResource(R.mipmap.ic_air_rank_1)

        } else if (51 <= index && 100 >= index) {
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_2)
            iv_air_rank.setImageResource(R.mipmap.ic_air_rank_2)

        } else if (101 <= index && 150 >= index) {
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_3)
            iv_air_rank.setImageResource(R.mipmap.ic_air_rank_3)

        } else if (151 <= index && 200 >= index) {
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_4)
            iv_air_rank.setImageResource(R.mipmap.ic_air_rank_4)

        } else if (201 <= index && 300 >= index) {
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_5)
            iv_air_rank.setImageResource(R.mipmap.ic_air_rank_5)

        } else if (index > 300) {
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_6)
            iv_air_rank.setImageResource(R.mipmap.ic_air_rank_6)

        }
    }

    /**
     * Fills the searched-city row's level label and its colour.
     */
    private fun getTodayAir(level: String, color: Int) {
        tv_today_air.text = level
        tv_today_air.setTextColor(color)
    }

    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_DENIED
    }

    /**
     * 是否打开GPS
     */
    private fun isGps(): Boolean {
        // Only the GPS provider is tested; the network provider does not count.
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Queries AQI for a typed name and appends "市" when it is not already the last character, so
     * "北京" is sent as "北京市" and "上海市" is sent unchanged. The name must be non-empty, because
     * length - 1 would be -1; the query button handler checks this first.
     */
    private fun queryAir(city: String) {
        val header = mutableMapOf<String, Any>()
        header["Content-Type"] = "application/x-www-form-urlencoded"
        val param = mutableMapOf<String, Any>()
        param["province"] = ""

        val temp = city.substring(city.length - 1, city.length)
        if (temp != "市") {
            param["city"] = "${city}市"
        } else {
            param["city"] = city

        }
        param["area"] = ""
        // A fresh main-dispatcher scope runs the request, so the view updates inside it happen on
        // the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = YZRetrofitClient(NEW_URL).service.postWeatherInfo(header, param)
                // Needs code 200 and non-null data. A null or non-numeric AQI value throws in
                // parseInt and ends in the catch, which shows the same "not found" toast. Example:
                // value "85" gives getAirQualityText(85, 1) as the label and the colour derived
                // from getAirQualityText(85).
                if (result.code == 200 && result.data != null) {
                    if (result.data is Weather) {
                        ly_city_aq.visibility = View.VISIBLE
                        tv_city.text = city
                        getTodayAir(
                            WeatherTools.getAirQualityText(
                                Integer.parseInt(
                                    result.data?.mojiData?.aqi?.value!!
                                ),
                                1
                            ),
                            WeatherTools.getAirQualityText(
                                Integer.parseInt(
                                    result.data?.mojiData?.aqi?.value!!
                                )
                            ).getAqiIndexColor()
                        )

                        // Rank and value are shown as the raw strings from the response.
                        tv_sort_number.text = result.data?.mojiData?.aqi?.rank
                        tv_today_air_value.text = result.data?.mojiData?.aqi?.value!!
                    }
                } else {
                    ToastUtils.showLong("未查询到该城市空气质量数据")
                }
            } catch (e: Exception) {
                ToastUtils.showLong("未查询到该城市空气质量数据")
            }
        }
    }

    /**
     * Four states. Online with a city: show content and fetch. Online without a city: show the
     * location-failure panel. Offline with a city: show the network-failure panel and a toast.
     * Offline without a city: show the location-failure panel. The title is enabled only when no
     * city is stored.
     */
    private fun refreshUI() {
        city = YZCityUtils.queryLocationCity()
        if (isInternetAvailable()) {
            if (city != null) {
                tv_title.isEnabled = false
                // The title prefers the district, then the city, then the province. For example,
                // an empty district with city "杭州市" shows "杭州市".
                requireView().tv_title.text =
                    if (!city?.district.isNullOrEmpty()) city?.district ?: "" else if (!city?.city.isNullOrEmpty()) city?.city
                        ?: "" else city?.province ?: ""
                iv_loca_icon.visibility = View.GONE
                requireView().rl_fail.visibility = View.GONE
                requireView().sv_content.visibility = View.VISIBLE
                requireView().iv_bg_air_top.visibility = View.VISIBLE
                requireView().rl_network_fail.visibility = View.GONE
                getData()

            } else {
                requireView().tv_title.isEnabled = true
                requireView().tv_title.text = "位置获取失败"
                requireView().iv_loca_icon.visibility = View.VISIBLE
                requireView().rl_fail.visibility = View.VISIBLE
                requireView().sv_content.visibility = View.GONE
                requireView().rl_network_fail.visibility = View.GONE
                requireView().iv_bg_air_top.visibility = View.GONE
            }
        } else {
            if (city != null) {
                requireView().tv_title.isEnabled = false
                requireView().tv_title.text =
                    if (!city?.district.isNullOrEmpty()) city?.district ?: "" else if (!city?.city.isNullOrEmpty()) city?.city
                        ?: "" else city?.province ?: ""
                iv_loca_icon.visibility = View.GONE
                requireView().rl_fail.visibility = View.GONE
                requireView().sv_content.visibility = View.GONE
                requireView().iv_bg_air_top.visibility = View.GONE
                requireView().rl_network_fail.visibility = View.VISIBLE
                ToastUtils.showLong("网络不可用")

            } else {
                requireView().tv_title.isEnabled = true
                requireView().tv_title.text = "位置获取失败"
                requireView().iv_loca_icon.visibility = View.VISIBLE
                requireView().rl_fail.visibility = View.VISIBLE
                requireView().iv_bg_air_top.visibility = View.GONE
                requireView().sv_content.visibility = View.GONE
                requireView().rl_network_fail.visibility = View.GONE

            }
        }
    }

    /**
     * Replaces any showing loading dialog with a new one. The observer is set before startLocation
     * so that the result reaches it.
     */
    @SuppressLint("ResourceType")
    private fun requestLocation() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialog(requireActivity())
        loadingDialog!!.show()
        YZLocationUtils.getInstance().observer = observer
        YZLocationUtils.getInstance().startLocation()
    }

    /**
     * An empty AQI value counts as 0 for the label and the background, while tv_count shows the
     * raw string. Pollutant strings are parsed as Double and then truncated, so "35.8" becomes 35.
     * A non-numeric string throws, and startObserve's catch handles it.
     */
    @SuppressLint("SetTextI18n")
    private fun setDate() {
        if (mMojiAQI != null) {
            tv_count.text = mMojiAQI!!.value
            tv_type.text = WeatherTools.getAirQualityText(
                if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt()
            )
            getIndexBg(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt())

            // Clearing first keeps repeated responses from duplicating the six rows, which always
            // come in the order PM2.5, PM10, SO2, NO2, O3, CO.
            mData.clear()
            mData.add(
                YZQualityParameterBean(
                    "PM2.5",
                    "细颗粒物",
                    if (TextUtils.isEmpty(mMojiAQI?.pm25C)) 0 else mMojiAQI?.pm25C!!.toDouble().toInt(),
                    WeatherTools.getPM2_5Status(
                        if (TextUtils.isEmpty(mMojiAQI?.pm25C)) 0 else mMojiAQI?.pm25C!!.toDouble().toInt()
                    )
                )
            )

            mData.add(
                YZQualityParameterBean(
                    "PM10",
                    "粗颗粒物",
                    if (TextUtils.isEmpty(mMojiAQI?.pm10C)) 0 else mMojiAQI?.pm10C!!.toDouble().toInt(),
                    WeatherTools.getPM10Status(
                        if (TextUtils.isEmpty(mMojiAQI?.pm10C)) 0 else mMojiAQI?.pm10C!!.toDouble().toInt()
                    )
                )
            )

            mData.add(
                YZQualityParameterBean(
                    "SO2",
                    "二氧化硫",
                    if (TextUtils.isEmpty(mMojiAQI?.so2C)) 0 else mMojiAQI?.so2C!!.toDouble().toInt(),
                    WeatherTools.getSo2Status(
                        if (TextUtils.isEmpty(mMojiAQI?.so2C)) 0 else mMojiAQI?.so2C!!.toDouble().toInt()
                    )
                )
            )

            mData.add(
                YZQualityParameterBean(
                    "NO2",
                    "二氧化氮",
                    if (TextUtils.isEmpty(mMojiAQI?.no2C)) 0 else mMojiAQI?.no2C!!.toDouble().toInt(),
                    WeatherTools.getNo2Status(
                        if (TextUtils.isEmpty(mMojiAQI?.no2C)) 0 else mMojiAQI?.no2C!!.toDouble().toInt()
                    )
                )
            )

            mData.add(
                YZQualityParameterBean(
                    "O3",
                    "臭氧",
                    if (TextUtils.isEmpty(mMojiAQI?.o3C)) 0 else mMojiAQI?.o3C!!.toDouble().toInt(),
                    WeatherTools.getO3Status(
                        if (TextUtils.isEmpty(mMojiAQI?.o3C)) 0 else mMojiAQI?.o3C!!.toDouble().toInt()
                    )
                )
            )

            mData.add(
                YZQualityParameterBean(
                    "CO",
                    "一氧化碳",
                    if (TextUtils.isEmpty(mMojiAQI?.coC)) 0 else mMojiAQI?.coC!!.toDouble().toInt(),
                    WeatherTools.getCOStatus(
                        if (TextUtils.isEmpty(mMojiAQI?.coC)) 0 else mMojiAQI?.coC!!.toDouble().toInt()
                    )
                )
            )

        }
        // The chart is configured only for a non-null, non-empty forecast; otherwise whatever it
        // showed before stays.
        if (mAqiForecast != null) {
            if (mAqiForecast!!.isNotEmpty()) {
                linechartview.setNoDataText("没有数据哦")
                linechartview.isScaleEnabled = false
                linechartview.isDoubleTapToZoomEnabled = false
                linechartview.setExtraOffsets(0f, 0f, 0f, 20f)
                linechartview.xAxis.setDrawLabels(false)

                val description = linechartview.description
                description.isEnabled = false //设置是否显示数据集的描述标签 去掉右下角Description Label

                val legend = linechartview.legend
                legend.isEnabled = false //去掉legend

                linechartview.animateXY(2500, 2500)


                // 设置X轴的位置
                val xLabel = linechartview.xAxis
                xLabel.position = XAxis.XAxisPosition.BOTTOM
                xLabel.axisMinimum = 0.0f
                xLabel.axisMaximum = mAqiForecast!!.size.toFloat()
                linechartview.setVisibleXRange(0f, mAqiForecast!!.size.toFloat())
                xLabel.setLabelCount(mAqiForecast!!.size)
                // This overrides the minimum of 0 set above. With 5 entries, bars sit at x = 0..4
                // on an axis from -0.5 to 5, leaving half a slot before the first bar.
                xLabel.axisMinimum = -0.5f
                xLabel.granularity = 1f

                //字体颜色
                xLabel.textSize = 12f
                xLabel.textColor = Color.parseColor("#999999")

                //自定义显示数据
                xLabel.valueFormatter = object : ValueFormatter() {
                    // Turns the bar's x value back into a list index and shows that entry's
                    // yyyy-MM-dd date as MM/dd. Values past the end give "", and -0.5 truncates to
                    // index 0.
                    override fun getFormattedValue(value: Float): String {
                        val index: Int = value.toInt()
                        return if (index < mAqiForecast!!.size) {
                            YZDateUtils.dateToStr(
                                YZDateUtils.strToDate(
                                    mAqiForecast!![index].date,
                                    "yyyy-MM-dd"
                                ), "MM/dd"
                            )

                        } else ""
                    }
                }
                xLabel.labelRotationAngle = 5f

                val rightAxis = linechartview.axisRight //获取右边的轴线
                rightAxis.isEnabled = false //设置不显示图表上的右轴

                val leftAxis = linechartview.axisLeft
                // The Y axis tops out at 100 or at the largest forecast value, whichever is
                // higher. A maximum of 160 gives 160; a maximum of 40 gives 100.
                leftAxis.axisMaximum = maxOf(100f, mAqiForecast!!.maxOf { it.value }.toFloat()) //设置Y轴坐标最大值
                leftAxis.axisMinimum = 0f //设置Y轴坐标最小值
                leftAxis.textSize = 15f


                val values = ArrayList<BarEntry>() //BarEntry声明一个数组集合
                // Each forecast entry becomes one bar at x equal to its index, with height equal
                // to its AQI value.
                for (i in mAqiForecast!!.indices) {
                    values.add(BarEntry(i.toFloat(), mAqiForecast!![i].value.toFloat())) //循环遍历，将数据依次添加到集合中
                }
                val set1: BarDataSet
                //BarDataSet，一个 BarDataSet 对象就是一组数据的集合
                set1 = BarDataSet(values, "")
                set1.setColor(Color.parseColor("#333333"))
                set1.setValueTextSize(15f)
                set1.setValueTextColor(Color.parseColor("#4DA7FF"))
                val dataSets: ArrayList<IBarDataSet> = ArrayList()

                dataSets.add(set1)
                val data = BarData(*dataSets.toTypedArray())
                // Half of the 1-unit spacing set by the granularity, so bars never touch.
                data.barWidth = 0.5f
                linechartview.setData(data)
                linechartview.invalidate()
            }
        }

        // A new adapter is built on every call and handed mData itself, so a click position maps
        // straight to mData. This runs even when mMojiAQI is null, showing an empty or old list.
        val adapter = YZQualityParameterAdapter()
        rcv_quality_parameter.adapter = adapter
        adapter.setNewInstance(mData)
        adapter.setOnItemClickListener { _, _, position ->
            YZAirQualityDetailActivity.actionStart(requireActivity(), mData[position])
        }


    }

    /**
     * Opens this app's details page in system settings with request code 1000.
     */
    private fun toSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, 1000)
    }

    /**
     * Used when online with GPS on but checkLoca fails, which means permissions are missing.
     * Confirm leads to app settings; cancel does nothing.
     */
    private fun toSettingDialog() {
        val dialog = YZRequestLocationPermissionDialog2()
        dialog.onLocationDialogClickListener = object :
            YZRequestLocationPermissionDialog2.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                toSetting()
            }

            override fun onLocationDialogCancel() {
            }

        }
        dialog.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Used when GPS is off. Confirm opens the system location settings with request code 999;
     * cancel does nothing.
     */
    private fun toSystemGPS() {
        val dialog = YZRequestLocationPermissionDialog()
        dialog.onLocationDialogClickListener = object :
            YZRequestLocationPermissionDialog.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                val locationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(locationIntent, 999)

            }

            override fun onLocationDialogCancel() {
            }

        }
        dialog.show(requireActivity().supportFragmentManager, "")

    }


    //需要进行检测的权限数组
    fun hasPermissions(vararg permissions: String): Boolean {
        // Stops at the first denied permission and returns false; an empty argument list returns
        // true.
        for (perm in permissions) {
            if (isPermissionDenied(perm)) {
                return false
            }
        }
        return true
    }

    /**
     * Resolves the view model through Koin with no qualifier and no parameters.
     */
    override fun initVM(): WeatherViewModelYZ =
        getViewModel(WeatherViewModelYZ::class, null, null)

    override fun setLayoutResId(): Int = R.layout.yz_fragment_air_quality

    override fun initView() {
        // Lets ImmersionBar size status_bar_view to the status bar.
        ImmersionBar.with(this).apply {
            statusBarView(R.id.status_bar_view)
            init()
        }
        tv_count.setOnClickListener { startActivity(Intent(requireActivity(), YZAQIIndexActivity::class.java)) }
        YZRxUtils.doubleClick(tv_title, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // All checks pass: locate. Online with GPS on: the failure must be permissions, so
                // offer app settings. Online with GPS off: offer GPS settings. Offline: only a
                // toast, whatever the GPS state.
                if (checkLoca()) {
                    requestLocation()
                } else {
                    if (isInternetAvailable()) {
                        if (isGps()) {//打开GPS
                            toSettingDialog()
                        } else {//关闭GPS
                            toSystemGPS()
                        }
                    } else {
                        ToastUtils.showLong("请连接网络")

                    }
                }
            }

        })

        // Shows the stored city at once and, if online, starts the weather fetch.
        refreshUI()

        YZRxUtils.doubleClick(tv_query, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // The input is trimmed; blank input gets a toast instead of a query.
                val queryCity: String = requireView().et_query_content.text.toString().trim()
                if (queryCity.isEmpty()) {

                    ToastUtils.showLong("请输入查询城市")
                    return
                }
                queryAir(requireView().et_query_content.text.toString().trim())

            }

        })

    }


    override fun startObserve() {

        // The observer is bound to the fragment's lifecycle. The loading dialog is dismissed
        // before anything else, so success and failure both close it. A null emission is ignored,
        // an Exception shows a toast, "hf" weather is ignored, and "moji" weather updates the
        // fields and redraws.
        mViewModel.weather.observe(this) {
            try {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                if (it == null) return@observe
                if (it is Exception) {
                    ToastUtils.showLong("服务异常，请稍后重试")
                } else if (it is Weather) {
                    when (it.weatherProvider) {
                        "hf" -> {

                        }
                        "moji" -> {
                            // Without mojiData the previous AQI and forecast are kept and nothing
                            // is redrawn.
                            if (it.mojiData == null) return@observe
                            mAqiForecast = it.mojiData?.aqiForecast
                            mMojiAQI = it.mojiData?.aqi


                            setDate()
                        }
                    }
                }
            } catch (e: Exception) {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                ToastUtils.showLong("服务异常，请稍后重试")
            }
        }
    }

    override fun initData() {

    }


}
