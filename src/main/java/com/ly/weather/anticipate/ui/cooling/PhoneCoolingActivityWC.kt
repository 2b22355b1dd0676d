/*
 * Runs a timed phone-cooling sequence. If a cooling finished less than 30 minutes ago, it plays a
 * short animation and moves on. Otherwise it shows up to 24 icons of installed non-system apps,
 * then a list of 14 step rows ticked off about once a second. Each stage is a CountDownTimer built
 * by startTimer, whose type argument picks what onFinish does next: type 3 goes to scanProces,
 * type 2 stores the finish time and opens PhoneColingFinshActivityWC with type 1, and type 1 opens
 * it with type 0. Each later stage is started from the earlier one's onFinish, so stages run one
 * after another.
 */
package com.ly.weather.anticipate.ui.cooling

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.util.YZStatusBarUtil
import com.ly.weather.anticipate.view.NumberAnimTextView

import java.util.Date

class PhoneCoolingActivityWC : YZBaseActivity() {

    /**
     * Holds the most recently started timer. Since stages run in sequence, this is the one still
     * running when onDestroy cancels it.
     */
    var cdTimer : CountDownTimer ?= null

    /**
     * Icons shown in ry_app; getAppList stops adding at 24.
     */
    var appIconMap = mutableListOf<Drawable>()

    private val mAdapter by lazy {
        AppListAdapter(this)
    }

    /** 获取app列表*/
    private fun getAppList() {
        findViewById<TextView>(R.id.tv_scan_tip).text = "正在扫描中"
        val mRv = findViewById<RecyclerView>(R.id.ry_app)
        mRv.adapter = mAdapter
        // The adapter is given appIconMap before the loop fills it, and notifyDataSetChanged
        // follows each add so the list grows on screen.
        mAdapter.setNewInstance(appIconMap)
        val packageManager = packageManager
        val packages: List<PackageInfo> = packageManager.getInstalledPackages(0)
        for (packageInfo in packages) {
            var appInfo: ApplicationInfo = packageInfo.applicationInfo
            //过滤系统级别应用
            if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                continue
            }
            //获取应用图标
            val appIcon: Drawable = appInfo.loadIcon(packageManager)
            // The size is checked before adding, so the loop ends once 24 icons are held; a 25th
            // user app still has its icon loaded, but it is not added.
            if (appIconMap.size == 24) {
                break
            }
            appIconMap.add(appIcon)
            mAdapter.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tv_scan_tip).text = "正在清理运行程序"
        findViewById<NumberAnimTextView>(R.id.tV_scan_progress).text = "20%"

