/*
 * Shows battery status on a screen driven by two LiveData streams from an activity-scoped
 * CSBatteryViewModel. The change observer caches the level in percent and fills the level, health,
 * temperature, voltage and technology views. The connect observer caches isConnected and uses
 * percent to write an estimated time and to color three charge-stage labels. The connect text
 * needs the current level, so after each level change the change observer sets the connect
 * LiveData to its own current value. That makes the connect observer run again with the new
 * percent.
 */
package com.ly.weather.anticipate.ui.multifun.battery

import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.ui.multifun.BatteryPower3View
import com.ly.weather.anticipate.util.YZStatusBarUtil

import org.jetbrains.anko.textColorResource

import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.Observer

class BatteryActivitySL : YZBaseActivity() {
    /**
     * Last connection state from the connect observer; it stays false until the first event
     * arrives.
     */
    var isConnected = false
    /**
     * -1 marks that no level has arrived yet, so the first change event always differs from it and
     * fills the views.
     */
    var percent = -1
    override fun setLayoutId(): Int {
        return R.layout.activity_battery
    }

    override fun initData() {

    }

    override fun onStart() {
        super.onStart()
    }

    // Formats a duration given in hours as "X小时Y分钟"
    private fun getTime(hours: Float):String {
        // Whole hours come from truncating the input, and minutes from truncating the fractional
        // part times 60, so 7.5 gives 7小时30分钟; abs keeps negative input from showing minus signs.
        return Math.abs(hours.toInt()).toString() + "小时" + Math.abs(((hours - hours.toInt()) * 60).toInt()).toString() + "分钟"
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        YZStatusBarUtil.setPaddingSmart(this, rl_top)
        YZStatusBarUtil.darkMode(this)

        val mModel =
            ViewModelProviders.of(this).get(CSBatteryViewModel::class.java)
        mModel.batteryConnectEventMutableLiveData
            .observe(this,


                object : Observer<CSBatteryConnectEvent?> {
                    override fun onChanged(event: CSBatteryConnectEvent?) {
                        this@BatteryActivitySL.isConnected = event?.isConnected!!
                        if (this@BatteryActivitySL.isConnected) {
                            // The charging estimate assumes 10 minutes per missing percent: at 40%
                            // it is 600/60 = 10 hours, shown as 10小时0分钟.
                            if (percent == 100) {
                                findViewById<TextView>(R.id.tv_time).setText("已充满");
                            } else {
                                findViewById<TextView>(R.id.tv_time).setText(
                                    "预计需要" + getTime(
                                        (10.0f * (100 - percent)) / 60
                                    ) + "充满"
                                )
                            }
                            findViewById<ImageView>(R.id.iv_charge).visibility = View.VISIBLE;
                            // Three charge stages: below 80 lights the first label, exactly 100
                            // the third, and 80 to 99 the second.
                            if (percent < 80) {
                                findViewById<TextView>(R.id.tv_charge_1).textColorResource = R.color.color_charge_active
                                findViewById<TextView>(R.id.tv_charge_2).textColorResource = R.color.color_charge_inactive
                                findViewById<TextView>(R.id.tv_charge_3).textColorResource = R.color.color_charge_inactive
                            } else if (percent == 100) {
                                findViewById<TextView>(R.id.tv_charge_1).textColorResource = R.color.color_charge_inactive
                                findViewById<TextView>(R.id.tv_charge_2).textColorResource = R.color.color_charge_inactive
                                findViewById<TextView>(R.id.tv_charge_3).textColorResource = R.color.color_charge_active
                            } else {
                                findViewById<TextView>(R.id.tv_charge_1).textColorResource = R.color.color_charge_inactive
                                findViewById<TextView>(R.id.tv_charge_2).textColorResource = R.color.color_charge_active
                                findViewById<TextView>(R.id.tv_charge_3).textColorResource = R.color.color_charge_inactive
                            }
                        } else {
                            if (percent == 100) {
                                findViewById<TextView>(R.id.tv_time).setText("已充满");
                            } else {
                                // The remaining-use estimate uses the same 10 minutes per percent,
                                // so 45% gives 7.5 hours, shown as 7小时30分钟.
                                findViewById<TextView>(R.id.tv_time).setText("预计可用" + getTime(
                                    (10.0f * percent) / 60
                                ))
                            }
                            // When not charging, hide the charge icon and dim every stage label.
                            findViewById<ImageView>(R.id.iv_charge).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_charge_1).textColorResource = R.color.color_charge_inactive
                            findViewById<TextView>(R.id.tv_charge_2).textColorResource = R.color.color_charge_inactive
                            findViewById<TextView>(R.id.tv_charge_3).textColorResource = R.color.color_charge_inactive
                        }
                    }
                }
            )
        mModel.batteryChangeEventMutableLiveData
            .observe(this,


                object : Observer<CSBatteryChangeEvent?> {
                    override fun onChanged(event: CSBatteryChangeEvent?) {
                        // Only a changed level updates the views, so events that differ only in
                        // health, temperature or voltage are ignored until the level moves.
                        if (this@BatteryActivitySL.percent != event!!.percent) {
                            this@BatteryActivitySL.percent = event.percent
                            findViewById<TextView>(R.id.tv_percent).setText("${this@BatteryActivitySL.percent}%")
                            findViewById<BatteryPower3View>(R.id.battery3).progress =
                                this@BatteryActivitySL.percent
                            
                            // Only BATTERY_HEALTH_GOOD and BATTERY_HEALTH_COLD map to the first
                            // two texts; every other health code gets the third.
                            findViewById<TextView>(R.id.tv_health).setText(if (event.batteryHealth == BatteryManager.BATTERY_HEALTH_GOOD) "健康优秀" else if (event.batteryHealth == BatteryManager.BATTERY_HEALTH_COLD) "健康良好" else "健康较差")
                            findViewById<TextView>(R.id.tv_currb).setText("${this@BatteryActivitySL.percent}%")
                            findViewById<TextView>(R.id.tv_temp).setText("${event.batteryTem}°C")
                            findViewById<TextView>(R.id.tv_voltage).setText(event.batteryVoltage)
                            findViewById<TextView>(R.id.tv_technology).setText(event.technology)
                            //电量变了，按新电量重算充电时间和阶段颜色
                            mModel.batteryConnectEventMutableLiveData.value?.let { mModel.batteryConnectEventMutableLiveData.value = it }
                        }
                    }
                }
            )
        // The back icon closes the screen with finish().
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }
}
