/*
 * Shows a ruler screen with a back button and gives the on-screen RulerView a point at the centre
 * of the default display.
 */
package com.ly.weather.anticipate.ui.multifun

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.ImageView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.YZStatusBarUtil

class RulerActivitySL : YZBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_ruler
    }

    override fun initView(savedInstanceState: Bundle?) {
        var rl_top: RelativeLayout = findViewById(R.id.rl_top)
        YZStatusBarUtil.setPaddingSmart(this, rl_top)
        YZStatusBarUtil.darkMode(this)
        var iv_back: ImageView = findViewById(R.id.iv_back)
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })
        var windowManager: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var rulerView: RulerView = findViewById(R.id.rulerView)
        // Each dimension is halved with integer division before any conversion, so an odd size
        // loses its half pixel. For example, a 1080×2340 display passes 540.0 as a Float and 1170
        // as an Int. The centre comes from the whole default display, not from RulerView's own
        // bounds.
        rulerView.setLineXY(
            (windowManager.defaultDisplay.width / 2).toFloat(),
            windowManager.defaultDisplay.height / 2
        )
    }

    override fun initData() {

    }
}
