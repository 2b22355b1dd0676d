/*
 * Shows a confirmation dialog for deleting a note that cannot be cancelled by the back key or an
 * outside touch, so the user must pick one of its two buttons. onCreate inflates the layout, makes
 * the window background transparent and stores the activity's display metrics. onAttachedToWindow
 * then uses those metrics to set the window to 90% of the screen width. Only the confirm button
 * calls the registered OnSelectButtonListener, and both buttons dismiss the dialog.
 */
package com.ly.weather.anticipate.ui.multifun.note

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.ly.weather.anticipate.R

class DeleteNoteDialog(private val activity: Activity) : Dialog(activity, R.style.YZALERT_DIALOG_STYLE) {
    var listener: OnSelectButtonListener? = null
    var widthScale = 1.0f
    var width = 0
    var dm: DisplayMetrics? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_notes)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This must be set here because onAttachedToWindow reads dm with !!, and show() runs
        // onCreate before the window is attached.
        dm = activity.resources.displayMetrics
        // 初始化视图
        initView()
    }
    // 初始化视图
    private fun initView() {
        // 取消
        val mTxtCancel = findViewById<View>(R.id.txt_cancel)
        mTxtCancel.setOnClickListener(mClickListener())
        // 确定
        val mTxtSure = findViewById<View>(R.id.txt_sure)
        mTxtSure.setOnClickListener(mClickListener())


        val mFlContainerA = findViewById<FrameLayout>(R.id.fl_a_container)
        mFlContainerA.visibility = View.GONE


    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val dialogWindow = window
        val layoutParams = dialogWindow!!.attributes
        widthScale = LEFT_RIGHT_WIDTH
        // With the 0.9 scale, a screen 1080 px wide gives a window 972 px wide; a scale of 0 would
        // fall back to WRAP_CONTENT.
        width = if (widthScale == 0f) WindowManager.LayoutParams.WRAP_CONTENT else (dm!!.widthPixels * widthScale).toInt()
        layoutParams.width = width
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = layoutParams
    }

    inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.txt_cancel -> dismiss()
                R.id.txt_sure -> {
                    // With no listener set, confirming just closes the dialog.
                    if (listener != null) listener!!.sure()
                    dismiss()
                }
            }
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun sure()
    }

    companion object {
        private const val LEFT_RIGHT_WIDTH = 0.9f
    }
}
