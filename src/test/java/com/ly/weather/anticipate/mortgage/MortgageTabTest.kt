/*
 * Checks the mortgage calculator fragment inside a bare AppCompatActivity. Each test picks a tab
 * (business, provident fund or combined), fills that page's fields, ticks a repayment method and
 * presses the page's button. It then builds the result activity from the intent the host was asked
 * to start, and reads the summary and the month table. calculate() performs these steps in order:
 * tab click, looper idle so the pager shows the page, fields, method, a two-second looper advance,
 * then the button. Expected figures follow the formulas noted above each test, rounded to two
 * decimals. Amounts are entered in units of 万.
 */
package com.ly.weather.anticipate.mortgage

import android.os.Looper
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.mortgage.MortgageResultZXActivity
import com.ly.weather.anticipate.ui.mortgage.MortgageZXFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MortgageTabTest {
    private lateinit var host: AppCompatActivity
    /**
     * Both are rebuilt in setUp. commitNow attaches the fragment synchronously, so its view exists
     * before any test runs.
     */
    private lateinit var fragment: MortgageZXFragment

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = MortgageZXFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    // Robolectric makes a new YZApplication, which starts Koin again, for each test
    @After
    fun tearDown() = stopKoin()

    private fun view(id: Int): View = fragment.requireView().findViewById(id)

    /** fills the fields (by id), or types them key by key, ticks the method and presses the page's button */
    private fun calculate(page: Int, button: Int, method: Int, vararg fields: Pair<Int, String>, typed: Boolean = false): View {
        val pager = view(R.id.viewPager) as ViewPager
        // Page 0, 1 and 2 select the business, provident-fund and combined tabs, in that order.
        view(listOf(R.id.mor_btn_business, R.id.mor_btn_provident_fund, R.id.mor_btn_combination)[page]).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The page view is found by whether it contains the requested button, not by its child
        // position in the pager.
        val pageView = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.findViewById<View>(button) != null }
        // Fields are set in the order given, so a later pair for the same id overrides an earlier
        // one. setText skips the field's key listener, and typed input goes through it.
        fields.forEach { (id, value) -> pageView.findViewById<EditText>(id).let { if (typed) type(it, value) else it.setText(value) } }
        pageView.findViewById<View>(method).performClick()
        // The looper is advanced 2 s after ticking the method, before the button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        pageView.findViewById<View>(button).performClick()
        return pageView
    }

    /** sends each character's key to the field's own key listener, as its keyboard does */
    private fun type(field: EditText, keys: String) {
        field.setText("")
        // Only key-down events are sent, so each character is entered once. A listener that
        // refuses '.' drops it, so typing "2.5" leaves "25".
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(keys.toCharArray())
            .filter { it.action == KeyEvent.ACTION_DOWN }.forEach { field.keyListener.onKeyDown(field, field.text, it.keyCode, it) }
    }

    private fun result(): MortgageResultZXActivity {
        // nextStartedActivity takes the intent off the queue, so call this once per calculation.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(MortgageResultZXActivity::class.java, intent).setup().get()
    }

    private fun MortgageResultZXActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** period, payment, principal, interest and remaining of the first month */
    private fun MortgageResultZXActivity.firstRow(): List<String> {
        val row = findViewById<RecyclerView>(R.id.rcv_month).findViewHolderForAdapterPosition(0)!!.itemView
        // Columns: period, payment, principal, interest, remaining.
        return listOf(R.id.tv_num, R.id.tv_month_pay, R.id.tv_local_pay, R.id.tv_extra_pay, R.id.tv_last_pay)
            .map { row.findViewById<TextView>(it).text.toString() }
    }

    private fun MortgageResultZXActivity.months() = findViewById<RecyclerView>(R.id.rcv_month).adapter!!.itemCount

    // 100万 4.9% 10年 等额本息: M = P·r(1+r)^n / ((1+r)^n − 1), r = 4.9%/12, n = 120
    @Test
    fun businessLoanWithEqualInstalments() {
        // P = 1,000,000 and r = 0.049/12 ≈ 0.0040833. First-month interest is 4083.33, principal
        // is 10557.74 − 4083.33 = 6474.41, and 993525.59 remains. The total of 1266928.75 uses the
        // unrounded payment.
        calculate(0, R.id.bt_start_1, R.id.rb_way_one, R.id.et_mor_amount to "100", R.id.et_mor_rate to "4.9", R.id.et_mor_time to "10")
        with(result()) {
            assertEquals(View.VISIBLE, findViewById<View>(R.id.rl_mortgage_result).visibility)
            assertEquals(listOf("每月月供", "10557.74", "100万元", "4.9%", "10年", "累计利息(元)：266928.75", "累计还款金额(元)：1266928.75"),
                listOf(R.id.tv_type, R.id.tv_first_pay, R.id.tv_amount, R.id.tv_rate, R.id.tv_time, R.id.tv_extra, R.id.tv_backtotal).map { text(it) })
            assertEquals(120, months())
            assertEquals(listOf("第1期", "10557.74", "6474.41", "4083.33", "993525.59"), firstRow())
        }
    }

    // 60万 3.25% 5年 等额本金: first = P/n + P·r = 10000 + 1625; interest = P·r·(n+1)/2
    @Test
    fun providentFundLoanWithEqualPrincipal() {
        // P = 600,000 and r = 0.0325/12. Interest is 1625 × 61 / 2 = 49562.50, and 590000.00
        // remains after the first month.
        calculate(1, R.id.bt_start_2, R.id.rb_way_two, R.id.et_mor_provident_fund_amount to "60",
            R.id.et_mor_provident_fund_rate to "3.25", R.id.et_mor_provident_fund_time to "5")
        with(result()) {
            assertEquals(listOf("首月月供", "11625.00", "60万元", "累计利息(元)：49562.50", "累计还款金额(元)：649562.50"),
                listOf(R.id.tv_type, R.id.tv_first_pay, R.id.tv_amount, R.id.tv_extra, R.id.tv_backtotal).map { text(it) })
            assertEquals(60, months())
            assertEquals(listOf("第1期", "11625.00", "10000.00", "1625.00", "590000.00"), firstRow())
        }
    }

    /**
     * 50万 of business loan at 4.9% plus 30万 of provident fund at 3.25%, over 10 years, shared by
     * the combined tests.
     */
    private val combined = arrayOf(R.id.et_mor_bus_amount to "50", R.id.et_mor_bus_rate to "4.9",
        R.id.et_mor_fund_amount to "30", R.id.et_mor_fund_rate to "3.25", R.id.et_mor_com_time to "10")

    // 50万 4.9% + 30万 3.25%, 10年 等额本息: the two monthly payments added
    @Test
    fun combinedLoanWithEqualInstalments() {
        // First interest is 2041.67 + 812.50 = 2854.17, principal is 8210.44 − 2854.17 = 5356.27,
        // and 800000 − 5356.27 = 794643.73 remains.
        calculate(2, R.id.bt_start_3, R.id.rb_way_one, *combined)
        with(result()) {
            assertEquals(View.VISIBLE, findViewById<View>(R.id.rl_mortgage_result_com).visibility)
            assertEquals(listOf("每月月供", "8210.44", "50万元", "4.9%", "30万元", "3.25%", "10年", "累计利息(元)：185252.88", "累计还款金额(元)：985252.88"),
                listOf(R.id.tv_com_type, R.id.tv_first_com_pay, R.id.tv_com_bus_amount, R.id.tv_com_bus_rate, R.id.tv_com_fund_amount,
                    R.id.tv_com_fund_rate, R.id.tv_com_fund_time, R.id.tv_com_extra, R.id.tv_com_backtotal).map { text(it) })
            assertEquals(listOf("第1期", "8210.44", "5356.27", "2854.17", "794643.73"), firstRow())
        }
    }

    // the same loans 等额本金: 80万/120 + 50万·4.9%/12 + 30万·3.25%/12
    @Test
    fun combinedLoanWithEqualPrincipal() {
        // 6666.67 + 2854.17 = 9520.83. Interest is 123520.83 + 49156.25 = 172677.08 over 121/2
        // average months.
        calculate(2, R.id.bt_start_3, R.id.rb_way_two, *combined)
        with(result()) {
            assertEquals(listOf("首月月供", "9520.83", "累计利息(元)：172677.08", "累计还款金额(元)：972677.08"),
                listOf(R.id.tv_com_type, R.id.tv_first_com_pay, R.id.tv_com_extra, R.id.tv_com_backtotal).map { text(it) })
            assertEquals(120, months())
            assertEquals(listOf("第1期", "9520.83", "6666.67", "2854.17", "793333.33"), firstRow())
        }
    }

    // the years are read with toInt(), so their fields take no decimal point; amounts and rates keep theirs
    @Test
    fun loanYearsFieldsTakeWholeNumbersOnly() {
        val business = calculate(0, R.id.bt_start_1, R.id.rb_way_one, R.id.et_mor_amount to "80", R.id.et_mor_rate to "4.2",
            R.id.et_mor_time to "2.5", typed = true)
        // "2.5" typed into the years field is stored as "25", while "80" and "4.2" keep their
        // digits and dot, and the result reads 25年.
        assertEquals(listOf("80", "4.2", "25"), listOf(R.id.et_mor_amount, R.id.et_mor_rate, R.id.et_mor_time)
            .map { business.findViewById<EditText>(it).text.toString() })
        assertEquals("25年", result().text(R.id.tv_time))
        for ((page, button, field) in listOf(Triple(1, R.id.bt_start_2, R.id.et_mor_provident_fund_time),
                Triple(2, R.id.bt_start_3, R.id.et_mor_com_time))) {
            // The provident-fund and combined years fields drop the dot the same way.
            val pageView = calculate(page, button, R.id.rb_way_one, field to "2.5", typed = true)
            assertEquals("25", pageView.findViewById<EditText>(field).text.toString())
        }
    }

    @Test
    fun wrongInputIsRefusedWithAToast() {
        // Each refusal must show the given toast and start no activity.
        fun refused(page: Int, button: Int, toast: String, vararg fields: Pair<Int, String>) {
            calculate(page, button, R.id.rb_way_one, *fields)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(host).nextStartedActivity)
        }
        refused(0, R.id.bt_start_1, "请输入贷款金额！", R.id.et_mor_amount to "", R.id.et_mor_rate to "4.9", R.id.et_mor_time to "30")
        refused(0, R.id.bt_start_1, "输入的数字不合法！", R.id.et_mor_amount to ".", R.id.et_mor_rate to "4.9", R.id.et_mor_time to "30")
        // Only the amount is set here, so the rate and years keep "4.9" and "30" from the line
        // before.
        refused(0, R.id.bt_start_1, "贷款金额最高为9999w元！", R.id.et_mor_amount to "10000")
        refused(0, R.id.bt_start_1, "贷款期限最高为30年！", R.id.et_mor_amount to "100", R.id.et_mor_time to "31")
        refused(1, R.id.bt_start_2, "公积金贷款金额最高为100w元！", R.id.et_mor_provident_fund_amount to "101",
            R.id.et_mor_provident_fund_rate to "3.25", R.id.et_mor_provident_fund_time to "20")
        // The later fund-amount pair overrides the 30 from combined, so 0.5 falls below the 1万
        // minimum.
        refused(2, R.id.bt_start_3, "公积金贷款金额最低为1w元！", *combined, R.id.et_mor_fund_amount to "0.5")
    }

    @Test
    fun tabButtonsSwitchThePageAndTheirLook() {
        val pager = view(R.id.viewPager) as ViewPager
        view(R.id.mor_btn_combination).performClick()
        // The combined tab moves the pager to item 2.
        assertEquals(2, pager.currentItem)
        val chosen = view(R.id.mor_btn_combination) as TextView
        val other = view(R.id.mor_btn_business) as TextView
        // The chosen tab gets color_484848 and a background, and the others get color_959595 and
        // no background.
        assertEquals(host.getColor(R.color.color_484848), chosen.currentTextColor)
        assertEquals(host.getColor(R.color.color_959595), other.currentTextColor)
        assertNotNull(chosen.background)
        assertNull(other.background)
    }
}
