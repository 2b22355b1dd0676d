/*
 * Shows a modal agreement dialog whose text embeds two clickable links, to the privacy policy and
 * the user service agreement, and reports the user's choice through AgreementCallBack.
 * showAgreementDialog sets the callback and the owner activity before show(), and the buttons and
 * the back key rely on both. Agree calls onAgree and then dismisses; cancel calls onDelay and
 * leaves the dialog open for the caller to handle. Helper records that a link was tapped, logs an
 * analytics event and opens the matching page by its stored key.
 */
package com.ly.weather.anticipate.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.wb.WebHelper
import com.ly.weather.anticipate.util.SpanUtils
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.umeng.analytics.MobclickAgent

/**
 * 描述: 用户协议同意的弹窗
 */
class YZAgreementDialog : Dialog {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, theme: Int) : super(context, theme) {}

    private var mCallBack: AgreementCallBack? = null
    fun setCallBack(callBack: AgreementCallBack?) {
        mCallBack = callBack
    }

    /**
     * onAgree follows the agree button and onDelay the cancel button; cancel is the only way to
     * decline, since neither back nor an outside tap closes the dialog.
     */
    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.hc_app_splash_dialog_agreement)
        setCanceledOnTouchOutside(false)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title)!!.text = "欢迎使用" + context.getString(R.string.app_name)
        findViewById<TextView>(R.id.tv_agreement)!!.highlightColor = Color.TRANSPARENT
        // highlightColor is transparent so a tap shows no highlight box, and each updateDrawState
        // reapplies the link color after ClickableSpan's default styling and keeps the underline.
        SpanUtils.with(findViewById(R.id.tv_agreement))
                .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
                .append("《隐私政策》").setForegroundColor(Color.parseColor("#48C9E6"))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showPrivacy(context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true
                    }
                })
                .append("和").append("《用户服务协议》")
                .setForegroundColor(Color.parseColor("#48C9E6"))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showAgreement(context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true
                    }
                })
                .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
                .create()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // mCallBack must be set before either button is tapped, or this throws; the dialog
                // stays open after cancel.
                mCallBack!!.onDelay()
            }
        })
        findViewById<TextView>(R.id.tv_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mCallBack!!.onAgree()
                dismiss()
            }
        })

    }

    /**
     * Consumes every key; back finishes the owner activity set by showAgreementDialog, so the
     * dialog itself never closes on back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    companion object {
        fun showAgreementDialog(activity: Activity?, callBack: AgreementCallBack?) {
            // A null activity shows nothing, and the callback is never called.
            val dialog = if (activity != null) YZAgreementDialog(activity) else null
            if (dialog != null) {
                dialog.setCallBack(callBack)
                dialog.setOwnerActivity(activity!!)
                dialog.show()
            }
        }
    }

    object Helper {
        fun showAgreement(context: Context) {
            // Both links set this same flag, so it records only that some link was tapped.
            YZMmkvUtil.set("agreementDialogIsClick", true)
            MobclickAgent.onEvent(context, "yhxy")
            WebHelper.showWeb1(context, "user_agreement", "用户协议", 1)
        }

        fun showPrivacy(context: Context) {
            YZMmkvUtil.set("agreementDialogIsClick", true)
            MobclickAgent.onEvent(context, "ysxy")
            WebHelper.showWeb1(context, "privacy_agreement", "隐私协议", 1)
        }
    }
}
