/*
 * Diary home screen that shows today's date and opens the calendar or the write screen. Each
 * launch goes through loadGG, which gets the navigation as a callback. Before writing, it counts
 * the stored diaries whose date matches today and refuses a sixth entry for that day.
 */
package com.ly.weather.anticipate.ui.diary

import android.widget.Toast

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ext.loadGG
import com.ly.weather.anticipate.ui.base.YZBaseFragment
import com.ly.weather.anticipate.ui.diary.calcore.utils.CalendarUtil
import com.ly.weather.anticipate.util.YZDateUtils
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil

import kotlinx.android.synthetic.main.fragment_diary.*
import org.jetbrains.anko.support.v4.startActivity

class DiaryFragment : YZBaseFragment() {
    override fun initView() {
        // The flag is written again each time initView runs.
        YZMmkvUtil.set("isFirst5", true)
        YZStatusBarUtil.setPaddingSmart(requireActivity(), rl_diary_top)

        YZRxUtils.doubleClick(iv_cal, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                loadGG(requireActivity()) {
                    startActivity<DiaryCalendarActivity>()
                }
            }

        })
        YZRxUtils.doubleClick(tv_write_rj, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // Gets the whole stored list and keeps only the entries whose time array matches
                // cDate element by element.
                val diaryList = DiaryUtils.getDiaryList()
                val list = mutableListOf<WriteRecordBean>()
                diaryList.forEach {
                    if (it.time.contentEquals(cDate)) {
                        list.add(it)
                    }
                }
                // For example, four entries for today lets the user write a fifth, but five
                // entries shows the toast and stops here.
                if (list.size >= 5) {
                    Toast.makeText(requireContext(), "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                    return
                }
                loadGG(requireActivity()) {
                    // The new record carries only today's date; the other fields are filled in on
                    // the write screen.
                    WriteDiaryActivity.actionStart(
                        requireActivity(),
                        WriteRecordBean(time = cDate)
                    )
                }
            }
        })
    }

    /**
     * Read once when the fragment is created; index 0 is the year, 1 the month and 2 the day, as
     * the labels below use them.
     */
    private var cDate = CalendarUtil.getCurrentDate()
    override fun initData() {
        // For month 5 and day 9 this shows "5.9/".
        tv_date.text = "${cDate[1]}.${cDate[2]}/"
        tv_week.text = YZDateUtils.getWeek(cDate[0], cDate[1], cDate[2])
        tv_nyr.text = "${cDate[0]}年${cDate[1]}月${cDate[2]}日"
    }

    override fun onResume() {
        super.onResume()

    }

    override fun setLayoutResId(): Int = R.layout.fragment_diary

}
