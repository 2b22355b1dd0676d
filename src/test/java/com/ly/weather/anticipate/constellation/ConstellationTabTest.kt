/*
 * Checks the constellation tab fragment against the fortunes that ApiStandIn serves. The cases are
 * the default sign's day, the period buttons, choosing another sign, a refused appkey and a
 * stopped server. open hosts the fragment in a plain AppCompatActivity and waits until the
 * fragment's private fortuneJob completes and the main looper drains. expected rebuilds what the
 * screen should show: it takes JisuAstroEndpoint's answer for today and parses it through Gson
 * into AstroFortuneBean. The assertions therefore compare the screen text with the same data the
 * server sends.
 */
package com.ly.weather.anticipate.constellation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.constellation.AstroFortuneBean
import com.ly.weather.anticipate.ui.constellation.YZConstellationFragment
import com.ly.weather.anticipate.ui.constellation.YZStarSelectActivity
import com.ly.weather.stub.ApiStandIn
import com.ly.weather.stub.JisuAstroEndpoint
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ConstellationTabTest {
    private lateinit var fragment: YZConstellationFragment
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        ApiStandIn.start()
    }

    @After
    fun tearDown() {
        // The appkey property is cleared so that the refused-key case does not carry over to other
        // tests.
        System.clearProperty("stub.jisu.appkey")
        // Robolectric makes a new YZApplication, which starts Koin again, for each test
        stopKoin()
    }

    private fun open() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = YZConstellationFragment()
        // commitNow creates the fragment's view synchronously, so its request has started before
        // awaitRequest reads fortuneJob.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        awaitRequest()
    }

    /** waits for the fortune request the fragment started and for its reply on the main thread */
    private fun awaitRequest() {
        // The private field is read by reflection, so renaming fortuneJob in the fragment makes
        // every test here fail with NoSuchFieldException.
        val field = YZConstellationFragment::class.java.getDeclaredField("fortuneJob").apply { isAccessible = true }
        val deadline = System.currentTimeMillis() + 10_000
        // The loop waits while the job is null or unfinished, for at most 10 s; a null job counts
        // as not done.
        while ((field.get(fragment) as Job?)?.isCompleted != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // This last idle delivers any UI update posted after the job completed.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The endpoint's answer is serialised and parsed back into AstroFortuneBean, giving typed
     * fields to compare against. appkey is "k" and astroid selects the sign.
     */
    private fun expected(astroid: Int) = Gson().fromJson(
        Gson().toJson(JisuAstroEndpoint.answer(mapOf("appkey" to "k", "astroid" to "$astroid"), LocalDate.now())),
        AstroFortuneBean::class.java).result!!

    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()
    private fun rating(id: Int) = fragment.requireView().findViewById<RatingBar>(id).rating.toInt()
    private fun shown(id: Int) = fragment.requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun showsTodaysFortuneOfTheDefaultSign() {
        open()
        val today = expected(1).today!!
        // astroid 1 pairs with 白羊座 here, just as astroid 4 pairs with 巨蟹座 in a later test.
        assertEquals("白羊座", text(R.id.star_sign_name))
        assertEquals("3月21日-4月19日", text(R.id.star_sign_time))
        // The four star ratings show summary, love, money and career, in that order.
        assertEquals(listOf(today.summary, today.love, today.money, today.career),
            listOf(R.id.star_sign_rating_1, R.id.star_sign_rating_2, R.id.star_sign_rating_3, R.id.star_sign_rating_4).map { rating(it) })
        assertEquals(today.health, fragment.requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress)
        // Health fills the progress bar as a raw value, and the label shows it out of 5 as a
        // percent: health 4 gives "80.0%".
        assertEquals("${today.health.toDouble() / 5 * 100}%", text(R.id.star_sign_progress_num))
        // Two tab characters separate each label from its value.
        assertEquals("贵人星座\t\t${today.star}", text(R.id.ll_star_sign_5))
        assertEquals("幸运颜色\t\t${today.color}", text(R.id.ll_star_sign_6))
        assertEquals("幸运数字\t\t${today.number}", text(R.id.ll_star_sign_7))
        assertEquals(today.presummary, text(R.id.star_sign_content))
        // The employment section shows the week's job text, even while the today period is
        // selected.
        assertEquals(expected(1).week!!.job, text(R.id.tv_employment_luck))
    }

    @Test
    fun eachPeriodShowsItsRatingsAndSections() {
        open()
        val result = expected(1)
        // radio_two switches both the ratings and the summary text to tomorrow.
        fragment.requireView().findViewById<View>(R.id.constellation_radio_two).performClick()
        assertEquals(result.tomorrow!!.summary, rating(R.id.star_sign_rating_1))
        assertEquals(result.tomorrow!!.presummary, text(R.id.star_sign_content))
        fragment.requireView().findViewById<View>(R.id.constellation_radio_three).performClick()
        // Under radio_three the ratings stay on today's values, while the sections show the week's
        // texts.
        assertEquals(result.today!!.summary, rating(R.id.star_sign_rating_1))
        assertEquals(result.week!!.health, text(R.id.tv_healthy_fortune))
        fragment.requireView().findViewById<View>(R.id.constellation_radio_four).performClick()
        // radio_four shows the month's texts, hides the employment section and keeps the health
        // section.
        assertEquals(result.month!!.love, text(R.id.tv_love_luck))
        assertTrue(!shown(R.id.ll_employment_luck) && shown(R.id.ll_healthy_fortune))
        fragment.requireView().findViewById<View>(R.id.constellation_radio_five).performClick()
        // radio_five shows the year's texts and leaves only the work section visible among those
        // checked.
        assertEquals(result.year!!.money, text(R.id.tv_fortune_luck))
        assertTrue(!shown(R.id.ll_employment_luck) && !shown(R.id.ll_healthy_fortune) && shown(R.id.ll_work_fortune))
    }

    @Test
    fun choosingASignSavesItAndLoadsItsFortune() {
        open()
        fragment.requireView().findViewById<View>(R.id.tv_star_setting).performClick()
        // The settings button starts YZStarSelectActivity for a result. The captured request lets
        // the test build that screen by hand.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(YZStarSelectActivity::class.java.name, request.intent.component!!.className)
        val select = Robolectric.buildActivity(YZStarSelectActivity::class.java, request.intent).setup().get()
        val grid = select.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(12, grid.adapter!!.itemCount)
        // Position 5 in the YZStarTools order is 巨蟹座, the sign asserted below.
        grid.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        assertTrue(select.isFinishing)
        // The result arrives as canceled with no data, yet the new sign still shows, so the
        // fragment reads the saved choice rather than the result.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        awaitRequest()
        assertEquals("巨蟹座", text(R.id.star_sign_name))
        assertEquals(expected(4).today!!.presummary, text(R.id.star_sign_content))
        // A fresh selection screen marks position 5, which shows the choice was persisted.
        val again = Robolectric.buildActivity(YZStarSelectActivity::class.java, request.intent).setup().get()
        val marked = again.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(5)!!
        assertEquals(View.VISIBLE, marked.itemView.findViewById<View>(R.id.is_select).visibility)
    }

    @Test
    fun aRefusedReplyLeavesTheTabAsItWasAndIsLogged() {
        // A different appkey makes the server refuse the fortune request.
        System.setProperty("stub.jisu.appkey", "another-key")
        open()
        assertEquals("", text(R.id.star_sign_content))
        assertEquals(0, rating(R.id.star_sign_rating_1))
        // The refusal text is expected in the log under the tag AndroidAutoSize.
        assertTrue(ShadowLog.getLogsForTag("AndroidAutoSize").any { it.msg == "APPKEY为空或不存在" })
    }

    @Test
    fun noServerLeavesTheTabAsItWas() {
        // With no server, the default sign's name still shows, while the fortune text and the
        // health percent stay empty.
        ApiStandIn.stop()
        open()
        assertEquals("白羊座", text(R.id.star_sign_name))
        assertEquals("", text(R.id.star_sign_content))
        assertEquals("", text(R.id.star_sign_progress_num))
    }
}
