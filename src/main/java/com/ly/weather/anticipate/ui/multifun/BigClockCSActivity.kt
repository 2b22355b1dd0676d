/*
 * Shows a landscape clock screen with a back button. onCreate sets the layout, requests landscape
 * orientation, and passes the activity to XIActivityUtil.INSTANCE.addActivity. It then calls
 * initView, which styles the status bar, makes the back arrow call finish, and rotates the analog
 * clock by 90 degrees. onDestroy hands the activity to XIActivityUtil.INSTANCE.finishActivity.
 */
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

import com.gyf.immersionbar.ImmersionBar

class BigClockCSActivity : AppCompatActivity() {

   fun setLayoutId(): Int {
      return R.layout.yh_activity_clock
   }

   fun initView(savedInstanceState: Bundle?): Unit {
      val statusBar: ImmersionBar = ImmersionBar.with(this)
      statusBar.fitsSystemWindows(true)
      statusBar.statusBarColor(R.color.color_clock_status_bar)
      statusBar.init()
      findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
         override fun onClick(v: View?): Unit {
            finish()
         }

      });
      // Animates the clock view's rotation from 0 to 90 degrees over 100 ms; the view keeps the
      // 90-degree value after the animation ends.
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
      // The layout must be set before initView, because initView looks up its views by id.
      setContentView(setLayoutId())
      // Any exception thrown by the orientation request is ignored, so the screen still opens in
      // whatever orientation it has.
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
