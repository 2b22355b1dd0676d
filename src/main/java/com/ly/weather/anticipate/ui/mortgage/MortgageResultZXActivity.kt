/*
 * Shows the result of a mortgage calculation. actionStart stores the input, and initData picks one
 * of four calculations: equal installments (等额本息) or equal principal (等额本金), for a single loan or
 * a combined commercial-plus-fund loan. The chosen method fills either the single or the combined
 * summary panel and hands one row per month to the adapter. Amounts are read in 万元 and rates in
 * percent, and every money figure shown is multiplied by 10000 and printed with two decimals as
 * yuan. The input travels through a companion field, with the JSON extra as the fallback when that
 * field is null.
 */
package com.ly.weather.anticipate.ui.mortgage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.YZStatusBarUtil
import kotlin.math.pow

class MortgageResultZXActivity : YZBaseActivity() {
    /**
     * Created in initView and filled by whichever result method initData calls; the result methods
     * reach it through ?., so they show no rows if it has not been created yet.
     */
    private var mortgageMonthAdapter: YZMortgageMonthAdapter? = null

    companion object {
        /**
         * Process-wide copy of the last input: actionStart overwrites it on every launch, and
         * initData parses the extra only while it is null.
         */
        private var mortgage: Mortgage? = null

        fun actionStart(activity: Activity, mortgage: Mortgage) {
            // Set before startActivity so that initData in the new instance finds it without
            // parsing the extra.
            MortgageResultZXActivity.mortgage = mortgage
            //进程被回收后重建时从这里取回输入
            activity.startActivity(Intent(activity, MortgageResultZXActivity::class.java).putExtra("mortgage", Gson().toJson(mortgage)))
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_mortgage_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        YZStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        YZStatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            // the list does not scroll on its own
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.rcv_month).layoutManager = layoutManager
        mortgageMonthAdapter = YZMortgageMonthAdapter()
        findViewById<RecyclerView>(R.id.rcv_month).adapter = mortgageMonthAdapter
    }

    override fun initData() {
        // Restores the Gson copy written by actionStart, which has the same fields as the object
        // passed in.
        if (mortgage == null) mortgage = Gson().fromJson(intent.getStringExtra("mortgage"), Mortgage::class.java)
        // A way value other than these two strings leaves both panels and the list unfilled.
        when (mortgage?.way) {
            "等额本息" -> {
                // Only a commercial amount uses busRate, and only a fund amount uses fundRate.
                // Every other case goes to the combined method, which reads all four values with
                // !!, so both amounts and both rates must be present there.
                if (mortgage?.busAmount != null && mortgage?.fundAmount == null)
                    toBXResult(mortgage?.busAmount!!, mortgage?.busRate!!)
                else if (mortgage?.busAmount == null && mortgage?.fundAmount != null)
                    toBXResult(mortgage?.fundAmount!!, mortgage?.fundRate!!)
                else toBXComResult(
                    mortgage?.busAmount!!, mortgage?.busRate!!,
                    mortgage?.fundAmount!!, mortgage?.fundRate!!
                )
            }
            "等额本金" -> {
                if (mortgage?.busAmount != null && mortgage?.fundAmount == null)
                    toBJResult(mortgage?.busAmount!!, mortgage?.busRate!!)
                else if (mortgage?.busAmount == null && mortgage?.fundAmount != null)
                    toBJResult(mortgage?.fundAmount!!, mortgage?.fundRate!!)
                else toBJComResult(
                    mortgage?.busAmount!!, mortgage?.busRate!!,
                    mortgage?.fundAmount!!, mortgage?.fundRate!!
                )
            }
        }
    }

