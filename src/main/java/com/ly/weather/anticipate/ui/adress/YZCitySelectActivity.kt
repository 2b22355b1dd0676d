/*
 * Lets the user pick a city by searching, by browsing two pager tabs, or by device location, and
 * then opens the main screen. initView wires the pager, the tab and button clicks, the search list
 * and the text watcher, and registers an observer on the YZLocationUtils singleton.
 * requestLocation opens the location dialog, sets isRequLocation and starts locating. The observer
 * ignores results until that flag is set, then sends each result to updateLocationFailed or
 * showLocationSuccessDialog. fromType comes from the launching intent, is passed to both fragments
 * and decides where back navigation goes.
 */
package com.ly.weather.anticipate.ui.adress

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.ext.hideSoftInput
import com.ly.weather.anticipate.ui.MainActivity
import com.ly.weather.anticipate.ui.adress.dialog.YZLocationDialog
import com.ly.weather.anticipate.ui.adress.dialog.YZRequestLocationPermissionDialog
import com.ly.weather.anticipate.ui.base.YZBaseVMActivity
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.YLogUtils
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.util.YZLocationUtils
import com.ly.weather.anticipate.util.isInternetAvailable
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import com.ly.weather.anticipate.vm.WeatherViewModelYZ
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.util.Observable
import java.util.Observer
import kotlinx.android.synthetic.main.hc_activity_address_select.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 城市选择
 */
