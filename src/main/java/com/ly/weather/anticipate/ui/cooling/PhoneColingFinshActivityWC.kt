/*
 * Shows the result after cooling, based on the integer extra "type". With type 0, which is also
 * the default when the extra is missing, it hides the tip and shows a message that there is
 * nothing to optimise. Otherwise it shows a random cooling amount that depends on the temperature
 * stored in SLSourceConfig.
 */
package com.ly.weather.anticipate.ui.cooling

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.YZStatusBarUtil

import java.util.Random

import com.sl.source.config.SLSourceConfig

class PhoneColingFinshActivityWC : YZBaseActivity() {
    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        YZStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        if (intent.getIntExtra("type", 0) == 0) {
            findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tem).text = "无可优化项目，稍后再来吧～"
            findViewById<ImageView>(R.id.iv_tip).setImageResource(R.mipmap.ic_cooling_finish)

        } else {
            // Shown cooling amount depends on the current phone temperature
            val jiangwen = if (SLSourceConfig.getInstance().temperature.toInt() in 30..40) {
                Random().nextInt(2) + 1
            } else if (SLSourceConfig.getInstance().temperature.toInt() > 40) {
                Random().nextInt(2) + 4
            } else {
                0
            }
            findViewById<TextView>(R.id.tv_tem).text = "成功降温" + jiangwen + "°C"
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_phone_cooling_finish
    }
}
