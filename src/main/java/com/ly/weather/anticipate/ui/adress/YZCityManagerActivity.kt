/*
 * Lists the saved cities from YZCityUtils and reports changes to other screens through EventBus
 * messages that carry a city id and a tag string. The adapter holds the edit flag. When edit mode
 * is off, tapping a row posts "city_select" and closes the screen. After every change, refresh()
 * reloads the list from storage.
 */
package com.ly.weather.anticipate.ui.adress

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZMessageEvent
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import org.greenrobot.eventbus.EventBus

/**
 * 城市管理：已添加的城市（图标、温度范围），编辑时可删除、设为默认；点城市回首页显示它，添加进城市选择
 */
class YZCityManagerActivity : YZBaseActivity() {
    private val adapter = YZCityManagerAdapter()

    override fun setLayoutId() = R.layout.hc_activity_city_manager

    override fun initView(savedInstanceState: Bundle?) {
        YZStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_city_manager_top))
        val recyclerView = findViewById<RecyclerView>(R.id.rv_city_manager)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val tvEdit = findViewById<TextView>(R.id.tv_city_manager_edit)
        tvEdit.setOnClickListener {
            // notifyDataSetChanged rebinds every row so each one picks up the new mode.
            adapter.isEdit(!adapter.getEdit())
            tvEdit.text = if (adapter.getEdit()) "完成" else "编辑"
            adapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_city_manager_add).setOnClickListener {
            YZCitySelectActivity.show(this, YZCitySelectActivity.TYPE_FROM_HOME)
            // Finishing here means that leaving city selection does not return to this list.
            finish()
        }
        findViewById<android.view.View>(R.id.iv_city_manager_back).setOnClickListener { finish() }
        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = adapter.data[position]
            when (view.id) {
                R.id.ibn_delete -> deleteCity(bean)
                R.id.tv_select_city -> {
                    YZCityUtils.updateCity(bean)
                    refresh()
                    EventBus.getDefault().post(YZMessageEvent(bean.cityId, "city_select_change"))
                }
                // Row taps are ignored in edit mode.
                R.id.ll_content -> if (!adapter.getEdit()) {
                    EventBus.getDefault().post(YZMessageEvent(bean.cityId, "city_select"))
                    finish()
                }
            }
        }
    }

    override fun initData() {
        refresh()
    }

    private fun deleteCity(bean: YZAdressManagerBean) {
        YZCityUtils.deleteCity(bean)
        val rest = YZCityUtils.getSelectCitys()
        // If the deleted city was the default, the first remaining city becomes the default.
        // Deleting the last city leaves no default and posts no event.
        if (bean.isDefault && rest.isNotEmpty()) {
            YZCityUtils.updateCity(rest[0])
        }
        refresh()
        if (rest.isNotEmpty()) {
            // The event carries the deleted city's id, not the id of the new default.
            EventBus.getDefault().post(YZMessageEvent(bean.cityId, "city_select_change"))
        }
    }

    private fun refresh() {
        // Replaces the adapter data with the currently stored list.
        adapter.setNewInstance(YZCityUtils.getSelectCitys())
    }
}
