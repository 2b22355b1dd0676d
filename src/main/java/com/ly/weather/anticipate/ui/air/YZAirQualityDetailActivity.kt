/*
 * Shows the detail page for one air quality measure. The caller passes a bean through actionStart
 * as JSON, and initView parses it back and waits for the first global layout. Only after that does
 * init pick the type's texts, image and six threshold values. airAualityIndex writes those
 * thresholds under six progress bars, sizes each bar to its own span, and slides the value label
 * along the combined bars using the measured bar widths. The bean lives in a companion field
 * shared by all instances, and the widths must be measured before the label is placed, which fixes
 * the order of calls.
 */
package com.ly.weather.anticipate.ui.air

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZQualityParameterBean
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.WeatherTools
import com.ly.weather.anticipate.util.YLogUtils
import com.ly.weather.anticipate.util.YZArithUtil
import com.ly.weather.anticipate.util.YZStatusBarUtil

/**
 * 空气质量详情页
 */
class YZAirQualityDetailActivity : YZBaseActivity() {
    /**
     * Pixel widths of the six progress bars, filled once in the layout callback and summed by
     * airAualityIndex to find where each bar starts.
     */
    private var width_1 = 0
    private var width_2 = 0
    private var width_3 = 0
    private var width_4 = 0
    private var width_5 = 0
    private var width_6 = 0

