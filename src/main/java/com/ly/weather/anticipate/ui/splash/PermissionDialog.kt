/*
 * Shows a full-screen dimmed dialog that describes one permission, chosen by code: "0" for device
 * identity and "1" for storage. show() opens the dialog and fills its text only while that code's
 * dismissed flag is clear. dismiss() sets the flag, so once an instance is dismissed it never
 * reappears, and any other code never shows at all. Back finishes the owner activity, and every
 * key is consumed.
 */
package com.ly.weather.anticipate.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import com.ly.weather.anticipate.R

class PermissionDialog(context: Context, private var code: String?) :
    Dialog(context) {
    /**
     * Set by dismiss() for code "0"; once it is true, show() does nothing for that code.
     */
    private var isDismiss = false
    private var isDismiss1 = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_dialog_permission)
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * Runs after super.show(), so onCreate has already set the layout that findViewById searches.
     */
    private fun initView() {
        when (code) {
            "0" -> {
                findViewById<TextView>(R.id.tv_permission_name).text = "设备权限"
                findViewById<TextView>(R.id.tv_permission_content).text = "用于识别设备，进行设备安全保障等功能"
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_permission_name).text = "存储权限"
                findViewById<TextView>(R.id.tv_permission_content).text = "用于缓存图片，存储相关必要信息"
            }
            else -> {}
        }
    }

    /**
     * Returns true for every key, so back never closes the dialog; instead it finishes the owner
     * activity, if one is set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = " + code)
        when (code) {
            "0" -> {
                if (!isDismiss) {
                    super.show()
                    initView()
                }
            }
            "1" -> {
                if (!isDismiss1) {
                    super.show()
                    initView()
                }
            }
            else -> {}
        }
    }

    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = " + code)
        when (code) {
            "0" -> {
                isDismiss = true
            }
            "1" -> {
                isDismiss1 = true
            }
            else -> {}
        }
        super.dismiss()
    }
}
