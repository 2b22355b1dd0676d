/*
 * Diary calendar page that shows a month header, a calendar view and the diary entries for the
 * selected day. The selected day is held in cDate, and showAdapter rebuilds realList by filtering
 * all stored entries down to that day. Tapping a day updates cDate and refreshes the list, while
 * paging months changes only the header. Adding or opening an entry goes through loadGG to
 * WriteDiaryActivity with this activity as the EditDiaryInterface, whose edit() callback reloads
 * the list and calendar.
 */
package com.ly.weather.anticipate.ui.diary

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ext.loadGG
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.ui.diary.calcore.bean.DateBean
import com.ly.weather.anticipate.ui.diary.calcore.listener.OnPagerChangeListener
import com.ly.weather.anticipate.ui.diary.calcore.listener.OnSingleChooseListener
import com.ly.weather.anticipate.ui.diary.calcore.utils.CalendarUtil
import com.ly.weather.anticipate.ui.diary.calcore.view.CalendarView
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil

class DiaryCalendarActivity : YZBaseActivity(), EditDiaryInterface {

    private var diaryListAdapter: DiaryListAdapter? = null
    /**
     * Indexed as year, month, day, as the header and calendar strings built from it show, and
     * compared element by element against each entry's time.
     */
    private var cDate = CalendarUtil.getCurrentDate()
    /**
     * Holds the entries for cDate, and stays null until showAdapter first runs.
     */
    var realList: List<WriteRecordBean>? = null

    override fun setLayoutId() = R.layout.activity_diary_calendar

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are set to true every time this page is set up.
        YZMmkvUtil.set("isFirst", true)
        YZMmkvUtil.set("isFirst5", true)
        YZStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_calendar_top))
        YZStatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The header text is not changed here, because the pager change listener updates it.
        YZRxUtils.doubleClick(findViewById(R.id.iv_left),object : YZRxUtils.OnEvent{
            override fun onEventClick() {
                findViewById<CalendarView>(R.id.calendarView).lastMonth()
            }
        })
        YZRxUtils.doubleClick(findViewById(R.id.iv_right),object : YZRxUtils.OnEvent{
            override fun onEventClick() {
                findViewById<CalendarView>(R.id.calendarView).nextMonth()
            }
        })
        YZRxUtils.doubleClick(findViewById(R.id.iv_add),object : YZRxUtils.OnEvent{
            override fun onEventClick() {
                // A null list counts as zero, so with four entries for the day adding is allowed,
                // but at five it shows a toast and returns.
                if((realList?.size ?: 0)>=5){
                    Toast.makeText(this@DiaryCalendarActivity,"同一天内，最多可写5篇日记",Toast.LENGTH_SHORT).show()
                    return
                }
                loadGG{
                    // The new record carries time = cDate, so after saving it matches this day's
                    // filter. Passing this activity as EditDiaryInterface makes its edit() run
                    // afterwards.
                    WriteDiaryActivity.actionStart(this@DiaryCalendarActivity,WriteRecordBean(time = cDate),this@DiaryCalendarActivity)
                }
            }
        })
        // The diary list does not scroll on its own
        val manger: LinearLayoutManager = object : LinearLayoutManager(this@DiaryCalendarActivity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.rcv_diary).apply {
            layoutManager = manger
            adapter = DiaryListAdapter().also {
                diaryListAdapter = it
            }
        }
        // The position indexes realList because the adapter holds that same list.
        diaryListAdapter?.setOnItemClickListener { adapter, view, position ->
            loadGG{
                WriteDiaryActivity.actionStart(this@DiaryCalendarActivity,realList!![position],this@DiaryCalendarActivity)
            }
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_solar).text = "${cDate[0]}年${cDate[1]}月"
        // The calendar receives the month as "year.month" and the selected day as
        // "year.month.day", both set in the chain before init().
        findViewById<CalendarView>(R.id.calendarView).setInitDate("${cDate[0]}.${cDate[1]}")
            .setSingleDate("${cDate[0]}.${cDate[1]}.${cDate[2]}").init()
        // Loads today's entries before any day is tapped.
        showAdapter()
        findViewById<CalendarView>(R.id.calendarView).setOnSingleChooseListener(object:
            OnSingleChooseListener {
            override fun onSingleChoose(view: View?, date: DateBean) {
                // The list follows the tapped day.
                cDate = date.solar
                showAdapter()
            }
        })
        findViewById<CalendarView>(R.id.calendarView).setOnPagerChangeListener (object:
            OnPagerChangeListener {
            // Only the header changes, so the list keeps showing the last chosen day until another
            // day is tapped.
            override fun onPagerChanged(position: Int, date: IntArray?) {
                Log.e("position",position.toString())
                findViewById<TextView>(R.id.tv_solar).text = "${date!![0]}年${date[1]}月"
            }
        })
    }

    private fun showAdapter() {
        // contentEquals matches whole arrays, so an entry with time [y, m, 3] matches only when
        // cDate is [y, m, 3].
        realList = DiaryUtils.getDiaryList().filter {
            it.time.contentEquals(cDate)
        }
        if (realList?.isNotEmpty() == true) {
            diaryListAdapter?.setNewInstance((realList as MutableList<WriteRecordBean>))
            findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.GONE
        }
    }

    /**
     * The status argument is ignored, and every edit reloads the day's entries and asks the
     * calendar to refresh its days.
     */
    override fun edit(status: String) {
        showAdapter()
        findViewById<CalendarView>(R.id.calendarView).refreshDay()
    }
}
