/*
 * Shows a horoscope screen for one sign: its icon, name and date range, four star ratings, a
 * health bar with a percentage, five period text rows and a summary block. loadStar reads the
 * stored sign position, maps it to an astroid and starts getRateList, which fetches the fortune on
 * the main dispatcher and, when msg is "ok", keeps it in astroFortuneBean and renders the first
 * tab. The five tab handlers all read that one shared bean, so a tab clicked before any reply
 * shows zero ratings and hidden text rows. Returning with request code 999 runs loadStar again,
 * and each new fetch cancels the previous one through fortuneJob.
 */
package com.ly.weather.anticipate.ui.constellation

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.api.ASTRO_FORTUNE_URL
import com.ly.weather.anticipate.api.YZRetrofitClient
import com.ly.weather.anticipate.ui.base.YZBaseFragment
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils

class YZConstellationFragment : YZBaseFragment() {

    /**
     * Set by the first init call and never cleared in this class, so later init calls from
     * onHiddenChanged return at once and neither reload the sign nor register the listeners a
     * second time.
     */
    private var isInit = false
    /**
     * Drawn as the bottom compound drawable of whichever tab is active; it stays null until init
     * loads it, and a tab handler run before that would clear the marker from every tab.
     */
    private var drawable: Drawable? = null
    /**
     * Sign id sent as the astroid request parameter; it is derived from the stored position in
     * loadStar and stays 1 until then.
     */
    private var astroid = 1

    /**
     * Every view id looked up below lives in this layout, and all lookups go through requireView,
     * so they only work while the fragment has a view.
     */
    override fun setLayoutResId(): Int {
        return R.layout.fragment_constellation
    }

    override fun initView() {
        init()
    }

    /**
     * Left empty: data loading starts from init through loadStar.
     */
    override fun initData() {
    }

    /**
     * One-time setup: pads the top bar for the status bar, prepares the tab marker, loads the sign
     * and its fortune, then wires the sign-picker button and the tab group.
     */
    private fun init() {
        // Guard so that init, which is reached from both initView and onHiddenChanged, does its
        // work only once per instance.
        if (isInit) return
        isInit = true

        //    设置Padding
        YZStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rl_constellation_top))
        // Loaded with a null theme, so the drawable is not styled by the activity theme.
        drawable = resources.getDrawable(R.drawable.bg_3f9af4, null)
        // setCompoundDrawables draws nothing for a drawable whose bounds are empty, so the bounds
        // are fixed to its minimum size once here; the !! rely on the assignment just above. The
        // tab handlers then reuse this same instance.
        drawable?.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)

        //	加载星座数据
        loadStar()

        //    选择星座
        YZRxUtils.doubleClick(requireView().findViewById(R.id.tv_star_setting), object : YZRxUtils.OnEvent{
            override fun onEventClick() {
                // Request code 999 must match the case in onActivityResult, which reloads the sign
                // for that code whatever the result code is.
                startActivityForResult(Intent(requireContext(), YZStarSelectActivity::class.java), 999)
            }
        })

        //    星座界面上面的RadioButton事件
        requireView().findViewById<RadioGroup>(R.id.constellation_radio_group).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            // Registered after loadStar, but the fetch coroutine is dispatched to the main thread
            // later, so this listener is already in place when the reply calls
            // constellationRadioOne. An id that matches none of the five tabs does nothing.
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.constellation_radio_one -> constellationRadioOne()
                    R.id.constellation_radio_two -> constellationRadioTwo()
                    R.id.constellation_radio_three -> constellationRadioThree()
                    R.id.constellation_radio_four -> constellationRadioFour()
                    R.id.constellation_radio_five -> constellationRadioFive()
                }
            }
        })
    }

    /**
     * First tab: bolds and marks this tab and resets the other four, fills the ratings, health bar
     * and summary from the today block and the five text rows from the week block. getRateList
     * also calls it directly after each successful fetch; checking this button there fires the
     * group listener when another tab was checked, so in that case the method runs twice.
     */
    @SuppressLint("SetTextI18n")
    private fun constellationRadioOne() {
        //    星座综合运势
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).isChecked = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
                .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
                .setTypeface(null, Typeface.NORMAL)
        // Only the active tab gets the bottom drawable; passing null in every slot removes the
        // marker from the other tabs.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)
        //      星座描述 运势
        val todayBean = astroFortuneBean?.result?.today
        val weekBean = astroFortuneBean?.result?.week

        // Each score is turned into stars with toFloat; a missing block or missing score gives 0
        // stars.
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating = todayBean?.summary?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating = todayBean?.love?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating = todayBean?.money?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating = todayBean?.career?.toFloat() ?: 0f
        // The same health value drives both the bar, whose maximum comes from the layout, and the
        // percentage label below, which treats it as a score out of 5.
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = todayBean?.health ?: 0
        // Example: health 4 gives 4.0 / 5 * 100 = 80.0, shown as "80.0%"; health 3 gives "60.0%"
        // and a missing value gives "0.0%". Double.toString keeps the ".0".
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = ((todayBean?.health ?: 0).toDouble() / 5 * 100).toString() + "%"

        // 本周运势评价
        // 本周综合
        //        星座运势 - 本周综合
        // 星座评价
        val employment = weekBean?.job
        // TextUtils.isEmpty is true for both null and "", so a period row with no text is removed
        // with GONE rather than shown blank; each of the five rows follows this same pattern.
        if (TextUtils.isEmpty(employment)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            // toString compiles on the nullable type without a smart cast; at this point the value
            // is known to be non-empty.
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = employment.toString()
        }
        val love = weekBean?.love
        if (TextUtils.isEmpty(love)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = love.toString()
        }
        val fortune = weekBean?.money
        if (TextUtils.isEmpty(fortune)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = fortune.toString()
        }
        val work = weekBean?.career
        if (TextUtils.isEmpty(work)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = work.toString()
        }
        val healthy = weekBean?.health
        if (TextUtils.isEmpty(healthy)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = healthy.toString()
        }

