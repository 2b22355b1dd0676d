/*
 * Fills a read-only device information screen once, when initView runs: screen resolution,
 * estimated diagonal size, time since boot, manufacturer, model and Android release. Each value is
 * computed and written to its TextView a single time, so the uptime text stays fixed until the
 * activity is recreated.
 */
package com.ly.weather.anticipate.ui.multifun

import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.DeviceUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import java.text.DecimalFormat
import kotlin.math.sqrt

class PhoneStateActivitySL : YZBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_phone_state
    }

    override fun initView(savedInstanceState: Bundle?) {
        var rl_top: RelativeLayout = findViewById(R.id.rl_top)
        YZStatusBarUtil.setPaddingSmart(this, rl_top)
        YZStatusBarUtil.darkMode(this)
        var iv_back: ImageView = findViewById(R.id.iv_back)
        iv_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }

        })
        // These metrics come from the system Resources rather than from this activity, and they
        // feed both the resolution text and the dpi values used below.
        var displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        var tv_fbl: TextView = findViewById(R.id.tv_fbl)
        tv_fbl.setText(displayMetrics.widthPixels.toString() + "×" + displayMetrics.heightPixels);
        // Screen diagonal in inches from the display size and dpi
        var point:Point = Point()
        getWindowManager().getDefaultDisplay().getSize(point)
        // Dividing pixels by dots per inch gives inches per side. For example, 1080×2340 at 400
        // dpi gives 2.7 and 5.85, and the square root of their squared sum is about 6.44.
        var x: Double = (point.x/(displayMetrics.xdpi)).toDouble()
        var y:Double =  (point.y/(displayMetrics.ydpi)).toDouble()
        var diagonalInches: Double = sqrt(x * x + y * y)
        var tv_size: TextView = findViewById(R.id.tv_size)
        // The pattern "#.0" keeps one decimal place and drops a leading zero, so 6.44 prints as
        // 6.4IN and 0.5 would print as .5IN.
        var decimalFormat: DecimalFormat = DecimalFormat("#.0")
        tv_size.setText(decimalFormat.format(diagonalInches)+"IN")

        // Time since boot split into days, hours and minutes
        var ms: Long = SystemClock.elapsedRealtime()
        // elapsedRealtime counts milliseconds since boot, including sleep. For example, 93,784,000
        // ms gives 1563 minutes mod 60 = 3, 26 hours mod 24 = 2, and 1 day, so the text shows 1
        // day 2 hours 3 minutes and drops the seconds.
        var minute: Int = (ms/(1000*60)).toInt() % 60
        var hour: Int = (ms/(1000*60*60)).toInt() %24
        var day: Int = (ms/(1000*60*60*24)).toInt()
        var tv_clock_time: TextView = findViewById(R.id.tv_clock_time)
        tv_clock_time.setText(day.toString() + "天" + hour.toString() + "小时" + minute.toString() + "分钟")
        var tv_mau: TextView = findViewById(R.id.tv_mau)
        tv_mau.setText(DeviceUtils.getManufacturer())
        var tv_modle: TextView = findViewById(R.id.tv_modle)
        tv_modle.setText(DeviceUtils.getModel())
        var tv_version: TextView = findViewById(R.id.tv_version)
        tv_version.setText(Build.VERSION.RELEASE.toString())
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initData() {

    }
}
