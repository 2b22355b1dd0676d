/*
 * Runs the app under Robolectric after starting ApiStandIn. It builds the splash screen and taps
 * agree on the latest dialog, then lets the main looper run for four seconds. It then builds the
 * activity that the splash started and prints every visible, non-blank text in that activity's
 * window.
 */
package com.ly.weather.anticipate

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ly.weather.anticipate.ui.MainActivity
import com.ly.weather.anticipate.ui.splash.SplashActivityZs
import com.ly.weather.stub.ApiStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The README's start: the app in its host. Not part of the test suite (its name matches no test pattern);
 * run it with `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        ApiStandIn.start()
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        // When there is no dialog or no tv_agree view, nothing is clicked and the run goes on.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_agree)?.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // nextStartedActivity is the intent the splash launched, so MainActivity gets the same
        // extras it would get on a device.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("Main screen (${main.javaClass.simpleName}):")
        show(main.window.decorView)
    }

    private fun show(view: View) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
