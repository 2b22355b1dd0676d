/*
 * Base activity with a fixed setup order: register with XIActivityUtil, set the layout, run
 * initImmersionBar(), then initView() and initData(). onDestroy passes the activity to
 * XIActivityUtil.finishActivity.
 */
package com.ly.weather.anticipate.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ly.weather.anticipate.util.XIActivityUtil

abstract class YZBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XIActivityUtil.INSTANCE.addActivity(this)
        setContentView(setLayoutId())
        initImmersionBar()
        // The views exist before initData runs, so data code can use them.
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XIActivityUtil.INSTANCE.finishActivity(this)
    }

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    open fun initImmersionBar() {
    }
}