//        综合描述
        showSummary(todayBean?.star, todayBean?.color, todayBean?.number, todayBean?.presummary)

    }

    /**
     * Second tab: the same view work as the first tab, but the ratings, health bar and summary
     * come from the tomorrow block while the five text rows still come from the week block.
     */
    @SuppressLint("SetTextI18n")
    private fun constellationRadioTwo() {
        //    星座综合运势
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).isChecked = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
                .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)
        //      星座描述 运势
        val tomorrowBean = astroFortuneBean?.result?.tomorrow
        val weekBean = astroFortuneBean?.result?.week


        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating = tomorrowBean?.summary?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating = tomorrowBean?.love?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating = tomorrowBean?.money?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating = tomorrowBean?.career?.toFloat() ?: 0f
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = tomorrowBean?.health ?: 0
        // Same percentage rule as on the first tab, applied to tomorrow's health score.
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = ((tomorrowBean?.health ?: 0).toDouble() / 5 * 100).toString() + "%"

        // 本周运势评价
        // 本周综合
        //        星座运势 - 本周综合
        // 星座评价
        val employment: String? = weekBean?.job
        if (TextUtils.isEmpty(employment)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = employment.toString()
        }
        val love = weekBean?.love
        if (TextUtils.isEmpty(love)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = love.toString()
        }
        val fortune = weekBean?.money
        if (TextUtils.isEmpty(fortune)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = fortune.toString()
        }
        val work = weekBean?.career
        if (TextUtils.isEmpty(work)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = work.toString()
        }
        val healthy = weekBean?.health
        if (TextUtils.isEmpty(healthy)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = healthy.toString()
        }


//        综合描述
        showSummary(tomorrowBean?.star, tomorrowBean?.color, tomorrowBean?.number, tomorrowBean?.presummary)
    }

    /**
     * Third tab: the ratings, health bar and summary read the today block and the text rows read
     * the week block, so apart from which tab is bold and marked its content matches the first
     * tab's.
     */
    private fun constellationRadioThree() {
        //    星座综合运势
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).isChecked = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
                .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)
        //      星座描述 运势
        val todayBean = astroFortuneBean?.result?.today
        val weekBean = astroFortuneBean?.result?.week


        // Ratings here come from today, the same source the first and fourth tabs use.
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating = todayBean?.summary?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating = todayBean?.love?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating = todayBean?.money?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating = todayBean?.career?.toFloat() ?: 0f
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = todayBean?.health ?: 0
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = ((todayBean?.health ?: 0).toDouble() / 5 * 100).toString() + "%"

        // 本周运势评价
        // 本周综合
        //        星座运势 - 本周综合
        // 星座评价
        val employment = weekBean?.job
        if (TextUtils.isEmpty(employment)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = employment.toString()
        }
        val love = weekBean?.love
        if (TextUtils.isEmpty(love)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = love.toString()
        }
        val fortune = weekBean?.money
        if (TextUtils.isEmpty(fortune)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = fortune.toString()
        }
        val work = weekBean?.career
        if (TextUtils.isEmpty(work)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = work.toString()
        }
        val healthy = weekBean?.health
        if (TextUtils.isEmpty(healthy)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = healthy.toString()
        }

