/*
 * Drives the cooling feature under Robolectric. A CoolingFragmentWC sits in a bare
 * FragmentActivity and reads a faked battery broadcast. Its button starts PhoneCoolingActivityWC
 * for a result. That activity either runs a timed scan or, when start_cooling_time in MMKV is
 * recent, goes straight to PhoneColingFinshActivityWC. The main looper is paused, so idleFor moves
 * the clock through each screen's delays, and each test sets the shared cooling time first.
 */
package com.ly.weather.anticipate.tools

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.cooling.CircleProgressView
import com.ly.weather.anticipate.ui.cooling.CoolingFragmentWC
import com.ly.weather.anticipate.ui.cooling.PhoneColingFinshActivityWC
import com.ly.weather.anticipate.ui.cooling.PhoneCoolingActivityWC
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.sl.source.config.SLSourceConfig
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoolingTest {

    /** YZApplication starts Koin for every test's application; the next one needs it stopped. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * Adds the fragment with commitNow, so its views exist before the test looks them up or sends
     * a broadcast.
     */
    private fun host(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CoolingFragmentWC()).commitNow()
        return activity
    }

    @Test
    fun fragmentShowsTheBatteryTemperature() {
        val activity = host()
        // Battery temperature is in tenths of a degree, so 385 is 38.5° and the screens show the
        // whole 38.
        sendBattery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, temperature = 385)
        // Lets just over a second of posted work run before the views are read.
        idleFor(1100)
        assertEquals("38", activity.findViewById<TextView>(R.id.tv_temp_one).text.toString())
        assertEquals("当前手机温度38°，降温可缓解手机发热",
            activity.findViewById<TextView>(R.id.tv_tem_tip).text.toString())
        // The test pins the progress ring at 76 for a 38° reading.
        assertEquals(76f, activity.findViewById<CircleProgressView>(R.id.circle_progress).progress, 0.01f)
    }

    @Test
    fun coolingRunListsAppsChecksAndReportsTheResult() {
        // Zero puts the last cooling far in the past, so this run takes the full scan path rather
        // than the short one in cooledLatelyGoesStraightToNothingToDo.
        YZMmkvUtil.set("start_cooling_time", 0L)
        val pm = shadowOf(androidx.test.core.app.ApplicationProvider
            .getApplicationContext<android.app.Application>().packageManager)
        // Thirty user apps and one FLAG_SYSTEM app give the scan a known package list; the app
        // list below is expected to hold 24 rows.
        for (i in 1..30) pm.installPackage(PackageInfo().apply {
            packageName = "com.example.app$i"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.app$i" }
        })
        pm.installPackage(PackageInfo().apply {
            packageName = "com.example.system"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.system"; flags = ApplicationInfo.FLAG_SYSTEM }
        })
        val host = host()
        sendBattery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, temperature = 385)
        host.findViewById<View>(R.id.tv_to_cooling).performClick()
        // The fragment must start the cooling screen for a result, because the reply code 301
        // later drives the fragment's refresh.
        val start = shadowOf(host).nextStartedActivityForResult
        assertEquals(PhoneCoolingActivityWC::class.java.name, start.intent.component!!.className)

        val cooling = Robolectric.buildActivity(PhoneCoolingActivityWC::class.java, start.intent).setup().get()
        assertEquals(24, cooling.findViewById<RecyclerView>(R.id.ry_app).adapter!!.itemCount)
        idleFor(2100)
        val cpu = cooling.findViewById<RecyclerView>(R.id.ry_phone_cpu)
        assertEquals(View.VISIBLE, cpu.visibility)
        assertEquals(14, cpu.adapter!!.itemCount)
        // Back during the run must not close the screen; it finishes on its own once the remaining
        // time has passed, with result 301.
        cooling.onBackPressed()
        assertFalse(cooling.isFinishing)
        idleFor(14100)
        assertTrue(cooling.isFinishing)
        assertEquals(301, shadowOf(cooling).resultCode)
        // The run stamps start_cooling_time with the current time, and that stamp is what turns
        // the next visit into the short path.
        assertTrue(System.currentTimeMillis() - YZMmkvUtil.getLong("start_cooling_time") < 60_000)
        val finish = shadowOf(cooling).nextStartedActivity
        // type 1 on the finish intent marks a completed cooling; the short path sends 0.
        assertEquals(1, finish.getIntExtra("type", 0))
        val page = Robolectric.buildActivity(PhoneColingFinshActivityWC::class.java, finish).setup().get()
        assertTrue(page.findViewById<TextView>(R.id.tv_tem).text.matches(Regex("成功降温[12]°C")))

        // Changing the shared temperature before delivering result 301 shows that the fragment
        // reads it again on return: 35.0 is shown as "35".
        SLSourceConfig.getInstance().temperature = 35.0
        shadowOf(host).receiveResult(start.intent, 301, Intent())
        assertEquals("35", host.findViewById<TextView>(R.id.tv_temp_one).text.toString())
    }

    @Test
    fun cooledLatelyGoesStraightToNothingToDo() {
        // A stamp of now counts as cooled lately.
        YZMmkvUtil.set("start_cooling_time", System.currentTimeMillis())
        val cooling = Robolectric.buildActivity(PhoneCoolingActivityWC::class.java).setup().get()
        // On this path the scan list stays hidden and only the animation shows.
        assertEquals(View.GONE, cooling.findViewById<View>(R.id.al_scan).visibility)
        assertEquals(View.VISIBLE, cooling.findViewById<View>(R.id.lav_cooling).visibility)
        idleFor(3100)
        val finish = shadowOf(cooling).nextStartedActivity
        // The default here is 1, so a missing extra would fail the check.
        assertEquals(0, finish.getIntExtra("type", 1))
        val page = Robolectric.buildActivity(PhoneColingFinshActivityWC::class.java, finish).setup().get()
        assertEquals("无可优化项目，稍后再来吧～", page.findViewById<TextView>(R.id.tv_tem).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_tip).visibility)
    }
}
