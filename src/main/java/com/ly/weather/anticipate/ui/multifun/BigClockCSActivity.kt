package com.ly.weather.anticipate.ui.multifun

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.AnalogClock
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.util.XIActivityUtil

import u7c72u8836u9c45u77e1.u9f98u9c45u7c72u7cf4u8c9cu9c45.u8836u9c45u9f15.u9dd9u9f98_2

class BigClockCSActivity : AppCompatActivity() {

   fun setLayoutId(): Int {
      return R.layout.yh_activity_clock
   }

   fun initView(savedInstanceState: Bundle?): Unit {
      val statusBar: u9dd9u9f98_2 = u9dd9u9f98_2.簾鱅龘矡竈鷙貜鼕(this)
      statusBar.龘鼕糴(true)
      statusBar.鱅簾颱齇爩齇鷙竈(2131099696)
      statusBar.糴籲貜鱅鱅竈蠶()
      findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
         override fun onClick(v: View?): Unit {
            finish()
         }

      });
      val objectAnimator =
         ObjectAnimator.ofFloat(findViewById<AnalogClock>(R.id.analogClock1), "rotation", 0f, 90f);
      objectAnimator.setDuration(100);
      objectAnimator.start();
      //获取属性动画
   }

   fun initData(): Unit {
   }

   override fun onCreate(savedInstanceState: Bundle?): Unit {
      super.onCreate(savedInstanceState)
      setContentView(setLayoutId())
      try {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } catch (e: Exception) {
      }
      XIActivityUtil.INSTANCE.addActivity(this)
      initView(savedInstanceState)
      initData()
   }

   override fun onDestroy(): Unit {
      super.onDestroy()
      XIActivityUtil.INSTANCE.finishActivity(this)
   }
}
