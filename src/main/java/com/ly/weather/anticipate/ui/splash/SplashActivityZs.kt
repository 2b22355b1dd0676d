/*
 * Splash screen that first stores the agreement page addresses. It proceeds at once if the privacy
 * agreement was accepted earlier, or else shows YZAgreementDialog first. Accepting saves the
 * choice, starts the application's SDK setup and proceeds, while declining finishes the activity.
 * Proceeding posts a task that opens MainActivity after 4 seconds, and onDestroy clears the
 * handler so the task cannot run after the activity is gone.
 */
package com.ly.weather.anticipate.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.app.YZApplication
import com.ly.weather.anticipate.ext.YZAppConfig
import com.ly.weather.anticipate.ui.MainActivity
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.YZMmkvUtil

class SplashActivityZs : YZBaseActivity() {
    private var premissDia: PermissionDialog? = null
    private var index = 0
    private val mHandler = Handler()
    override fun initView(savedInstanceState: Bundle?) {
        // The stored keys match those that YZAgreementDialog.Helper passes to WebHelper, and they
        // are written before the dialog can appear.
        getAgreementList()
        if (YZAppConfig.isAgree()) {
            //已同意隐私协议
            next()
        } else {
            //还没有征求用户是否同意使用隐私协议
            YZAgreementDialog.showAgreementDialog(this, object : YZAgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    YZAppConfig.saveAgreement(true)
                    (YZApplication.CONTEXT as YZApplication).initSDK()
                    next()
                }
                override fun onDelay() {
                    finish()
                }
            })
        }
    }

    override fun initData() {
    }
    fun next() {
        premissDia?.dismiss()
        mHandler.postDelayed(mGoMainTask, 4000)
    }

    //保存协议地址
    private fun getAgreementList() {
        YZMmkvUtil.set("privacy_agreement", "https://h5.vendor-one.example/protocol-config/app/privacy.html")
        YZMmkvUtil.set("user_agreement", "https://h5.vendor-one.example/protocol-config/app/user.html")
        YZMmkvUtil.set("sdk_list_agreement", "https://h5.vendor-two.example/protocol-config/comm/sdk-list.html")
        YZMmkvUtil.set("detailed_list_agreement", "https://h5.vendor-two.example/protocol-config/comm/detailed-list.html")
    }


    /**
     * 跳转首页
     */
    fun openHome(index: Int) {
        val intent = Intent(this, MainActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP followed by finish() leaves MainActivity without the splash
        // beneath it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private val mGoMainTask = Runnable { openHome(index) }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    private val handler = Handler(Looper.getMainLooper())
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and ignored while the splash waits; other keys get the default
        // handling. event must not be null.
        return when (event!!.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.hc_activity_splash
    }
}
