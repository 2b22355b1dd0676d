package com.ly.weather.anticipate.ui.multifun.battery

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.ui.multifun.BatteryPower3View
import com.ly.weather.anticipate.util.YZStatusBarUtil

import u8c9cu9b1au9dd9.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229_2

import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u9b1au9dd9u7229u7229u9c45
import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u9c45u9f47u7675u7c3eu8836

class BatteryActivitySL : YZBaseActivity() {
    var isConnected = false
    var percent = -1
    override fun setLayoutId(): Int {
        return 2131492895
    }

    override fun initData() {

    }

    override fun onStart() {
        super.onStart()
    }

    // Formats a duration given in hours as "X小时Y分钟"
    private fun getTime(f: Float):String {
        return Math.abs(f.toInt()).toString() + "小时" + Math.abs(((f - f.toInt()) * 60).toInt()).toString() + "分钟"
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        YZStatusBarUtil.setPaddingSmart(this, rl_top)
        YZStatusBarUtil.darkMode(this)

        val mModel =
            u9b1au9dd9u7229u7229u9c45.鬚鬚鷙貜籲(this).蠶鱅鼕(CSBatteryViewModel::class.java)
        mModel.batteryConnectEventMutableLiveData
            .龘鱅籲糴貜鱅(this,


                object : u9c45u9f47u7675u7c3eu8836<CSBatteryConnectEvent?> {
                    override fun onChanged(event: CSBatteryConnectEvent?) {
                        this@BatteryActivitySL.isConnected = event?.isConnected!!
                        if (this@BatteryActivitySL.isConnected) {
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
                            if (percent < 80) {
                                u7ac8u7229_2.鬚鬚鷙貜籲(
                                    findViewById<TextView>(R.id.tv_charge_1),
                                    2131099699
                                )
                                u7ac8u7229_2.鬚鬚鷙貜籲(
                                    findViewById<TextView>(R.id.tv_charge_2),
                                    2131099700
                                )
                                u7ac8u7229_2.鬚鬚鷙貜籲(
                                    findViewById<TextView>(R.id.tv_charge_3),
                                    2131099700
                                )
                            } else if (percent == 100) {
                                u7ac8u7229_2.鬚鬚鷙貜籲(
                                    findViewById<TextView>(R.id.tv_charge_1),
                                    2131099700
                                )
                                u7ac8u7229_2.鬚鬚鷙貜籲(
                                    findViewById<TextView>(R.id.tv_charge_2),
                                    2131099700
                                )
                                u7ac8u7229_2.鬚鬚鷙貜籲(
                                    findViewById<TextView>(R.id.tv_charge_3),
                                    2131099699
                                )
                            } else {
                                u7ac8u7229_2.鬚鬚鷙貜籲(
                                    findViewById<TextView>(R.id.tv_charge_1),
                                    2131099700
                                )
                                u7ac8u7229_2.鬚鬚鷙貜籲(
                                    findViewById<TextView>(R.id.tv_charge_2),
                                    2131099699
                                )
                                u7ac8u7229_2.鬚鬚鷙貜籲(
                                    findViewById<TextView>(R.id.tv_charge_3),
                                    2131099700
                                )
                            }
                        } else {
                            if (percent == 100) {
                                findViewById<TextView>(R.id.tv_time).setText("已充满");
                            } else {
                                findViewById<TextView>(R.id.tv_time).setText("预计可用" + getTime(
                                    (10.0f * percent) / 60
                                ))
                            }
                            findViewById<ImageView>(R.id.iv_charge).visibility = View.GONE
                            u7ac8u7229_2.鬚鬚鷙貜籲(
                                findViewById<TextView>(R.id.tv_charge_1),
                                2131099700
                            )
                            u7ac8u7229_2.鬚鬚鷙貜籲(
                                findViewById<TextView>(R.id.tv_charge_2),
                                2131099700
                            )
                            u7ac8u7229_2.鬚鬚鷙貜籲(
                                findViewById<TextView>(R.id.tv_charge_3),
                                2131099700
                            )
                        }
                    }
                }
            )
        mModel.batteryChangeEventMutableLiveData
            .龘鱅籲糴貜鱅(this,


                object : u9c45u9f47u7675u7c3eu8836<CSBatteryChangeEvent?> {
                    override fun onChanged(event: CSBatteryChangeEvent?) {
                        if (this@BatteryActivitySL.percent != event!!.percent) {
                            this@BatteryActivitySL.percent = event.percent
                            findViewById<TextView>(R.id.tv_percent).setText("${this@BatteryActivitySL.percent}%")
                            findViewById<BatteryPower3View>(R.id.battery3).setProgress(
                                this@BatteryActivitySL.percent
                            )
                            findViewById<TextView>(R.id.tv_health).setText(if (event.batteryHealth == 2) "健康优秀" else if (event.batteryHealth == 7) "健康良好" else "健康较差")
                            findViewById<TextView>(R.id.tv_currb).setText("${this@BatteryActivitySL.percent}%")
                            findViewById<TextView>(R.id.tv_temp).setText("${event.batteryTem}°C")
                            findViewById<TextView>(R.id.tv_voltage).setText(event.batteryVoltage)
                            findViewById<TextView>(R.id.tv_technology).setText(event.technology)
                        }
                    }
                }
            )
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }
}