    override fun setLayoutId(): Int {
        return R.layout.hc_activity_air_quality_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Replaces the companion field set by actionStart with the copy parsed from the intent's
        // JSON extra, so init and airAualityIndex read the parsed bean.
        mYZQualityParameterBean = Gson().fromJson(intent.getStringExtra(KEY_BEAN), YZQualityParameterBean::class.java)
        val rlAirTop = findViewById<RelativeLayout>(R.id.rl_air_detail_top)
        YZStatusBarUtil.setPaddingSmart(this, rlAirTop)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Bar widths are zero until the first layout pass, so measuring and init are deferred to
        // the global layout callback; placing the label earlier would compute every offset from
        // zero widths.
        val progressBar_1 = findViewById<ProgressBar>(R.id.progressBar_air_detail_1)
        val vto: ViewTreeObserver = progressBar_1.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes the listener first so the widths are read and init runs only once, not
                // again on every later layout.
                findViewById<ProgressBar>(R.id.progressBar_air_detail_1).viewTreeObserver.removeOnGlobalLayoutListener(this)
                width_1 = findViewById<ProgressBar>(R.id.progressBar_air_detail_1).width
                width_2 = findViewById<ProgressBar>(R.id.progressBar_air_detail_2).width
                width_3 = findViewById<ProgressBar>(R.id.progressBar_air_detail_3).width
                width_4 = findViewById<ProgressBar>(R.id.progressBar_air_detail_4).width
                width_5 = findViewById<ProgressBar>(R.id.progressBar_air_detail_5).width
                width_6 = findViewById<ProgressBar>(R.id.progressBar_air_detail_6).width

                YLogUtils.e("air detail 1 "
                        + findViewById<ProgressBar>(R.id.progressBar_air_detail_1).width
                        + " ---"
                        + findViewById<ProgressBar>(R.id.progressBar_air_detail_2).width
                )
                YLogUtils.e("air detail 2 "
                        + findViewById<ProgressBar>(R.id.progressBar_air_detail_3).width
                        + " ---"
                        + findViewById<ProgressBar>(R.id.progressBar_air_detail_4).width
                )
                YLogUtils.e("air detail 3 "
                        + findViewById<ProgressBar>(R.id.progressBar_air_detail_5).width
                        + " ---"
                        + findViewById<ProgressBar>(R.id.progressBar_air_detail_6).width
                )
                // Runs last, after all six widths are stored, because airAualityIndex reads them
                // to position the value label.
                init()
            }
        })
    }

    private fun init() {
        // Chooses texts, image, thresholds and status function by the bean's type string; a null
        // bean or a type outside these six cases matches nothing and leaves the layout's default
        // contents.
        when (mYZQualityParameterBean?.type) {
            "细颗粒物" -> {
                // In this case and the next the title joins type and name; the other four cases
                // show the type alone.
                findViewById<TextView>(R.id.tv_title).text =
                    String.format("${mYZQualityParameterBean?.type}${mYZQualityParameterBean?.name}")
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(R.mipmap.ic_air_xklw)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(R.string.air_xklw_source)
                findViewById<TextView>(R.id.tv_health_impact).text = resources.getString(R.string.air_xklw_effect)
                // The six ascending boundaries for this type; airAualityIndex both prints them
                // under the bars and uses them to place the value label.
                airAualityIndex(intArrayOf(35, 75, 115, 150, 250, 500))
                // Shows the value followed by the status text WeatherTools returns for it; value!!
                // throws if the bean's value is null.
                findViewById<TextView>(R.id.tv_air_value).text = String.format(
                    "${mYZQualityParameterBean?.value}${
                        WeatherTools.getPM2_5Status(
                            mYZQualityParameterBean?.value!!, 1
                        )
                    }"
                )
            }

            "粗颗粒物" -> {
                findViewById<TextView>(R.id.tv_title).text =
                    "${mYZQualityParameterBean?.type}${mYZQualityParameterBean?.name}"
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(R.mipmap.ic_air_cklw)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(R.string.air_cklw_source)
                findViewById<TextView>(R.id.tv_health_impact).text = resources.getString(R.string.air_cklw_effect)
                airAualityIndex(intArrayOf(50, 150, 250, 350, 420, 600))
                findViewById<TextView>(R.id.tv_air_value).text = String.format(
                    "${mYZQualityParameterBean?.value}${
                        WeatherTools.getPM10Status(
                            mYZQualityParameterBean?.value!!, 1
                        )
                    }"
                )
            }

            "臭氧" -> {
                findViewById<TextView>(R.id.tv_title).text = mYZQualityParameterBean?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(R.mipmap.ic_air_cy)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(R.string.air_o3_source)
                findViewById<TextView>(R.id.tv_health_impact).text = resources.getString(R.string.air_o3_effect)
                airAualityIndex(intArrayOf(160, 200, 300, 400, 800, 1200))
                findViewById<TextView>(R.id.tv_air_value).text = String.format(
                    "${mYZQualityParameterBean?.value}${
                        WeatherTools.getO3Status(
                            mYZQualityParameterBean?.value!!, 1
                        )
                    }"
                )
            }

            "一氧化碳" -> {
                findViewById<TextView>(R.id.tv_title).text = mYZQualityParameterBean?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(R.mipmap.ic_air_yyht)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(R.string.air_co_source)
                findViewById<TextView>(R.id.tv_health_impact).text = resources.getString(R.string.air_co_effect)
                airAualityIndex(intArrayOf(5, 10, 35, 60, 90, 150))
                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format(
                        "${mYZQualityParameterBean?.value}${
                            WeatherTools.getCOStatus(
                                mYZQualityParameterBean?.value!!, 1
                            )
                        }"
                    )
            }

            "二氧化氮" -> {
                findViewById<TextView>(R.id.tv_title).text = mYZQualityParameterBean?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(R.mipmap.ic_air_eyhd)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(R.string.air_no2_source)
                findViewById<TextView>(R.id.tv_health_impact).text = resources.getString(R.string.air_no2_effect)
                // Thresholds differ per type, but every case passes exactly six ascending values,
                // which airAualityIndex needs since it reads indices 0 to 5 and divides by each
                // span between neighbours.
                airAualityIndex(intArrayOf(100, 200, 700, 1200, 2340, 3840))
                findViewById<TextView>(R.id.tv_air_value).text = String.format(
                    "${mYZQualityParameterBean?.value}${
                        WeatherTools.getNo2Status(
                            mYZQualityParameterBean?.value!!, 1
                        )
                    }"
                )
            }

            "二氧化硫" -> {
                findViewById<TextView>(R.id.tv_title).text = mYZQualityParameterBean?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(R.mipmap.ic_air_eyhl)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(R.string.air_so2_source)
                findViewById<TextView>(R.id.tv_health_impact).text = resources.getString(R.string.air_so2_effect)
                airAualityIndex(intArrayOf(50, 150, 475, 800, 1600, 2100))
                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format("${mYZQualityParameterBean?.value}${WeatherTools.getSo2Status(mYZQualityParameterBean?.value!!, 1)}")
            }
        }
    }

    /**
     * Labels and sizes the six bars from indexArry, then picks the segment the value falls in. The
     * label gets that segment's background, and its translationX is the widths of all earlier bars
     * plus the value's fraction of the segment span times this bar's width. Example with 35, 75,
     * 115, 150, 250, 500 and value 90: maxes are 35, 40, 40, 35, 100, 250; 90 is above 75 and at
     * most 115, so rate is (90 - 75) / 40 = 0.375 and the offset is width_1 + width_2 + 0.375 *
     * width_3.
     */
    private fun airAualityIndex(indexArry: IntArray) {
        findViewById<TextView>(R.id.tv_air_detail_1).text = indexArry[0].toString()
        findViewById<TextView>(R.id.tv_air_detail_2).text = indexArry[1].toString()
        findViewById<TextView>(R.id.tv_air_detail_3).text = indexArry[2].toString()
        findViewById<TextView>(R.id.tv_air_detail_4).text = indexArry[3].toString()
        findViewById<TextView>(R.id.tv_air_detail_5).text = indexArry[4].toString()
        findViewById<TextView>(R.id.tv_air_detail_6).text = indexArry[5].toString()
        // Each bar's max is the span between consecutive boundaries, not the absolute boundary, so
        // each rate below is relative to its own bar; only the first bar starts at zero.
        findViewById<ProgressBar>(R.id.progressBar_air_detail_1).max = indexArry[0]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_2).max = indexArry[1] - indexArry[0]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_3).max = indexArry[2] - indexArry[1]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_4).max = indexArry[3] - indexArry[2]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_5).max = indexArry[4] - indexArry[3]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_6).max = indexArry[5] - indexArry[4]
        // Comparisons use <= so a value equal to a boundary stays in the lower segment and lands
        // at the right end of that bar.
        val aqi = mYZQualityParameterBean!!.value
        if (aqi <= indexArry[0]) {
            findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(R.mipmap.air_ts_one)
            val rate: Double = YZArithUtil.div(
                aqi.toDouble(), findViewById<ProgressBar>(R.id.progressBar_air_detail_1).max.toDouble()
            )
            YLogUtils.e("air detail  rate $rate")
            // For values from 0 up to the first boundary the rate runs from 0 to 1, moving the
            // label from the left edge to the end of the first bar.
            findViewById<TextView>(R.id.tv_air_value).translationX = (rate * width_1).toFloat()
        } else if (aqi <= indexArry[1]) {
            findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(R.mipmap.air_ts_two)
            val rate: Double = YZArithUtil.div(
                (aqi - indexArry[0]).toDouble(), findViewById<ProgressBar>(R.id.progressBar_air_detail_2).max.toDouble()
            )
            // Later segments add the full widths of every preceding bar before the partial offset,
            // so the label position keeps increasing across segment borders.
            findViewById<TextView>(R.id.tv_air_value).translationX = width_1.toFloat() + (rate * width_2).toFloat()
        } else if (aqi <= indexArry[2]) {
            findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(R.mipmap.air_ts_three)
            val rate: Double = YZArithUtil.div(
                (aqi - indexArry[1]).toDouble(), findViewById<ProgressBar>(R.id.progressBar_air_detail_3).max.toDouble()
            )
            findViewById<TextView>(R.id.tv_air_value).translationX =
                (width_1 + width_2).toFloat() + (rate * width_3).toFloat()
        } else if (aqi <= indexArry[3]) {
            findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(R.mipmap.air_ts_four)
            val rate: Double = YZArithUtil.div(
                (aqi - indexArry[2]).toDouble(), findViewById<ProgressBar>(R.id.progressBar_air_detail_4).max.toDouble()
            )
            findViewById<TextView>(R.id.tv_air_value).translationX =
                (width_1 + width_2 + width_3).toFloat() + (rate * width_4).toFloat()
        } else if (aqi <= indexArry[4]) {
            findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(R.mipmap.air_ts_five)
            val rate: Double = YZArithUtil.div(
                (aqi - indexArry[3]).toDouble(), findViewById<ProgressBar>(R.id.progressBar_air_detail_5).max.toDouble()
            )
            findViewById<TextView>(R.id.tv_air_value).translationX =
                (width_1 + width_2 + width_3 + width_4).toFloat() + (rate * width_5).toFloat()
        } else {
            findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(R.mipmap.air_ts_six)
            // minOf clamps values above the last boundary, so rate never exceeds 1 and the label
            // stops at the end of the sixth bar; for example, with 5, 10, 35, 60, 90, 150 and
            // value 200, rate is (150 - 90) / 60 = 1.0.
            val rate: Double = YZArithUtil.div(
                (minOf(aqi, indexArry[5]) - indexArry[4]).toDouble(), findViewById<ProgressBar>(R.id.progressBar_air_detail_6).max.toDouble()
            )
            findViewById<TextView>(R.id.tv_air_value).translationX =
                (width_1 + width_2 + width_3 + width_4 + width_5).toFloat() + (rate * width_6).toFloat()
        }
    }

    /**
     * Left empty; all data is read in initView and applied once layout has happened.
     */
    override fun initData() {

    }

    companion object {
        /**
         * Intent extra key under which actionStart stores the bean as JSON and initView reads it
         * back.
         */
        private const val KEY_BEAN = "bean"
        /**
         * Shared by every instance of the activity; actionStart sets it before starting the page,
         * and initView then overwrites it with the parsed copy.
         */
        private var mYZQualityParameterBean: YZQualityParameterBean? = null

        /**
         * Starts the detail page for bean, both storing it in the companion field and serializing
         * it with Gson into the extra, since initView rebuilds the bean from that JSON.
         */
        fun actionStart(
            context: Context,
            bean: YZQualityParameterBean?
        ) {
            val intent = Intent(context, YZAirQualityDetailActivity::class.java)
            mYZQualityParameterBean = bean
            intent.putExtra(KEY_BEAN, Gson().toJson(bean))
            context.startActivity(intent)
        }
    }
}