        // A two-second pause (type 3) whose onFinish moves on to scanProces.
        startTimer(1000 *2, 3)
    }

    /**
     * Step rows for ry_phone_cpu; scanProces fills them and type-2 ticks mark them complete.
     */
    var cpus = mutableListOf<PhoneCpuScanBean>()

    private fun startTimer(time: Long, type: Int) {
        // Progress used once count passes 6; starting at 30, the first such tick shows 40%.
        var prossed = 30

        cdTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (type == 2) {
                    // Turns remaining time into a row index: with 9,500 ms left, 9500 / 1000 = 9
                    // and count = 14 - 9 = 5, so row 5 is marked done.
                    val count = (14 - (millisUntilFinished / 1000).toInt())
                    // With under a second left, count reaches 14, one past the last of the 14
                    // rows, so that tick is skipped.
                    if (count < 14) {
                        cpus[count].isComplate = true
                        mPhohoCpuAdapter.notifyItemChanged(count)

                        findViewById<RecyclerView>(R.id.ry_phone_cpu)
                            .smoothScrollToPosition(count)

                        // Fixed milestones at rows 3 and 6; from row 7 on, each tick adds 10 to
                        // the shown percentage.
                        if (count == 3){
                            findViewById<NumberAnimTextView>(R.id.tV_scan_progress).text = "25%"
                        }else if (count == 6) {
                            findViewById<NumberAnimTextView>(R.id.tV_scan_progress).text = "30%"
                        }else if (count > 6) {
                            prossed += 10
                            findViewById<NumberAnimTextView>(R.id.tV_scan_progress).text = "$prossed%"
                        }
                    }
                }
            }

            override fun onFinish() {
                // No screen is opened or result set if the activity is already closing.
                if (isFinishing) {
                    return
                }
                if (type == 3) {
                    scanProces()
                } else if (type == 2){
                    // initView compares against this stored time to choose the short animation
                    // path for the next 30 minutes.
                    YZMmkvUtil.set("start_cooling_time", System.currentTimeMillis())

                    // Result code 301 tells the calling screen that a full cooling ran.
                    setResult(301, Intent())
                    startActivity(
                        Intent(
                            this@PhoneCoolingActivityWC,
                            PhoneColingFinshActivityWC::class.java
                        ).putExtra("type", 1)
                    )
                    finish()
                } else {
                    // Type 1, the short repeat path from initView, ends here with type 0.
                    startActivity(
                        Intent(
                            this@PhoneCoolingActivityWC,
                            PhoneColingFinshActivityWC::class.java
                        ).putExtra("type", 0)
                    )
                    finish()
                }
            }
        }.start()
    }

    private fun scanProces() {
        findViewById<TextView>(R.id.tv_scan_tip).text = "手机CPU硬件降温"
        findViewById<RecyclerView>(R.id.ry_app).visibility = View.GONE
        findViewById<RecyclerView>(R.id.ry_phone_cpu).visibility = View.VISIBLE
        // The first row starts complete; type-2 ticks complete the others in index order.
        cpus.add(PhoneCpuScanBean("正在初始化手机内存控制程序",true))
        cpus.add(PhoneCpuScanBean("正在进行手机内存检测",false))
        cpus.add(PhoneCpuScanBean("The program began to work",false))
        cpus.add(PhoneCpuScanBean("phone menory performance test",false))
        cpus.add(PhoneCpuScanBean("Memory framents are finishing",false))
        cpus.add(PhoneCpuScanBean("Adjusting performance",false))
        cpus.add(PhoneCpuScanBean("Re acquisition memory data",false))
        cpus.add(PhoneCpuScanBean("正在初始化显示芯片散热程序",false))
        cpus.add(PhoneCpuScanBean("正在进行显示芯片检测",false))
        cpus.add(PhoneCpuScanBean("Display chip proofreading",false))
        cpus.add(PhoneCpuScanBean("Display chip performance test",false))
        cpus.add(PhoneCpuScanBean("Test are intelligent",false))
        cpus.add(PhoneCpuScanBean("The intelligent control",false))
        cpus.add(PhoneCpuScanBean("Re read the display chip data",false))

        val mRv = findViewById<RecyclerView>(R.id.ry_phone_cpu)
        mRv.adapter = mPhohoCpuAdapter
        mPhohoCpuAdapter.setNewInstance(cpus)


        // Fourteen seconds with a one-second interval, one tick per row.
        startTimer(14 * 1000, 2)
    }

    private val mPhohoCpuAdapter by lazy {
        PhohoCpuAdapter(this)
    }

    override fun setLayoutId() = R.layout.activity_phone_cooling

    override fun initView(savedInstanceState: Bundle?) {

        YZStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_cooling))

        // If less than 1000 * 60 * 30 = 1,800,000 ms have passed since the stored finish time,
        // only the Lottie animation and two texts are shown, for 3 seconds. Otherwise the full
        // scan runs.
        if (Date().time - YZMmkvUtil.getLong("start_cooling_time") < 1000 * 60 * 30) {
            findViewById<RelativeLayout>(R.id.al_scan).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lav_cooling).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cooling_one).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cooling_two).visibility = View.VISIBLE
            startTimer(3 * 1000, 1)
        } else {
            findViewById<RelativeLayout>(R.id.al_scan).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.lav_cooling).visibility = View.GONE
            findViewById<TextView>(R.id.tv_cooling_one).visibility = View.GONE
            findViewById<TextView>(R.id.tv_cooling_two).visibility = View.GONE
            getAppList()

        }
    }

    override fun initData() {

    }

    /**
     * Left empty, so the back key does nothing while the sequence runs.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the current timer so its onFinish does not open a screen after this one is gone.
        cdTimer?.cancel()
    }
}
