/*
 * Subclasses supply a layout and init() and may return enter and exit AnimatorSets. Both
 * animations target the inflated root view, and dismiss() plays the exit animation before the real
 * dismissal.
 */
package com.ly.weather.anticipate.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

/**
 * 对话框基类：onCreate 中设置布局、按比例设宽、播放进出场动画，再调用 init()
 */
abstract class YZBaseDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.let {
            val params = it.attributes
            // Example: on a screen 1080 px wide, the default scale of 0.8 gives a dialog 864 px
            // wide.
            params.width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            it.attributes = params
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        init()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every show, so the enter animation replays each time the dialog
        // reappears.
        setEnterAnim()?.let { anim -> contentView()?.let { anim.setTarget(it); anim.start() } }
    }

    override fun dismiss() {
        val anim = setExitAnim()
        val view = contentView()
        // With no exit animation or no root view, the dialog is dismissed at once.
        if (anim == null || view == null) {
            super.dismiss()
            return
        }
        anim.setTarget(view)
        anim.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // Calls Dialog.dismiss directly. This bypasses the override, so the exit animation
                // does not start again.
                super@YZBaseDialog.dismiss()
            }
        })
        anim.start()
    }

    private fun contentView(): View? = window?.decorView?.findViewById<android.view.ViewGroup>(android.R.id.content)?.getChildAt(0)

    protected abstract fun getContentViewId(): Int

    protected abstract fun init()

    protected open fun setEnterAnim(): AnimatorSet? = null

    protected open fun setExitAnim(): AnimatorSet? = null

    protected open fun setWidthScale(): Float = 0.8f
}
