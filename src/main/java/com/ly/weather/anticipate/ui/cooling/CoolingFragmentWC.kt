/*
 * Shows the phone temperature stored in SLSourceConfig as a whole number, a circular progress and
 * a tip line, and opens PhoneCoolingActivityWC from the cooling button. Battery change events
 * observed through YHBatteryViewModel overwrite that shared temperature and redraw the view. The
 * view is redrawn again when the cooling screen returns result 301 for request 300, and whenever
 * the fragment becomes visible after being hidden.
 */
package com.ly.weather.anticipate.ui.cooling

import android.content.Intent
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseFragment
import com.ly.weather.anticipate.ui.multifun.battery.CSBatteryChangeEvent
import com.ly.weather.anticipate.util.YZRxUtils

import com.sl.source.config.SLSourceConfig

class CoolingFragmentWC : YZBaseFragment() {
    override fun initData() {
    }

    override fun initView() {
        showData()
        // The listener given to YZRxUtils.doubleClick starts the cooling screen with request code
        // 300, which onActivityResult checks.
        YZRxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_to_cooling), object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                startActivityForResult(Intent(requireActivity(), PhoneCoolingActivityWC::class.java), 300)

            }
        })
        var viewModel = ViewModelProviders.of(this).get(YHBatteryViewModel::class.java)
        viewModel.batteryChangeEventMutableLiveData.observe(this,
                Observer<CSBatteryChangeEvent?> {

                    // Overwrites the shared temperature, which showData and the cooling finish
                    // screen both read.
                    SLSourceConfig.getInstance().temperature = it.batteryTem!!.toDouble()
                    showData()
                }
        )
        refreshUi()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 300 is the request sent to PhoneCoolingActivityWC, 301 its result after cooling
        if (requestCode == 300 && resultCode == 301) {
            refreshUi()
        }
    }

    private fun refreshUi() {
        showData()
    }

    private fun showData() {
        view!!.findViewById<TextView>(R.id.tv_temp_one).text = SLSourceConfig.getInstance().temperature.toInt().toString()
        // Progress is twice the temperature, so 36.5° gives 73.
        view!!.findViewById<CircleProgressView>(R.id.circle_progress).setProgress((SLSourceConfig.getInstance().temperature * 2).toFloat(), true)
        view!!.findViewById<TextView>(R.id.tv_tem_tip).text = "当前手机温度" + SLSourceConfig.getInstance().temperature.toInt() + "°" + "，降温可缓解手机发热"
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_cooling

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showData()
        }
    }
}
