/*
 * Turns a compass image to follow the device heading reported by the orientation sensor. initView
 * fetches sensorManager. onResume registers this activity on every TYPE_ORIENTATION sensor at the
 * fastest rate, and onPause unregisters it. Each reading is normalised in onSensorChanged, dropped
 * if it moved less than one degree, sorted into one of eight direction sectors, and passed to
 * showLocationWithSensor. That method animates the image from the previous heading to the new one
 * and stores the new heading in currentAzimuth.
 */
package com.ly.weather.anticipate.ui.multifun

import android.animation.ObjectAnimator
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.YZStatusBarUtil

class CompassActivitySL : YZBaseActivity(), SensorEventListener {
    /**
     * Null until initView runs; onResume and onPause dereference it with !!, so it must be set
     * before they are called.
     */
    var sensorManager: SensorManager? = null
    /**
     * Last heading shown, in degrees. It is both the baseline for the one-degree filter and the
     * start angle of the next animation.
     */
    var currentAzimuth = 0f

    override fun setLayoutId(): Int {
        return R.layout.activity_compass
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        YZStatusBarUtil.setPaddingSmart(this, rl_top)
        YZStatusBarUtil.darkMode(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        sensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun initData() {

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        sensorManager!!.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        val sensors = sensorManager!!.getSensorList(Sensor.TYPE_ORIENTATION)
        for (sensor in sensors) {
            sensorManager!!.registerListener(
                this,
                sensor,
                SensorManager.SENSOR_DELAY_FASTEST
            )
        }
    }


    override fun onSensorChanged(event: SensorEvent?) {
        // A null event throws here because of the !!.
        val sensor = event!!.sensor
        if (sensor.type == Sensor.TYPE_ORIENTATION) {
            val azimuth = event.values[0]
            // Folds the angle into 0 to 360, so -10 becomes 350 and 370 becomes 10.
            val change = (azimuth + 360) % 360

            //避免频繁更新
            if (Math.abs(currentAzimuth - change) < 1) {
                return
            }
            // Due north, east, south and west each get a 30-degree band and the diagonals get 60
            // degrees; for example, 15 counts as north and 15.5 as northeast. The sector number is
            // only logged.
            if (change <= 15 || change >= 345) {
                //正北
                showLocationWithSensor(1 , change)
            } else if (change > 15 && change < 75) {
                //东北
                showLocationWithSensor(2, change)
            } else if (change >= 75 && change <= 105) {
                //正东
                showLocationWithSensor(3 , change)
            } else if (change > 105 && change < 165) {
                //东南
                showLocationWithSensor(4 , change)
            } else if (change >= 165 && change <= 195) {
                //正南
                showLocationWithSensor(5, change)
            } else if (change > 195 && change < 255) {
                //西南
                showLocationWithSensor(6, change)
            } else if (change >= 255 && change <= 285) {
                //正西
                showLocationWithSensor(7, change)
            } else if (change > 285 && change < 345) {
                //西北
                showLocationWithSensor(8, change)
            }
        }
    }

    fun showLocationWithSensor(type: Int, change: Float) {
        Log.e("123:", "type=" + type + " : azimuth=" + change)

        val changeOld = currentAzimuth
        // Updated before the animation, so the next reading is compared with this target rather
        // than with the old heading.
        currentAzimuth = change

        val tvDirect = findViewById<ImageView>(R.id.iv_bmap)
        //越过正北时走近路，不倒转一圈
        val to = if (change - changeOld > 180) change - 360 else if (changeOld - change > 180) change + 360 else change
        // From 350 to 10, changeOld - change is 340, so to is 370 and the view turns 20 degrees
        // instead of 340. Angles are negated so the image turns against the heading.
        var animatorRotateDown = ObjectAnimator.ofFloat(tvDirect, "rotation", -changeOld, -to)
        // At the fastest sensor rate, a new animation can start before the previous one-second
        // animation has finished.
        animatorRotateDown.duration = 1000
        animatorRotateDown.start()
    }


    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

}
