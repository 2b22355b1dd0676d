/*
 * Shows a full-width action sheet anchored to the bottom of the screen, with close, edit and
 * delete buttons, and reports the chosen action to a callback the caller supplies. onCreate sets
 * the layout and makes the dialog cancelable by back press or outside touch. It then sets the
 * window gravity and size and wires the buttons in initView. Edit and delete each call the
 * matching OnSelectClickListener method and then dismiss, while close only dismisses.
 */
package com.ly.weather.anticipate.ui.diary

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import com.ly.weather.anticipate.R

class EditDiaryDialog(private val activity: Activity) : Dialog(activity, R.style.UpdateDialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_diary)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView()

    }


    private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
            // The listener is read at click time, so it can be set before or after showing. If it
            // is null, the click only closes the dialog.
            mOnSelectClickListener?.onEdit()
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            mOnSelectClickListener?.onDelete()
            dismiss()
        }
    }

    fun setOnSelectClickListener(mOnSelectClickListener: OnSelectClickListener?) {
        this.mOnSelectClickListener = mOnSelectClickListener
    }


    private var mOnSelectClickListener: OnSelectClickListener? = null


    interface OnSelectClickListener {
        fun onEdit()
        fun onDelete()

    }
}