//        综合描述
        showSummary(todayBean?.star, todayBean?.color, todayBean?.number, todayBean?.presummary)
    }

    /**
     * Fourth tab: the ratings, health bar and summary stay on the today block while the five text
     * rows switch to the month block.
     */
    private fun constellationRadioFour() {
        //    星座综合运势
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).isChecked = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
                .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)
        //      星座描述 运势
        val todayBean = astroFortuneBean?.result?.today
        // Only source for this tab's text rows; if the reply has no month block all five rows go
        // GONE.
        val monthBean = astroFortuneBean?.result?.month

        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating = todayBean?.summary?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating = todayBean?.love?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating = todayBean?.money?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating = todayBean?.career?.toFloat() ?: 0f
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = todayBean?.health ?: 0
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = ((todayBean?.health ?: 0).toDouble() / 5 * 100).toString() + "%"

        // 本月运势评价
        val employment = monthBean?.job
        if (TextUtils.isEmpty(employment)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = employment.toString()
        }
        val love = monthBean?.love
        if (TextUtils.isEmpty(love)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = love.toString()
        }
        val fortune = monthBean?.money
        if (TextUtils.isEmpty(fortune)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = fortune.toString()
        }
        val work = monthBean?.career
        if (TextUtils.isEmpty(work)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = work.toString()
        }
        val healthy = monthBean?.health
        if (TextUtils.isEmpty(healthy)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = healthy.toString()
        }

//        综合描述
        showSummary(todayBean?.star, todayBean?.color, todayBean?.number, todayBean?.presummary)
    }

    /**
     * Fifth tab: the same pattern, with the year block feeding the five text rows and the today
     * block feeding everything else.
     */
    private fun constellationRadioFive() {
        //    星座综合运势
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).isChecked = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
                .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
                .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, drawable)
        //      星座描述 运势
        val todayBean = astroFortuneBean?.result?.today
        // Only source for this tab's text rows; if the reply has no year block all five rows go
        // GONE.
        val yearBean = astroFortuneBean?.result?.year


        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating = todayBean?.summary?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating = todayBean?.love?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating = todayBean?.money?.toFloat() ?: 0f
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating = todayBean?.career?.toFloat() ?: 0f
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = todayBean?.health ?: 0
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = ((todayBean?.health ?: 0).toDouble() / 5 * 100).toString() + "%"

        // 本年运势评价
        val employment = yearBean?.job
        if (TextUtils.isEmpty(employment)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = employment.toString()
        }
        val love = yearBean?.love
        if (TextUtils.isEmpty(love)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = love.toString()
        }
        val fortune = yearBean?.money
        if (TextUtils.isEmpty(fortune)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = fortune.toString()
        }
        val work = yearBean?.career
        if (TextUtils.isEmpty(work)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = work.toString()
        }
        val healthy = yearBean?.health
        if (TextUtils.isEmpty(healthy)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = healthy.toString()
        }

