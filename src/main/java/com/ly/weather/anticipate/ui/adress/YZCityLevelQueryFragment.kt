/*
 * Lets the user drill down from province to city to district in a three-column grid and add the
 * chosen district as a managed city. The province and city fields record the path: both null shows
 * provinces, only province set shows cities, both set shows districts. Each level loader replaces
 * the adapter data and refreshes the header, backupOneLevel climbs one level, and a district tap
 * saves the city, posts a selection event and restarts the main screen.
 */
package com.ly.weather.anticipate.ui.adress

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZAdressBean
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZMessageEvent
import com.ly.weather.anticipate.ui.MainActivity
import com.ly.weather.anticipate.ui.base.YZBaseFragment
import com.ly.weather.anticipate.util.ObjectUtils
import com.ly.weather.anticipate.util.SizeUtils
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.view.SpaceDecoration

import org.greenrobot.eventbus.EventBus

class YZCityLevelQueryFragment : YZBaseFragment() {

    private var province: YZAdressBean? = null
    private var city: YZAdressBean? = null

    var fromType=0

    /**
     * Main-looper handler that delays the selection event after a city is saved.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private var isClick = false
    /**
     * Time of the last accepted tap; starting at 0 lets the first tap through.
     */
    private var clickTime: Long = 0

    override fun initData() {

    }

    override fun setLayoutResId(): Int {
        return R.layout.hc_fragment_level_query
    }

    override fun initView() {
        // Header and back arrow start hidden because the first level shown is provinces.
        requireView().findViewById<TextView>(R.id.tvAddressInfo).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.tvGoBackUpOneLevel).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =  GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SpaceDecoration(
                SizeUtils.dp2px(6f)
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Which branch runs depends on which of province and city are already set.
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (isClick) {
                    return
                }
                isClick = true
                // Taps within 1000 ms of the last accepted one are dropped, e.g. a tap at 1500 ms
                // after one at 1000 ms is ignored.
                if (System.currentTimeMillis() - clickTime < 1000) {
                    isClick = false
                    return
                }
                clickTime = System.currentTimeMillis()
                isClick = false
                val data = adapter.data[position] as YZAdressBean
                if (ObjectUtils.isEmpty(province)) {
                    getCityList(data)
                } else if (ObjectUtils.isEmpty(city)) {
                    getDistrict(data)
                } else {
                    val selectCitys = YZCityUtils.getSelectCitys()
                    // At ten saved cities the tap stops with a limit toast, before the duplicate
                    // check runs.
                    if (selectCitys.size == 10) {
                        ToastUtils.showLong("最多只能添加10个城市")
                        return
                    }
                    // A district whose code equals any saved city's code is rejected as already
                    // present.
                    var isExist = false
                    for (managerBean in selectCitys) {
                        if (TextUtils.equals(data.code, managerBean.code)) {
                            isExist = true
                        }
                    }
                    if (isExist) {
                        //当前城市已存在
                        ToastUtils.showLong("当前城市已存在")
                        return
                    }
                    // The entry is built from the chosen city's name and the tapped district's
                    // code, then given the province and district names.
                    val managerBean = YZAdressManagerBean(city!!.name!!, data.code!!)
                    managerBean.province = province!!.name
                    managerBean.district = data.name!!//区县
                    // A false result from insertCity is also reported with the limit toast.
                    if (YZCityUtils.insertCity(managerBean)) {
                        // The event is posted 100 ms later on the main thread, after startActivity
                        // and finish below have already run.
                        mHandler.postDelayed({
                            EventBus.getDefault().post(
                                YZMessageEvent(
                                    managerBean.cityId,
                                    "city_select"
                                )
                            )
                        }, 100)
                            // CLEAR_TOP with NEW_TASK brings MainActivity forward and closes
                            // activities above it; this activity is then finished.
                            val intent = Intent(activity, MainActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        activity?.finish()
                    } else {
                        ToastUtils.showLong("最多只能添加10个城市")
                    }
                }
            }

        })
        YZRxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.tvGoBackUpOneLevel), object : YZRxUtils.OnEvent{
            override fun onEventClick() {
                backupOneLevel()
            }
        },1)

        // Initial level is the province list.
        getProvince()
    }

    /**
     * Created on first access in initView and reused for every level.
     */
    private val adapter: YZCityLevelQueryAdapter by lazy {
        YZCityLevelQueryAdapter(R.layout.hc_item_hot_city)
    }

    /**
     * 市级
     */
    private fun getCityList(cityEntity: YZAdressBean) {
        // province is set before setTitleInfo so the header shows the new level.
        val citys = YZCityUtils.getCitys(cityEntity.code!!)
        province = cityEntity
        adapter.setNewInstance(citys.toMutableList())
        setTitleInfo()
    }

    /**
     * 区县
     */
    private fun getDistrict(cityEntity: YZAdressBean) {
        // city is set before setTitleInfo so the header includes the city name.
        val districts = YZCityUtils.getDistricts(cityEntity.code!!)
        city = cityEntity
        adapter.setNewInstance(districts.toMutableList())
        setTitleInfo()
    }

    /**
     * 省级
     */
    private fun getProvince() {
        // The local name shadows the province field, which stays unchanged; null entries are
        // dropped before display.
        val province = YZCityUtils.getProvince()
        adapter.setNewInstance(province.filterNotNull().toMutableList())
        setTitleInfo()
    }

    private fun setTitleInfo() {
        // The header shows only below province level; its text joins the province and city names
        // with "、", e.g. province "P" with no city gives "P、".
        if (ObjectUtils.isEmpty(province)) {
            requireView().findViewById<TextView>(R.id.tvAddressInfo).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.tvGoBackUpOneLevel).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvAddressInfo).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.tvGoBackUpOneLevel).visibility = View.VISIBLE
            var proVince = ""
            var cityName = ""
            if (province != null) {
                proVince = province?.name ?: ""
            }
            if (city != null) {
                cityName = city?.name ?: ""
            }
            val hcInfo = "$proVince、$cityName"
            requireView().findViewById<TextView>(R.id.tvAddressInfo).text = hcInfo
        }
    }

    /**
     * 返回上一级
     */
    private fun backupOneLevel() {
        Log.i("LocationUtils", "" + (province!!.name ?: ""))
        if (ObjectUtils.isEmpty(province)) {
            return
        }
        // With a city chosen, clearing it and reloading the province's cities returns to city
        // level; otherwise clearing province returns to the province list.
        if (ObjectUtils.isNotEmpty(city)) {
            city = null
            getCityList(province!!)
        } else if (ObjectUtils.isNotEmpty(province)) {
            province = null
            getProvince()
        }
    }
}
