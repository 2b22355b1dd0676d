/*
 * Robolectric tests of the diary feature: DiaryFragment as a tab, WriteDiaryActivity for writing,
 * reading, editing and deleting, and DiaryCalendarActivity for browsing by month. saved() seeds
 * stored diaries through DiaryUtils.insertDiary and setDiaryId, and tests read them back with
 * DiaryUtils.getDiaryList. WriteDiaryActivity.actionStart leaves the diary in a static field.
 * writePage then builds the page without an intent and relies on that field, except where the
 * field is cleared to mimic a new process. Picker and option dialogs are reached through
 * ShadowDialog.getLatestDialog.
 */
package com.ly.weather.anticipate.diary

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.diary.*
import com.ly.weather.anticipate.ui.diary.calcore.utils.CalendarUtil
import com.ly.weather.anticipate.util.YZDateUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiaryTest {
    /**
     * today is read as [year, month, day], as the header and calendar assertions use it.
     */
    private val today = CalendarUtil.getCurrentDate()

    // Robolectric makes a new YZApplication, which starts Koin again, for each test
    @After
    fun tearDown() = stopKoin()

    private fun diaryTab(): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The fragment is committed synchronously so its views exist when the activity is
        // returned.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DiaryFragment()).commitNow()
        return host
    }

    private fun writePage(): WriteDiaryActivity = Robolectric.buildActivity(WriteDiaryActivity::class.java).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.fill(title: String, content: String) {
        findViewById<EditText>(R.id.et_title).setText(title)
        findViewById<EditText>(R.id.et_content).setText(content)
    }

    private fun RecyclerView.clickItem(position: Int) {
        // The list is laid out at 1080x1920 so its row views exist before the click.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * This acts on the most recently shown dialog, so it must follow the click that opens the
     * picker.
     */
    private fun pickInDialog(listId: Int, position: Int) =
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(listId).clickItem(position)

    private fun saved(title: String, day: IntArray = today) =
        WriteRecordBean(time = day, title = title, content = "c").also {
            // The id is the stored count plus one, and the counter is set to match; for example,
            // with two diaries stored the next gets id 3 and the counter becomes 3.
            it.id = DiaryUtils.getDiaryList().size + 1
            DiaryUtils.insertDiary(it)
            setDiaryId(it.id)
        }

    @Test
    fun tabShowsTodaysHeader() {
        val tab = diaryTab()
        // The header has no zero padding; for example, May 7 reads "5.7/".
        assertEquals("${today[1]}.${today[2]}/", tab.text(R.id.tv_date))
        assertEquals(YZDateUtils.getWeek(today[0], today[1], today[2]), tab.text(R.id.tv_week))
        assertEquals("${today[0]}年${today[1]}月${today[2]}日", tab.text(R.id.tv_nyr))
    }

    @Test
    fun writeDiaryStoresItWithWeatherFeelAndBackground() {
        val tab = diaryTab()
        tab.findViewById<View>(R.id.tv_write_rj).performClick()
        assertEquals(WriteDiaryActivity::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)
        val page = writePage()
        page.fill("Walk", "Sunny park")
        page.findViewById<View>(R.id.ll_select_weather).performClick()
        // The feel picker also uses the list id rcv_weather. By the assertions below, weather
        // index 1 is 多云, feel index 0 is 开心, and image index 2 is icon_bg_3.
        pickInDialog(R.id.rcv_weather, 1)
        page.findViewById<View>(R.id.ll_select_feel).performClick()
        pickInDialog(R.id.rcv_weather, 0)
        page.findViewById<View>(R.id.ll_img).performClick()
        pickInDialog(R.id.rcv_image, 2)
        assertEquals("多云", page.text(R.id.tv_add_weather))
        page.findViewById<View>(R.id.iv_save).performClick()

        val diary = DiaryUtils.getDiaryList().single()
        assertEquals(listOf("Walk", "Sunny park", "多云", "开心"), listOf(diary.title, diary.content, diary.weatherBean!!.name, diary.feelBean!!.name))
        assertEquals(R.mipmap.icon_bg_3, diary.imageBean!!.iconId)
        // A diary written from the tab is dated today.
        assertTrue(diary.time.contentEquals(today))
        assertTrue(page.isFinishing)
    }

    @Test
    fun diaryWithoutTitleIsRefused() {
        // actionStart with a new, untitled bean sets up the page that writePage builds next.
        WriteDiaryActivity.actionStart(diaryTab(), WriteRecordBean(time = today))
        val page = writePage()
        page.fill("", "content")
        page.findViewById<View>(R.id.iv_save).performClick()
        assertEquals("请编辑日记标题", ShadowToast.getTextOfLatestToast())
        assertTrue(DiaryUtils.getDiaryList().isEmpty())
        // When the diary is refused, the page stays open.
        assertFalse(page.isFinishing)
    }

    @Test
    fun sixthDiaryOnOneDayIsRefused() {
        // Five diaries on today reach the limit, so the tab shows the toast and starts nothing.
        repeat(5) { saved("d$it") }
        val tab = diaryTab()
        tab.findViewById<View>(R.id.tv_write_rj).performClick()
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(tab).nextStartedActivity)
    }

    @Test
    fun savedDiaryOpensReadOnlyAndEditKeepsItsId() {
        val first = saved("Old")
        saved("Second")
        WriteDiaryActivity.actionStart(diaryTab(), first)
        val page = writePage()
        assertEquals("Old", page.text(R.id.et_title))
        // A saved diary opens read-only with the button reading 编辑. The first save click opens a
        // dialog whose iv_edit switches the page to editing.
        assertFalse(page.findViewById<View>(R.id.et_title).isEnabled)
        assertEquals("编辑", page.text(R.id.tv_save))
        page.findViewById<View>(R.id.iv_save).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_edit).performClick()
        assertTrue(page.findViewById<View>(R.id.et_title).isEnabled)
        assertEquals("保存", page.text(R.id.tv_save))
        page.fill("New", "c")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the save button's click throttle
        page.findViewById<View>(R.id.iv_save).performClick()

        // The diary is updated in place by its id rather than added again; single throws if that
        // id is missing or appears twice.
        assertEquals("New", DiaryUtils.getDiaryList().single { it.id == first.id }.title)
        // The id counter is not wound back: the next new diary does not replace "Second"
        assertEquals(2, getDiaryId())
    }

    @Test
    fun diaryOpensAgainInANewProcess() {
        val tab = diaryTab()
        WriteDiaryActivity.actionStart(tab, saved("Kept"))
        // a new process starts with the static fields empty
        WriteDiaryActivity::class.java.getDeclaredField("diaryBean").apply { isAccessible = true }.set(null, null)
        val page = Robolectric.buildActivity(WriteDiaryActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()
        assertEquals("Kept", page.text(R.id.et_title))
    }

    @Test
    fun deleteRemovesTheDiary() {
        val diary = saved("Gone")
        WriteDiaryActivity.actionStart(diaryTab(), diary)
        val page = writePage()
        // For a saved diary the save button opens the options dialog; iv_delete there removes the
        // diary and closes the page.
        page.findViewById<View>(R.id.iv_save).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_delete).performClick()
        assertTrue(DiaryUtils.getDiaryList().isEmpty())
        assertTrue(page.isFinishing)
    }

    @Test
    fun backWhileWritingAsksBeforeLeaving() {
        WriteDiaryActivity.actionStart(diaryTab(), WriteRecordBean(time = today))
        val page = writePage()
        page.fill("t", "c")
        // Back is sent straight to onKeyDown. With text entered, the page asks first, and tv_out
        // confirms leaving.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(page.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_out).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun calendarPagesMonthsListsTheChosenDayAndAddsToIt() {
        // The chosen day is 10, or 11 when today is the 10th, so the seeded diary and the one
        // added below fall on a day other than today.
        val day = if (today[2] == 10) 11 else 10
        saved("On day", intArrayOf(today[0], today[1], day))
        val tab = diaryTab()
        tab.findViewById<View>(R.id.iv_cal).performClick()
        assertEquals(DiaryCalendarActivity::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)
        // The calendar is built without the intent and opens on the current month.
        val cal = Robolectric.buildActivity(DiaryCalendarActivity::class.java).setup().get()
        assertEquals("${today[0]}年${today[1]}月", cal.text(R.id.tv_solar))
        cal.findViewById<View>(R.id.iv_right).performClick()
        // December rolls over to January of the next year.
        val next = if (today[1] == 12) "${today[0] + 1}年1月" else "${today[0]}年${today[1] + 1}月"
        assertEquals(next, cal.text(R.id.tv_solar))
        cal.findViewById<View>(R.id.iv_left).performClick()
        assertEquals("${today[0]}年${today[1]}月", cal.text(R.id.tv_solar))

        // Tapping the day's cell shows that day's single diary in the list.
        dayCell(cal.findViewById(R.id.calendarView), day).performClick()
        val list = cal.findViewById<RecyclerView>(R.id.rcv_diary)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(1, list.adapter!!.itemCount)
        list.clickItem(0)
        assertEquals(WriteDiaryActivity::class.java.name, shadowOf(cal).nextStartedActivity.component!!.className)

        // iv_add opens a write page for the chosen day. After saving, the list shows two diaries
        // and the last stored diary carries that date.
        cal.findViewById<View>(R.id.iv_add).performClick()
        val page = writePage()
        page.fill("Second", "c")
        page.findViewById<View>(R.id.iv_save).performClick()
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(DiaryUtils.getDiaryList().last().time.contentEquals(intArrayOf(today[0], today[1], day)))
    }

    /**
     * Rows are scanned from child 1 onward and the first cell whose text equals the day number is
     * returned. Any cell that is not a TextView makes the cast throw.
     */
    private fun dayCell(group: ViewGroup, day: Int): View {
        for (i in 1 until group.childCount) {
            val row = group.getChildAt(i) as ViewGroup
            for (j in 0 until row.childCount) {
                if ((row.getChildAt(j) as TextView).text == "$day") return row.getChildAt(j)
            }
        }
        throw AssertionError("no cell $day")
    }
}
