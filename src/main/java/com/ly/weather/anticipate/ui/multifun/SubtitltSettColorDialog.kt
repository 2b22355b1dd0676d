/*
 * Lets the user build an ARGB color from a hue picked on a gradient bar and an alpha chosen on a
 * seek bar, and shows the result live in a preview view. Both bars store their values in fields,
 * and setColor joins them into a "#AARRGGBB" string after every change. The confirm button hands
 * that string to the registered OnSelectButtonListener and closes the dialog, while cancel only
 * closes it. Back presses and outside touches are ignored, so the dialog closes only through one
 * of its two buttons.
 */
package com.ly.weather.anticipate.ui.multifun

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import com.ly.weather.anticipate.R

class SubtitltSettColorDialog(private val activity: Activity) : Dialog(activity, R.style.maindialog) {
    /*
     * 选择器监听
     */
    var listener: OnSelectButtonListener? = null
    /**
     * Screen metrics captured in onCreate and read in onAttachedToWindow to size the window.
     */
    var dm: DisplayMetrics? = null
    /*
     * 弹窗高度
     */
    var height: Int = 0
    /*
     * 屏幕高度缩放比例
     */
    var heightScale = 1.0f
    /**
     * 用户选择的颜色 #AARRGGBB
     */
    private var colorStr = "#000000"
    /**
     * 用户选择的色值 RRGGBB
     */
    private var selCo: String = "ff0000"
    /**
     * 透明度，按两位十六进制写入颜色的 alpha
     */
    private var alapth=100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dealog_sub_title_color)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.attributes!!.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val mWindow = window
        // The scale is fixed at 0.8 here, so the window is 80% of the screen height, for example
        // 1600 pixels on a 2000-pixel screen; dm must already be set by onCreate, which the dialog
        // runs before attaching its window.
        heightScale=0.8f
        height = if (heightScale == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else (dm!!.heightPixels * heightScale).toInt()
        val lp = mWindow!!.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = height
        mWindow.attributes = lp
    }

    /**
     * 初始化界面
     */
    private fun initView(){
        val gradientColorSeekBar=findViewById(R.id.gradient_seekbar) as GradientColorSeekBar
        findViewById<View>(R.id.tv_cancel).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(mClickListener())
        gradientColorSeekBar.setOnselectColorListener(object : GradientColorSeekBar.OnSelectColorChangedListener {
            override fun onSelectColorChanged(view: View, color: String) {
                selCo=color
                setColor()
            }
        })
        val seekbar=findViewById(R.id.seekbar_alpah) as SeekBar
        seekbar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                alapth=progress
                setColor()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        // Runs once so the preview shows the starting alpha of 100 and the default "ff0000" before
        // either bar is touched.
        setColor()
    }
    private fun setColor(){
        // 透明度转为两位十六进制作为 alpha
        val high=alapth/16
        val low=alapth%16
        colorStr="#"+toHex(high)+toHex(low)+selCo
        val viewColor=findViewById<View>(R.id.view_color)
        viewColor.setBackgroundColor(Color.parseColor(colorStr))
    }
    private fun toHex(num:Int):String{
        // Digits 0 to 9 map to themselves, 10 to 14 map to a through e, and every other value maps
        // to f.
        if(num<=9)return num.toString()
        return when(num){
            10->"a"
            11->"b"
            12->"c"
            13->"d"
            14->"e"
            else->"f"
        }
    }
    /*
     * 点击事件监听
     */
    inner class mClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.tv_cancel ->
                    // 点击取消
                    dismiss()
                R.id.tv_sure -> {
                    // 点击确定
                    listener?.sure(colorStr)
                    dismiss()
                }
            }
        }

    }

    /**
     * 点击事件
     */
    interface OnSelectButtonListener {
        fun sure(colorStr:String)
    }
    /*
     * 公开接口
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

}
