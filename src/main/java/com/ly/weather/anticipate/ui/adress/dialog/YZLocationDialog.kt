/*
 * Shows a small fixed-width dialog that reports location progress. Callers move it between the
 * in-progress, success and failure states through setState, using the companion type codes. Each
 * state swaps the image loaded by Glide and rewrites the status and cancel labels. Success and
 * failure then start a one-shot Timer that dismisses the dialog after 1000 ms. The timer field is
 * shared by startCloseTimer, cancelTimer and onDestroy, so a newer result restarts the countdown
 * and destroying the fragment stops it.
 */
package com.ly.weather.anticipate.ui.adress.dialog

import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.util.SizeUtils
import java.util.Timer
import java.util.TimerTask

/**
 * 开启定位后的状态
 */
class YZLocationDialog() : YZBaseDialogFragment() {

    /**
     * Pending auto-close timer. It is null when no countdown has been started or after cancelTimer
     * has cleared it.
     */
    private var timer: Timer? = null


    /**
     * Type codes accepted by setState. Any other value matches no branch and leaves the dialog
     * unchanged.
     */
    companion object {
        const val TYPE_LOCATION = 1 //定位中
        const val TYPE_SUCCESS = 2  //定位成功
        const val TYPE_FAILED = 3   //定位失败
    }

    override val layoutId: Int
        get() = R.layout.hc_dialog_location

    /**
     * Fixes the window at 182 dp wide with wrap-content height. If the dialog or its window is
     * missing, the attributes are null and the size is left untouched.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val windowParams = window?.attributes
        if (null != windowParams) {
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            windowParams.width = SizeUtils.dp2px(182F)
            // Writing the attributes back is what applies the new size to the window.
            dialog?.window?.attributes = windowParams
        }
    }

    /**
     * [address] 定位成功看输入的参数
     * [type] 类型
     */
    fun setState(type: Int, address: String = "") {

        // Each branch is wrapped in a try. If the call comes before the view is inflated or after
        // it is gone, requireView throws and the branch does nothing instead of crashing.
        when (type) {
            TYPE_LOCATION -> {
                try {
                    activity?.let {
                        // The image is skipped while the host activity is destroyed, but the texts
                        // below are still updated.
                        if (!it.isDestroyed && activity != null) {
                            Glide.with(this)
                                .load(R.mipmap.ic_location_gif)
                                .into(requireView().findViewById<ImageView>(R.id.imageView))

                        }
                    }
                    requireView().findViewById<TextView>(R.id.tvLocation)?.text =
                        "正在定位..."
                    requireView().findViewById<TextView>(R.id.tvLocation)?.visibility =
                        View.VISIBLE

                    requireView().findViewById<TextView>(R.id.tvLocation)?.setTextColor(Color.BLACK)
                    requireView().findViewById<TextView>(R.id.tvCancel)?.text = "取消"
                    // The cancel label is dimmed to 0.4 alpha while locating. The success and
                    // failure branches set it back to 1.
                    requireView().findViewById<TextView>(R.id.tvCancel)?.alpha = 0.4f
                } catch (ex: Exception) {
                }
            }
            TYPE_SUCCESS -> {
                try {
                    activity?.let {
                        if (!it.isDestroyed && activity != null) {
                            Glide.with(this)
                                .load(R.mipmap.ic_location_success)
                                .into(requireView().findViewById<ImageView>(R.id.imageView))

                        }
                    }
                    // The caller's address becomes the status text. It defaults to an empty
                    // string, which leaves a blank line.
                    requireView().findViewById<TextView>(R.id.tvLocation)?.text =
                        address
                    requireView().findViewById<TextView>(R.id.tvLocation)?.visibility =
                        View.VISIBLE


                    requireView().findViewById<TextView>(R.id.tvLocation)?.setTextColor(
                        Color.parseColor("#5099FF")
                    )
                    requireView().findViewById<TextView>(R.id.tvCancel)?.text = "定位成功"

                    requireView().findViewById<TextView>(R.id.tvCancel)?.alpha = 1f
                    // Success and failure both close the dialog on their own after one second.
                    startCloseTimer()
                } catch (ex: Exception) {
                }

            }

            TYPE_FAILED -> {
                try {
                    Log.i("LocationUtils", Thread.currentThread().name)
                    activity?.let {
                        if (!it.isDestroyed && activity != null) {
                            // Only this branch binds the Glide request to the activity. The other
                            // branches bind it to the fragment.
                            Glide.with(it)
                                .load(R.mipmap.ic_location_failed)
                                .into(requireView().findViewById<ImageView>(R.id.imageView))

                        }
                    }

                    // On failure the status line is hidden, leaving only the image and the failure
                    // label.
                    requireView().findViewById<TextView>(R.id.tvLocation)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tvCancel)?.text = "定位失败"
                    requireView().findViewById<TextView>(R.id.tvCancel)?.alpha = 1f
                    startCloseTimer()
                } catch (ex: Exception) {
                }
            }
        }
    }


    private fun startCloseTimer() {
        // Any earlier countdown is cancelled first, so repeated calls keep a single timer. The
        // delay restarts from the latest call.
        cancelTimer()
        timer = Timer()
        // The task runs once, after 1000 ms, on the Timer's own background thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // The dialog is only dismissed while a fragment manager is still attached.
                if (fragmentManager != null) {
                    this@YZLocationDialog.dismissAllowingStateLoss()
                }
                // This stops the Timer thread after its single run. The field stays set until
                // cancelTimer clears it.
                timer?.cancel()
            }
        }, 1000)
    }

    private fun cancelTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * Shows the in-progress animation by default. The cancel label dismisses the dialog whatever
     * state it is in.
     */
    override fun initWidget() {
        super.initWidget()
        Glide.with(this)
            .load(R.mipmap.ic_location_gif)
            .into(requireView().findViewById<ImageView>(R.id.imageView))
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }


    /**
     * Cancels any pending countdown so it cannot fire after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
    }


}