    private fun toBXResult(intotal: String, rate: String) {
        findViewById<RelativeLayout>(R.id.rl_mortgage_result).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_mortgage_result_com).visibility = View.GONE
        val month = mutableListOf<MortgageMonth>()
        var total = intotal.toDouble()
        val r = rate.toDouble() * 0.01
        // year is parsed from text, e.g. "30" gives 360 monthly terms.
        val monthCount = mortgage?.year!!.toInt() * 12
        val monthR = r / 12
        val monthTotal = total * monthR
        val rMulti = 1 + monthR
        // Annuity payment P·i·(1+i)^n / ((1+i)^n − 1). Example: 1 万元 at 12% for 1 year gives i =
        // 0.01 and n = 12, and 1.01^12 ≈ 1.126825, so the payment is 0.01·1.126825/0.126825 ≈
        // 0.088849, shown as 888.49. Over the year that is 10661.86 in total, of which 661.86 is
        // interest.
        val monthPayment = (monthTotal * rMulti.pow(monthCount)) / (rMulti.pow(monthCount) - 1)
        val sumMonthPayment = monthPayment * monthCount
        val refund = sumMonthPayment - total
        findViewById<TextView>(R.id.tv_type).text = "每月月供"
        findViewById<TextView>(R.id.tv_first_pay).text = String.format("%.2f", monthPayment * 10000)
        findViewById<TextView>(R.id.tv_amount).text = "$intotal" + "万元"
        findViewById<TextView>(R.id.tv_rate).text = "$rate" + "%"
        findViewById<TextView>(R.id.tv_time).text = "${mortgage?.year}" + "年"
        findViewById<TextView>(R.id.tv_extra).text =
            "累计利息(元)：${String.format("%.2f", refund * 10000)}"
        findViewById<TextView>(R.id.tv_backtotal).text =
            "累计还款金额(元)：${String.format("%.2f", sumMonthPayment * 10000)}"
        // The principal part of month i grows as (1+i)^i and the interest part is the remainder of
        // the fixed payment. In the example above, month 0 splits into 788.49 principal and 100.00
        // interest.
        for (i in 0 until monthCount)
            month.add(
                MortgageMonth(
                    monthPayment,
                    ((monthTotal * rMulti.pow(i)) / (rMulti.pow(monthCount) - 1)),
                    (monthTotal * (rMulti.pow(monthCount) - rMulti.pow(i))) / (rMulti.pow(monthCount) - 1),
                    total - ((monthTotal * rMulti.pow(i)) / (rMulti.pow(monthCount) - 1))
                ).apply {
                    // apply runs after the constructor arguments are evaluated, so the row already
                    // holds the reduced balance; this decrement carries that balance into the next
                    // month.
                    total -= ((monthTotal * rMulti.pow(i)) / (rMulti.pow(monthCount) - 1))
                }
            )
        mortgageMonthAdapter?.setNewInstance(month)
    }

    private fun toBXComResult(
        busAmount: String,
        busRate: String,
        fundAmount: String,
        fundRate: String
    ) {
        findViewById<RelativeLayout>(R.id.rl_mortgage_result).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_mortgage_result_com).visibility = View.VISIBLE
        val month = mutableListOf<MortgageMonth>()
        val busTotal = busAmount.toDouble()
        val fundTotal = fundAmount.toDouble()
        val rBus = busRate.toDouble() * 0.01
        val rFund = fundRate.toDouble() * 0.01
        val monthCount = mortgage?.year!!.toInt() * 12
        val monthRBus = rBus / 12
        val monthRFund = rFund / 12
        val monthBusTotal = busTotal * monthRBus
        val monthFundTotal = fundTotal * monthRFund
        val rBusMulti = 1 + monthRBus
        val rFundMulti = 1 + monthRFund
        // Each loan is amortized separately at its own rate, and only the resulting payments are
        // added together.
        val busMonthPayment = (monthBusTotal * rBusMulti.pow(monthCount)) / (rBusMulti.pow(monthCount) - 1)
        val fundMonthPayment = (monthFundTotal * rFundMulti.pow(monthCount)) / (rFundMulti.pow(monthCount) - 1)
        val monthPayment = busMonthPayment + fundMonthPayment
        val sumMonthPayment = monthPayment * monthCount
        val refund = sumMonthPayment - (busTotal + fundTotal)
        findViewById<TextView>(R.id.tv_com_type).text = "每月月供"
        findViewById<TextView>(R.id.tv_first_com_pay).text =
            String.format("%.2f", monthPayment * 10000)
        findViewById<TextView>(R.id.tv_com_fund_amount).text = "$fundAmount" + "万元"
        findViewById<TextView>(R.id.tv_com_fund_rate).text = "$fundRate" + "%"
        findViewById<TextView>(R.id.tv_com_fund_time).text = "${mortgage?.year}" + "年"
        findViewById<TextView>(R.id.tv_com_bus_amount).text = "$busAmount" + "万元"
        findViewById<TextView>(R.id.tv_com_bus_rate).text = "$busRate" + "%"
        findViewById<TextView>(R.id.tv_com_bus_time).text = "${mortgage?.year}" + "年"
        findViewById<TextView>(R.id.tv_com_extra).text =
            "累计利息(元)：${String.format("%.2f", refund * 10000)}"
        findViewById<TextView>(R.id.tv_com_backtotal).text =
            "累计还款金额(元)：${String.format("%.2f", sumMonthPayment * 10000)}"
        var restTotal = busTotal + fundTotal
        for (i in 0 until monthCount) {
            // Despite its name, busMonthTotal is the principal repaid on both loans in month i,
            // and busMonthLx is the interest on both.
            val busMonthTotal =
                (monthBusTotal * rBusMulti.pow(i)) / (rBusMulti.pow(monthCount) - 1) + (monthFundTotal * rFundMulti.pow(
                    i
                )) / (rFundMulti.pow(monthCount) - 1)
            val busMonthLx =
                (monthBusTotal * (rBusMulti.pow(monthCount) - rBusMulti.pow(i))) / (rBusMulti.pow(monthCount) - 1) + (monthFundTotal * (rFundMulti.pow(
                    monthCount
                ) - rFundMulti.pow(i))) / (rFundMulti.pow(monthCount) - 1)
            // The balance is reduced before the row is built, so each row shows what remains after
            // that month's principal.
            restTotal -= busMonthTotal
            month.add(
                MortgageMonth(
                    busMonthPayment + fundMonthPayment,
                    busMonthTotal,
                    busMonthLx,
                    restTotal
                )
            )
        }
        mortgageMonthAdapter?.setNewInstance(month)
    }

    private fun toBJResult(intotal: String, rate: String) {
        findViewById<RelativeLayout>(R.id.rl_mortgage_result).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_mortgage_result_com).visibility = View.GONE
        val month = mutableListOf<MortgageMonth>()
        val total = intotal.toDouble()
        val r = rate.toDouble() * 0.01
        val monthCount = mortgage?.year!!.toInt() * 12
        val monthR = r / 12
        // Equal principal every month. Example: 1.2 万元 over 12 months at 12% gives 0.1 (1000 yuan)
        // of principal per month.
        val monthTotal = total / monthCount
        val monthPayment = DoubleArray(monthCount) { 0.0 }
        var sumMonthPayment = 0.0
        var backTotal = total
        for (i in 0 until monthCount) {
            // Interest is charged on the balance left at the start of month i. In the example,
            // month 0 is 1000 + 120 = 1120 and month 11 is 1000 + 10 = 1010.
            monthPayment[i] = (total - monthTotal * i) * monthR + monthTotal
            backTotal -= monthTotal
            sumMonthPayment += monthPayment[i]
            // backTotal has already been reduced here, so each row shows the balance after the
            // month. The last row ends near zero, apart from floating-point error.
            month.add(MortgageMonth(monthPayment[i], monthTotal, (total - monthTotal * i) * monthR, backTotal))
        }
        // Total interest. In the example above it is 0.001·(12+11+…+1) = 0.078, shown as 780.00.
        val refund = sumMonthPayment - total
        findViewById<TextView>(R.id.tv_type).text = "首月月供"
        findViewById<TextView>(R.id.tv_first_pay).text =
            String.format("%.2f", monthPayment[0] * 10000)
        findViewById<TextView>(R.id.tv_amount).text = "$intotal" + "万元"
        findViewById<TextView>(R.id.tv_rate).text = "$rate" + "%"
        findViewById<TextView>(R.id.tv_time).text = "${mortgage?.year}" + "年"
        findViewById<TextView>(R.id.tv_extra).text =
            "累计利息(元)：${String.format("%.2f", refund * 10000)}"
        findViewById<TextView>(R.id.tv_backtotal).text =
            "累计还款金额(元)：${String.format("%.2f", sumMonthPayment * 10000)}"
        mortgageMonthAdapter?.setNewInstance(month)
    }


    private fun toBJComResult(
        busAmount: String,
        busRate: String,
        fundAmount: String,
        fundRate: String
    ) {
        findViewById<RelativeLayout>(R.id.rl_mortgage_result).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_mortgage_result_com).visibility = View.VISIBLE
        val month = mutableListOf<MortgageMonth>()
        val busTotal = busAmount.toDouble()
        val fundTotal = fundAmount.toDouble()
        val rBus = busRate.toDouble() * 0.01
        val rFund = fundRate.toDouble() * 0.01
        val monthCount = mortgage?.year!!.toInt() * 12
        val monthRBus = rBus / 12
        val monthRFund = rFund / 12
        val monthBusTotal = busTotal / monthCount
        val monthFundTotal = fundTotal / monthCount
        // The combined principal is fixed per month, while each loan's interest is still worked
        // out from its own remaining balance and rate.
        val monthTotal = monthBusTotal + monthFundTotal
        val monthPayment = DoubleArray(monthCount) { 0.0 }
        var sumMonthPayment = 0.0
        var backTotal = busTotal + fundTotal
        // Kept because backTotal is used up by the loop, and the interest total below needs the
        // original sum.
        val busFundAmount = backTotal
        for (i in 0 until monthCount) {
            monthPayment[i] =
                monthBusTotal + (busTotal - monthBusTotal * i) * monthRBus + monthFundTotal + (fundTotal - monthFundTotal * i) * monthRFund
            backTotal -= monthTotal
            sumMonthPayment += monthPayment[i]
            month.add(
                MortgageMonth(
                    monthPayment[i],
                    monthTotal,
                    (busTotal - monthBusTotal * i) * monthRBus + (fundTotal - monthFundTotal * i) * monthRFund,
                    backTotal
                )
            )
        }
        // Total interest over both loans: the sum of all payments minus the combined amount
        // borrowed.
        val refund = sumMonthPayment - busFundAmount
        findViewById<TextView>(R.id.tv_com_type).text = "首月月供"
        findViewById<TextView>(R.id.tv_first_com_pay).text =
            String.format("%.2f", monthPayment[0] * 10000)
        findViewById<TextView>(R.id.tv_com_fund_amount).text = "$fundAmount" + "万元"
        findViewById<TextView>(R.id.tv_com_fund_rate).text = "$fundRate" + "%"
        findViewById<TextView>(R.id.tv_com_fund_time).text = "${mortgage?.year}" + "年"
        findViewById<TextView>(R.id.tv_com_bus_amount).text = "$busAmount" + "万元"
        findViewById<TextView>(R.id.tv_com_bus_rate).text = "$busRate" + "%"
        findViewById<TextView>(R.id.tv_com_bus_time).text = "${mortgage?.year}" + "年"
        findViewById<TextView>(R.id.tv_com_extra).text =
            "累计利息(元)：${String.format("%.2f", refund * 10000)}"
        findViewById<TextView>(R.id.tv_com_backtotal).text =
            "累计还款金额(元)：${String.format("%.2f", sumMonthPayment * 10000)}"
        mortgageMonthAdapter?.setNewInstance(month)
    }

}
