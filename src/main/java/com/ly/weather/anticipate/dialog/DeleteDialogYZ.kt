/*
 * Shows a title-less confirmation dialog for deleting the account, with a message chosen by step:
 * 0 gives the first warning and any other value gives the final one. Cancel only closes the
 * dialog. Agree closes it and then calls the listener from setSurekListen, if one was set.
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
 * 注销账号确认：step 0 第一次确认，step 1 第二次确认
 */
class DeleteDialogYZ(context: Context, private val step: Int) : Dialog(context) {

    interface OnClickListen {
        fun onClickAgree()
    }

    private var listen: OnClickListen? = null

    fun setSurekListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.hc_dialog_delete)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<TextView>(R.id.tv_delete_content).text = if (step == 0) {
            "注销账号后，您在本应用中的城市、设置等数据将被清除，确定要注销账号吗？"
        } else {
            "注销后数据无法恢复，请再次确认是否注销账号。"
        }
        findViewById<TextView>(R.id.tv_delete_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_delete_agree).setOnClickListener {
            dismiss()
            // The dialog is already dismissed here, and with no listener set, agreeing only closes
            // it.
            listen?.onClickAgree()
        }
    }
}
