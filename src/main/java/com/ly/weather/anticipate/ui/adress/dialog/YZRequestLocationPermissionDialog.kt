/*
 * Asks the user whether to allow location access in a 300 dp-wide dialog and passes the choice to
 * an optional listener. The close icon and the decline text dismiss the dialog and then report
 * cancel. The start text reports confirm first and then dismisses. With no listener set, every
 * button only closes the dialog.
 */
package com.ly.weather.anticipate.ui.adress.dialog

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.util.SizeUtils

/**
 * 请求位置获取权限的Dialog
 */
class YZRequestLocationPermissionDialog : YZBaseDialogFragment() {
    override val layoutId: Int
        get() = R.layout.hc_dialog_request_location_permission

    /**
     * Sizes the window once it exists; with null attributes nothing changes.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val windowParams = window?.attributes
        if (null != windowParams) {
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            windowParams.width = SizeUtils.dp2px(285F)
            // This later assignment overrides the one above, so the window ends up 300 dp wide.
            windowParams.width = SizeUtils.dp2px(300F)
            dialog?.window?.attributes = windowParams
        }
    }

    override fun initWidget() {
        super.initWidget()
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismissAllowingStateLoss()
            onLocationDialogClickListener?.onLocationDialogCancel()
        }
        requireView().findViewById<TextView>(R.id.tv_start).setOnClickListener {
            // Confirm is reported before dismissing, while both cancel paths dismiss first.
            onLocationDialogClickListener?.onLocationDialogConfirm()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_not_sett).setOnClickListener {
            dismissAllowingStateLoss()
            onLocationDialogClickListener?.onLocationDialogCancel()
        }
    }

    /**
     * Assigned by the caller before showing. If it stays null, clicks only dismiss the dialog.
     */
    var onLocationDialogClickListener: OnLocationDialogClickListener? = null
    interface OnLocationDialogClickListener {
        fun onLocationDialogConfirm()
        fun onLocationDialogCancel()
    }
}
