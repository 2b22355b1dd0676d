/*
 * Collects subtitle settings (the text, horizontal or vertical layout, a font size and a color)
 * and reports them together when the user confirms. The radio group and seek bar update txtType
 * and txtSize as they change. The color comes from a nested SubtitltSettColorDialog, whose
 * confirmed value replaces colorStr and repaints the preview. The text field is filled from the
 * constructor's content after initView and is read back only at confirm time. Back presses and
 * outside touches are ignored, so the dialog closes only through its cancel or confirm buttons.
 */
package com.ly.weather.anticipate.ui.multifun

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.SeekBar

import com.ly.weather.anticipate.R

/**
 * content is the starting subtitle text placed into the edit field when the dialog is created.
 */
class SubtitltSettDialog(private val activity: Activity,private var content:String) : Dialog(activity, R.style.maindialog) {
    /*
     * 选择器监听
     */
    var listener: OnSelectButtonListener? = null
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
     * 1横排 2竖排
     */
    private var txtType=1
    /**
     * 字号 默认40
     */
    private var txtSize=40
    /**
     * 字体颜色
     */
    private var colorStr="#000000"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dealog_sub_title_sett)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.attributes!!.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        initView()
        val et_title=findViewById<EditText>(R.id.et_title)
        et_title.setText(Editable.Factory.getInstance().newEditable(content))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val mWindow = window
        heightScale=0.8f
        // Sized as in the color dialog: the window is 80% of the screen height and wraps its
        // content in width, using the metrics stored in onCreate.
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
        findViewById<View>(R.id.tv_cancel).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(mClickListener())
        findViewById<View>(R.id.iv_color).setOnClickListener(mClickListener())
        val rg_feedback=findViewById(R.id.rg_feedback) as RadioGroup
        // Only rb_1 and rb_2 change the layout type, and until one of them is checked txtType
        // stays at 1.
        rg_feedback.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rb_1-> {
                    txtType=1
                }
                R.id.rb_2->{
                    txtType=2
                }
            }
        }
        val seekbar=findViewById(R.id.seekbar) as SeekBar
        seekbar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The size is taken from the progress only once the bar moves, so if it is never
                // touched, confirm reports the default of 40.
                txtSize=progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        val viewColor=findViewById<View>(R.id.view_color)
        // Shows the starting color "#000000" until a color is picked.
        viewColor.setBackgroundColor(Color.parseColor(colorStr))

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
                    listener?.let {
                        val et_title=findViewById<EditText>(R.id.et_title)
                        it.sure(et_title.text.toString() ,txtType,txtSize,colorStr)
                    }
                    dismiss()
                }
                R.id.iv_color -> {
                    // A new color dialog is created on each tap, and its confirmed ARGB string
                    // replaces colorStr and the preview, while cancelling it leaves both
                    // unchanged.
                    val subtitltSettColorDialog = SubtitltSettColorDialog(activity)
                    subtitltSettColorDialog.setOnSelectButtonListener(object : SubtitltSettColorDialog.OnSelectButtonListener{
                        override fun sure(colorStrs: String) {
                            colorStr=colorStrs
                            val viewColor=findViewById<View>(R.id.view_color)
                            viewColor.setBackgroundColor(Color.parseColor(colorStr))
                        }
                    })
                    subtitltSettColorDialog.show()
                }
            }
        }

    }
    /**
     * 点击事件
     */
    interface OnSelectButtonListener {
        fun sure(content:String,txtType:Int,txtSize:Int,colorStr:String)
    }
    /*
     * 公开接口
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

}
