/*
 * Shows a landscape subtitle view and lets the user change its text, size, colour and style
 * through a settings dialog. onCreate sets the layout, asks for landscape, registers the activity
 * with XIActivityUtil, then runs initView and initData in that order. onDestroy removes the
 * activity from the same registry. initView wires the back button to finish, and wires the
 * settings button, through YZRxUtils.doubleClick, to open SubtitltSettDialog with the current
 * flash_tv text. The dialog's sure callback writes the chosen values back into flash_tv.
 */
package com.ly.weather.anticipate.ui.multifun

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.util.SizeUtils
import com.ly.weather.anticipate.util.XIActivityUtil
import com.ly.weather.anticipate.util.YZRxUtils

class BigSubtitleCSActivity : AppCompatActivity() {
    open fun setLayoutId(): Int {
        return R.layout.activity_big_subtitle
    }

    open fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        YZRxUtils.doubleClick(findViewById<ImageView>(R.id.iv_sett), object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                var topTxt = findViewById<AppCompatTextView>(R.id.flash_tv).text.toString()
                SubtitltSettDialog(this@BigSubtitleCSActivity, topTxt).run {
                    setOnSelectButtonListener(object :
                        SubtitltSettDialog.OnSelectButtonListener {
                        override fun sure(content: String, type: Int, textSize: Int, color: String) {
                            // An empty content leaves the current text in place, but the size,
                            // colour and type below are still applied.
                            if (content.length != 0) {
                                this@BigSubtitleCSActivity.findViewById<FlashTextView>(R.id.flash_tv).text = content
                            }

                            // The dialog's size is reduced by 12 before dp-to-px conversion, so a
                            // chosen 30 becomes SizeUtils.dp2px(18f).
                            this@BigSubtitleCSActivity.findViewById<FlashTextView>(R.id.flash_tv).setTextSize(
                                SizeUtils.dp2px(
                                    (textSize - 12).toFloat()
                                )
                            )
                            // Color.parseColor throws IllegalArgumentException when color is not a
                            // colour string it can parse, such as "#RRGGBB".
                            this@BigSubtitleCSActivity.findViewById<FlashTextView>(R.id.flash_tv).setTextColor(
                                Color.parseColor(color)
                            )
                            this@BigSubtitleCSActivity.findViewById<FlashTextView>(R.id.flash_tv).setTypee(type)
                        }

                    })
                    show()
                }

            }

        })


    }

    open fun initData() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try{
            // Any exception from the orientation request is swallowed, so the activity still opens
            // in whatever orientation it has.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }catch (e: Exception){
        }
        XIActivityUtil.INSTANCE.addActivity(this)
        initView(savedInstanceState)
        initData()

    }

    override fun onDestroy() {
        super.onDestroy()
        XIActivityUtil.INSTANCE.finishActivity(this)
    }
}
