/*
 * Shows the about screen: the back arrow closes it, the top bar is padded and styled through the
 * status-bar helpers, and the title and version label are filled in.
 */
package com.ly.weather.anticipate.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.AppUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil

/**
 * 关于我们
 */
class YZAboutUsActivity : YZBaseActivity() {
    override fun setLayoutId(): Int = R.layout.hc_activity_about_us

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        YZStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YZStatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // A "V" is put in front of the app's version name, so a version name of 1.2.0 shows as
        // V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V"+AppUtils.getAppVersionName()

    }
}