class YZCitySelectActivity : YZBaseVMActivity<WeatherViewModelYZ>() {
    /**
     * Built on first use, which happens in initView when the adapter is attached to
     * rvSearchAddress.
     */
    private val searchAddressAdapter: YZSearchCityAdapter by lazy(SearchCityAdapterFactory)
    private lateinit var viewpagerAdapter: YZBaseFragmentAdapter
    /**
     * Created once by showLocationDialog and reused. Every setState call goes through ?., so it
     * does nothing until a location request has created the dialog.
     */
    internal var locationDialog: YZLocationDialog? = null
    private var isShowPermissionDialog = false
    /**
     * Gate for the observer: location updates that arrive before requestLocation are dropped. The
     * shown code only ever sets it to true.
     */
    internal var isRequLocation = false
    /**
     * Stays TYPE_FROM_HOME when the launching intent carries no type extra.
     */
    private var fromType = TYPE_FROM_HOME
    /**
     * clickTime holds the time of the last accepted search-result click and drives the 2000 ms
     * throttle in the item click listener.
     */
    private var clickTime = 0L
    private var isClick = false
    /**
     * Runs on the main looper so delayed event posts reach the UI thread; onDestroy removes every
     * pending callback.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    companion object {
        const val TYPE_FROM_SPLASH = 0
        const val TYPE_FROM_HOME = 1
        private const val KEY_TYPE = "keyType"

        // Only TYPE_FROM_SPLASH gets special handling in onBackPressed, so any other type value
        // behaves like TYPE_FROM_HOME.
        fun show(context: Context, type: Int) {
            val intent = Intent(context, YZCitySelectActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId() = R.layout.hc_activity_address_select

    override fun initVM() = getViewModel<WeatherViewModelYZ>()

    override fun startObserve() {

    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        YZStatusBarUtil.setPaddingSmart(this, toolbar)
        fromType = intent.getIntExtra(KEY_TYPE, TYPE_FROM_HOME)
        // Pre-fills the location label from the saved location entry, preferring district and
        // falling back to city when district is null or empty.
        val savedLocation: YZAdressManagerBean? = YZCityUtils.getSelectCitys()?.find { it.isLocation }
        if (savedLocation != null) {
            if (savedLocation.district.isNullOrEmpty()) {
                tvLocationFailed.text = savedLocation.city
            } else {
                tvLocationFailed.text = savedLocation.district
            }
        }

        // Registered before any requestLocation call so the first result is not missed; it is
        // removed again in onDestroy and onBackPressed.
        YZLocationUtils.getInstance().setObserver(observer)
        val list = arrayListOf<Fragment>()
        // Locates automatically only when opened from splash with permission already granted; from
        // home the user must tap tvStartLocation.
        if (checkPermission()) {
            if (fromType == TYPE_FROM_SPLASH){
                requestLocation()
            }
        } else {
            if (!isShowPermissionDialog) {
            }
        }
        // Page 0 is the hot city list and page 1 the level query; switchTab and the tab clicks use
        // the same indexes.
        list.add(YZHotCityFragment().apply {
            fromType = this@YZCitySelectActivity.fromType
        })
        list.add(
            YZCityLevelQueryFragment().apply {
                fromType = this@YZCitySelectActivity.fromType
            }
        )
        viewpagerAdapter = YZBaseFragmentAdapter(this, supportFragmentManager, list)
        vpSelectAddress.adapter = viewpagerAdapter
        // Keeps the tab styling in step with the pager whether the page changes by swipe or by a
        // tab click.
        vpSelectAddress.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                switchTab(position)
            }
        })
        YZRxUtils.doubleClick(tvHotCity, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                vpSelectAddress.currentItem = 0
            }
        })
        YZRxUtils.doubleClick(tvLevelQuery, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                vpSelectAddress.currentItem = 1
            }
        })
        YZRxUtils.doubleClick(tvCancel, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        // With permission, this starts locating at once; without it, an explanation dialog comes
        // first and then the system prompt.
        YZRxUtils.doubleClick(tvStartLocation, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                if (checkPermission()) {
                    requestLocation()
                } else {
                    showLocationPermissionDialog()
                }
            }
        })
        rvSearchAddress.layoutManager = LinearLayoutManager(this)
        rvSearchAddress.adapter = searchAddressAdapter
        searchAddressAdapter.setEmptyView(R.layout.hc_layout_search_empty_view)
        // Throttle: the first click is accepted because clickTime starts at 0. After a click
        // accepted at t=1000, a click at t=2500 is ignored (1500 < 2000) and one at t=3100 is
        // accepted. isClick is set and cleared within the same call.
        searchAddressAdapter.setOnItemClickListener { adapter, _, position ->

            if (isClick) return@setOnItemClickListener
            isClick = true
            if (System.currentTimeMillis() - clickTime < 2000L) {
                isClick = false
                return@setOnItemClickListener
            }
            clickTime = System.currentTimeMillis()
            isClick = false
            val city = adapter.data[position] as YZAdressManagerBean
            val currentCitys = YZCityUtils.getSelectCitys()
            // Caps the list at 10 cities; the check is for exactly 10.
            if (currentCitys.size == 10) {
                ToastUtils.showLong("最多只能添加10个城市")
                return@setOnItemClickListener
            }
            var isHasCity = false
            // Duplicates are matched by code, and TextUtils.equals also treats two null codes as
            // equal.
            currentCitys.forEach {
                if (TextUtils.equals(city.code, it.code)) {
                    isHasCity = true
                }
            }
            if (isHasCity) {
                ToastUtils.showLong("当前城市已存在")
                return@setOnItemClickListener
            }
            // The city is stored first, the select event is posted 100 ms later, and then
            // MainActivity is brought forward with CLEAR_TOP while this screen finishes.
            YZCityUtils.insertCity(city)
            mHandler.postDelayed(PostCitySelectEvent(city), 100)

            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
        etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Empty input hides the results, and the bare generic place words only show a toast.
            // Any other text is passed to the adapter through setSearchText and searched by name.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty()) {
                    rvSearchAddress.visibility = View.GONE
                } else if (s.toString() == "中国" || s.toString() == "省" || s.toString() == "市" || s.toString() == "区" || s.toString() == "县") {
                    ToastUtils.showLong("请输入具体城市名称")
                } else {
                    searchAddressAdapter.setSearchText(s.toString())
                    rvSearchAddress.visibility = View.VISIBLE
                    val cites = YZCityUtils.getCitesByName(s.toString())
                    setNewAddressList(cites)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

    }

    override fun onDestroy() {
        super.onDestroy()
        YZLocationUtils.getInstance().deleteObserver(observer)
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The selected tab is blue, fully opaque, 17sp and shows its underline view; the other tab is
     * black at half alpha, 16sp, with its underline hidden.
     */
    private fun switchTab(pos: Int) {
        tvHotCity.setTextColor(if (pos == 0) Color.parseColor("#5099FF") else Color.BLACK)
        tvHotCity.alpha = if (pos == 0) 1.0f else 0.5f
        tvHotCity.textSize = if (pos == 0) 17.0f else 16.0f
        viewHotCity.visibility = if (pos == 0) View.VISIBLE else View.GONE
        tvLevelQuery.setTextColor(if (pos == 1) Color.parseColor("#5099FF") else Color.BLACK)
        tvLevelQuery.alpha = if (pos == 1) 1.0f else 0.5f
        tvLevelQuery.textSize = if (pos == 1) 17.0f else 16.0f
        viewLevelQuery.visibility = if (pos == 1) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the whole result list; an empty list shows the empty view set in initView.
     */
    fun setNewAddressList(address: MutableList<YZAdressManagerBean>) {
        searchAddressAdapter.setNewInstance(address)
    }

    /**
     * Shows the same dialog instance on each request instead of creating a new one.
     */
    fun showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = YZLocationDialog()
        }
        locationDialog?.show(supportFragmentManager, "")
    }

    /**
     * Marks the dialog as successful, posts the location-city event 100 ms later, and then opens
     * MainActivity and finishes, as the search path does.
     */
    fun showLocationSuccessDialog(address: String, hasLocationCityEntity: Boolean) {
        locationDialog?.setState(YZLocationDialog.TYPE_SUCCESS, address)
        mHandler.postDelayed(PostLocationCitySelectEvent, 100)
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Picks the failure message. With no network it shows a no-network message; with network but
     * GPS off it offers to open the location settings; otherwise it shows a generic failure. The
     * dialog is set to failed in every case.
     */
    fun updateLocationFailed() {
        YLogUtils.e("test 0000")
        if (isInternetAvailable()){
            if (isGps()){
                tvLocationFailed.text = "定位失败"
            }else{
                tvLocationFailed.text = "GPS未打开"
                ToastUtils.showLong("请打开系统定位开关")
                toSystemGPS()
            }
        }else{
            tvLocationFailed.text = "无网络连接"
            ToastUtils.showLong("请连接网络")
        }
        locationDialog?.setState(YZLocationDialog.TYPE_FAILED)
    }

    /**
     * Opens the system location settings with request code 999, which onActivityResult checks when
     * the user comes back.
     */
    private fun toSystemGPS() {
        val dialog = YZRequestLocationPermissionDialog()
        dialog.onLocationDialogClickListener = (object :
            YZRequestLocationPermissionDialog.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 999)
            }

            override fun onLocationDialogCancel() {
                ToastUtils.showLong("请手动选择城市")
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; locating is retried only if the GPS provider is now enabled.
        if (requestCode == 999) {
            if (isGps()){
                requestLocation()
            }
        }
    }

    /**
     * 判断GPS是否打开
     */
    private fun isGps(): Boolean {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * A state other than 1 counts as failure. Otherwise updateLocation decides the outcome: 0
     * means failure, 1 means success and leave the screen, and 2 marks the dialog successful but
     * stays here. The cast assumes the observable is the YZLocationUtils singleton.
     */
    private val observer = object : Observer {
        override fun update(o: Observable?, arg: Any?) {
            if (!isRequLocation)
                return
            val locationCity = (o as YZLocationUtils).city
            //定位失败
            if (locationCity.state != 1){
                updateLocationFailed()
                return
            }
            // Queried before updateLocation runs, so it reflects the stored location city as it
            // was before this update.
            val hasHomeCity = YZCityUtils.queryLocationCity()
            if (locationCity.district.isNullOrEmpty()) {
                tvLocationFailed.text = locationCity.city
            } else {
                tvLocationFailed.text = locationCity.district
            }
            val updateResult = YZCityUtils.updateLocation(locationCity)


            if (updateResult == 0) {
                updateLocationFailed()

            } else if (updateResult == 1) {
                // Uses district when it is non-empty, otherwise city, otherwise an empty string.
                val name = locationCity.district.takeUnless { it.isNullOrEmpty() } ?: locationCity.city ?: ""
                tvLocationFailed.text = name
                showLocationSuccessDialog(name, hasHomeCity!=null)
            } else if (updateResult == 2) {

                locationDialog?.setState(YZLocationDialog.TYPE_SUCCESS)
            }
        }
    }

    private fun onPermissionSuccess() {
        requestLocation()
    }

    /**
     * The dialog is shown and the gate flag set before locating starts, so even a result that
     * arrives straight away passes the observer's check.
     */
    private fun requestLocation() {
        showLocationDialog()
        isRequLocation = true
        //开始定位
        YZLocationUtils.getInstance().startLocation()
    }

    private fun onPermissionFail() {
        ToastUtils.showLong("您已取消自动定位，请手动选择城市")
    }

    /**
     * Confirming leads to the system permission request; cancelling only shows a toast telling the
     * user to choose a city by hand.
     */
    private fun showLocationPermissionDialog() {
        isShowPermissionDialog = true
        val dialog = YZRequestLocationPermissionDialog()
        dialog.onLocationDialogClickListener = (object :
            YZRequestLocationPermissionDialog.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                requestPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                )
            }

            override fun onLocationDialogCancel() {
                ToastUtils.showLong("您已取消自动定位，请手动选择城市")
            }
        })
        dialog.show(supportFragmentManager, "")
    }


    /**
     * Hides the keyboard before closing; when nothing has focus it passes a new View instead.
     */
    override fun finish() {
        hideSoftInput(currentFocus?:View(this))
        super.finish()
    }
    /**
     * requestEachCombined emits one combined result. It is granted only if all three permissions
     * are granted; if any denial can still be asked again, the rationale flag is set; otherwise
     * the user is sent to the app settings page.
     */
    protected fun requestPermission(vararg permissions: String) {
        val rxPermissions = RxPermissions(this)
        rxPermissions
            .requestEachCombined(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
            )
            .subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission?) {
                    if (permission!!.granted) {
                        onPermissionSuccess()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        //拒绝权限
                        onPermissionFail()
                    } else {
                        toSetting()
                    }
                }
            })
    }

    /**
     * Opens this app's system details page, where the user can grant the permission by hand.
     */
    private fun toSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * True only when none of the three location permissions is denied.
     */
    private fun checkPermission(): Boolean {
        return hasPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
    }


    private fun isPermissionDenied(perm: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            perm
        ) == PackageManager.PERMISSION_DENIED
    }

    /**
     * Returns false on the first denied permission; an empty argument list returns true.
     */
    protected fun hasPermissions(vararg permissions: String): Boolean {
        for (perm in permissions) {
            if (isPermissionDenied(perm)) {
                return false
            }
        }
        return true
    }

    /**
     * The observer is removed first so that a late location result cannot navigate after this
     * point. Splash launches return to MainActivity with the "tag" and "fromTag" extras; home
     * launches go to the city manager.
     */
    override fun onBackPressed() {
        YZLocationUtils.getInstance().deleteObserver(observer)
        if (fromType == TYPE_FROM_SPLASH) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("tag", "splash")
            intent.putExtra("fromTag", 1)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            startActivity(Intent(this, YZCityManagerActivity::class.java))
            finish()
        }
    }
}