//        综合描述
        showSummary(todayBean?.star, todayBean?.color, todayBean?.number, todayBean?.presummary)
    }


    /**
     * Only request code 999 is handled, and its branch checks neither resultCode nor data, so any
     * return for that request, a cancelled one included, re-reads the stored position and fetches
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            999 -> {
                // Refreshes the header and starts a new fetch, which cancels one still in flight.
                loadStar()
            }
            else -> {
            }
        }
    }

    /**
     * 加载星座
     */
    private fun loadStar() {
        // Needs the sign table to hold exactly 12 entries, one per position 1 to 12; with a null
        // or differently sized list nothing is updated and no request is made.
        val starBeanList = YZStarTools.list
        if (starBeanList == null || starBeanList.size != 12) return
        // Position saved under "star_position", used below as a 1-based index into starBeanList.
        var starNum = YZMmkvUtil.getInt("star_position")
        // A stored 0 falls back to position 3.
        if (starNum == 0) {
            starNum = 3
        }
        // Shifts positions by two: positions 3 to 12 become astroid 1 to 10, and positions 1 and 2
        // wrap to 11 and 12, which equals (starNum + 9) % 12 + 1. Example: position 5 gives 14 %
        // 12 + 1 = 3. A position outside 1 to 12 matches no branch and leaves astroid unchanged.
        when (starNum) {
            1 -> {
                astroid = 11
            }
            2 -> {
                astroid = 12
            }
            3 -> {
                astroid = 1
            }
            4 -> {
                astroid = 2
            }
            5 -> {
                astroid = 3
            }
            6 -> {
                astroid = 4
            }
            7 -> {
                astroid = 5
            }
            8 -> {
                astroid = 6
            }
            9 -> {
                astroid = 7
            }
            10 -> {
                astroid = 8
            }
            11 -> {
                astroid = 9
            }
            12 -> {
                astroid = 10
            }
        }
        // Logs the chosen position at error level with the tag "loadStar" on every load.
        Log.e("loadStar", "$starNum == ")
        // Indexing with starNum - 1 makes position 1 the first list entry; iconId, name and time
        // are force-unwrapped, so a null field throws here.
        requireView().findViewById<ImageView>(R.id.star_sign_icon).setImageResource(starBeanList[starNum - 1].iconId!!)
        requireView().findViewById<TextView>(R.id.star_sign_name).text = starBeanList[starNum - 1].name!!
        requireView().findViewById<TextView>(R.id.star_sign_time).text = starBeanList[starNum - 1].time!!
        // The fetch starts only after the header is set, and uses the astroid computed just above.
        getRateList()
    }

    /**
     * Called when a fragment transaction shows or hides this fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible calls init, which after its first run returns at once, so showing the
        // fragment again does not fetch again.
        if (!hidden) {
            init()
        }
    }

    /** 综合描述：贵人星座、幸运颜色、幸运数字和概述 */
    private fun showSummary(star: String?, color: String?, number: Int?, presummary: String?) {
        // String concatenation turns a null argument into the text "null" after the label; each
        // label is separated from its value by two tab characters. presummary.toString() likewise
        // gives "null" for a null summary.
        requireView().findViewById<TextView>(R.id.ll_star_sign_5).text = "贵人星座\t\t" + star
        requireView().findViewById<TextView>(R.id.ll_star_sign_6).text = "幸运颜色\t\t" + color
        requireView().findViewById<TextView>(R.id.ll_star_sign_7).text = "幸运数字\t\t" + number
        requireView().findViewById<TextView>(R.id.star_sign_content).text = presummary.toString()
    }

    /**
     * Handle to the newest fetch, so that loadStar, through getRateList, and onDestroyView can
     * cancel it.
     */
    private var fortuneJob: Job? = null

    /**
     * Fetches the fortune for the current astroid and, on an "ok" reply, stores it and renders the
     * first tab.
     */
    private fun getRateList() {
        //换了星座，前一个请求的结果不再要
        fortuneJob?.cancel()
        // A new scope is made on each call and is not tied to the fragment lifecycle; fortuneJob
        // is the only handle that stops it. Dispatchers.Main runs the reply handling and the view
        // updates on the main thread.
        fortuneJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // The request parameters are an app key and the sign id; astroid is read when the
                // coroutine body runs, which on Dispatchers.Main is after the current main-thread
                // task ends.
                val map: MutableMap<String, Any> = HashMap()
                map["appkey"] = "YOUR_APP_KEY"
                map["astroid"] = astroid
                // A new YZRetrofitClient is built for ASTRO_FORTUNE_URL on each fetch. Any
                // exception from this call, including the CancellationException of a cancelled
                // job, lands in the outer catch and is only logged.
                val astroFortuneBean = YZRetrofitClient(ASTRO_FORTUNE_URL).service.getAstroFortune(map)
                try {
                    // Only a msg equal to "ok" is accepted; any other value is logged, and the
                    // previous bean and screen stay as they were.
                    if ("ok" == astroFortuneBean.msg) {
                        // The qualified this is needed because the local val of the same name
                        // shadows the property.
                        this@YZConstellationFragment.astroFortuneBean = astroFortuneBean
                        // Each successful fetch re-renders on the first tab, whatever tab was
                        // active. It calls requireView, which throws IllegalStateException if the
                        // view is gone by then, and the inner catch only logs that.
                        constellationRadioOne()
                    } else {
                        LogUtils.e(astroFortuneBean.msg)
                    }
                } catch (e: Exception) {
                    LogUtils.e(e.toString())
                }
            } catch (e: Exception) {
                LogUtils.e(e.toString())
            }
        }
    }

    /**
     * Cancels the fetch when the view is torn down, because the code it runs afterwards looks up
     * views through requireView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fortuneJob?.cancel()
    }

    /**
     * Last accepted reply, shared by all five tab handlers; it stays null until the first "ok"
     * reply, and a later failed fetch keeps the old value.
     */
    private var astroFortuneBean: AstroFortuneBean? = null

}
