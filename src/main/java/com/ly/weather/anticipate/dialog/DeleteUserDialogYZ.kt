/*
 * Shows a title-less dialog that asks the user to confirm withdrawing privacy consent. Cancel only
 * closes it, while sure closes it and then calls the listener from setSureListen, if one was set.
 */
package com.ly.weather.anticipate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.ly.weather.anticipate.R

/**
 * 撤销隐私协议确认
 */
class DeleteUserDialogYZ(context: Context) : Dialog(context) {

    interface OnClickListen {
        fun onClickSure()
    }

    private var listen: OnClickListen? = null

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.hc_dialog_delete_user)
        // Clears the default window background so that only the layout's own drawing shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<TextView>(R.id.tv_delete_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_delete_sure).setOnClickListener {
            dismiss()
            listen?.onClickSure()
        }
    }
}
