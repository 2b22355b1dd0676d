/*
 * Confirmation dialog at 80% width scale with no enter or exit animation. Cancel only closes it.
 * The out button first calls the optional listener's out(), then closes the dialog. If no listener
 * was set, it just closes.
 */
package com.ly.weather.anticipate.ui.diary

import android.app.Activity

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.dialog.YZBaseDialog

import kotlinx.android.synthetic.main.dialog_out_diary.*

class DiaryOutDialogYZ(private val activity: Activity) : YZBaseDialog(activity) {
    override fun getContentViewId(): Int = R.layout.dialog_out_diary
    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun init() {
        tv_cancel.setOnClickListener { dismiss() }
        tv_out.setOnClickListener {
            lisenter?.out()
            dismiss()
        }
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    // Public and nullable, so it can be set here or through setOnSelectClickListence; whichever
    // runs last wins.
    var lisenter: OnSelectClickListence? = null

    interface OnSelectClickListence {
        fun out()
    }

    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }
}
