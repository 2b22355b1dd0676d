/*
 * Exercises the multi-function tool screens under Robolectric: notes, compass, ruler, battery,
 * phone information, big clock and big subtitle. Each is driven through its views, a faked sensor,
 * battery broadcasts or shadow build values. Note tests go through the add screen and Room, so
 * they poll with waitFor. The other tests step the paused main looper with idleFor or sendBattery.
 * Dialogs are found through ShadowDialog as the latest one shown, so the order in which they open
 * matters.
 */
package com.ly.weather.anticipate.tools

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.BatteryManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.widget.*
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.multifun.*
import com.ly.weather.anticipate.ui.multifun.battery.BatteryActivitySL
import com.ly.weather.anticipate.ui.multifun.battery.CSBatteryViewModel
import com.ly.weather.anticipate.ui.multifun.dao.NoteBean
import com.ly.weather.anticipate.ui.multifun.note.NoteListActivitySL
import com.ly.weather.anticipate.ui.multifun.note.NoteListAddActivitySL
import com.ly.weather.anticipate.util.SizeUtils
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MultifunToolsTest {

    /** YZApplication starts Koin for every test's application; the next one needs it stopped. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * A note_id of -1 opens the add screen for a new note; the edit check below expects an
     * existing note to carry a different id. The click saves at once, so callers wait for the
     * screen to finish.
     */
    private fun addNote(title: String, content: String): NoteListAddActivitySL {
        val add = Robolectric.buildActivity(NoteListAddActivitySL::class.java,
            Intent().putExtra("note_id", -1)).setup().get()
        add.findViewById<EditText>(R.id.et_title).setText(title)
        add.findViewById<EditText>(R.id.et_content).setText(content)
        add.findViewById<View>(R.id.tv_add).performClick()
        return add
    }

    @Test
    fun emptyNoteIsRefused() {
        // An empty title is refused first, then a title with empty content gets its own toast; the
        // screen stays open after both.
        val add = addNote("", "text")
        idleFor(1100)
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.et_title).setText("t")
        add.findViewById<EditText>(R.id.et_content).setText("")
        add.findViewById<View>(R.id.tv_add).performClick()
        idleFor(10)
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
    }

    @Test
    fun notesAreAddedPinnedEditedAndDeleted() {
        val add = addNote("first", "a")
        // A save finishes the add screen only after the database write, so the test waits before
        // adding the next note.
        waitFor { add.isFinishing }
        val second = addNote("second", "b")
        waitFor { second.isFinishing }
        val list = Robolectric.buildActivity(NoteListActivitySL::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Reads titles from the adapter's current data on each call, so it reflects the list after
        // a pin or delete.
        val titles = { list.adapter!!.data.map(NoteBean::title) }
        waitFor { titles().containsAll(listOf("first", "second")) }
        fun row(title: String, id: Int): View {
            // Measures and lays out the list in a tall box on every call so the wanted row has a
            // view holder; without layout findViewHolderForAdapterPosition has nothing to return.
            rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
            return rv.findViewHolderForAdapterPosition(titles().indexOf(title))!!.itemView.findViewById(id)
        }
        // Pinning moves the note to the top of the list and relabels its button.
        row("first", R.id.tv_top).performClick()
        waitFor { (row("first", R.id.tv_top) as TextView).text == "取消置顶" }
        assertEquals("first", titles().first())

        row("second", R.id.tv_ditor).performClick()
        val edit = shadowOf(list).nextStartedActivity
        assertEquals(NoteListAddActivitySL::class.java.name, edit.component!!.className)
        // The edit intent must carry the saved note's id, not the -1 used for new notes.
        assertNotEquals(-1, edit.getIntExtra("note_id", -1))

        row("first", R.id.tv_delete).performClick()
        // Delete asks for confirmation in a dialog, and the row goes only after txt_sure.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_sure).performClick()
        waitFor { "first" !in titles() }
    }

    @Test
    fun compassTurnsWithTheOrientationSensor() {
        val controller = Robolectric.buildActivity(CompassActivitySL::class.java).create()
        val sm = controller.get().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The sensor is added after create but before start and resume, so it already exists while
        // the activity goes through them.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        shadowOf(sm).addSensor(sensor)
        controller.start().resume()
        shadowOf(sm).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(90f, 0f, 0f)).build())
        idleFor(1100)
        // An azimuth of 90 turns the image to -90, the negated heading.
        assertEquals(-90f, controller.get().findViewById<ImageView>(R.id.iv_bmap).rotation, 0.01f)
    }

    @Test
    fun rulerIsInRealSize() {
        val activity = Robolectric.buildActivity(RulerActivitySL::class.java).setup().get()
        val ruler = activity.findViewById<RulerView>(R.id.rulerView)
        val dm: DisplayMetrics = activity.resources.displayMetrics
        // xdpi counts pixels per inch and an inch is 25.4 mm, so at 160 dpi a millimetre is about
        // 6.3 pixels.
        assertEquals(dm.xdpi / 25.4f, ruler.pxPerMm, 0.01f)
        // lineY is expected at half the display height, for example 400 on an 800-pixel display.
        assertEquals((activity.windowManager.defaultDisplay.height / 2).toFloat(), ruler.lineY)
    }

    @Test
    fun batteryShowsStateAndCharging() {
        val a = Robolectric.buildActivity(BatteryActivitySL::class.java).setup().get()
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        // With sendBattery's defaults the temperature reads 30°C (300 tenths) and the voltage 4.0
        // V (4000 mV), as the text checks below expect.
        sendBattery(40, BatteryManager.BATTERY_STATUS_CHARGING)
        assertEquals("40%", text(R.id.tv_percent))
        assertEquals(40, a.findViewById<BatteryPower3View>(R.id.battery3).progress)
        assertEquals("健康优秀", text(R.id.tv_health))
        assertEquals("30°C", text(R.id.tv_temp))
        assertEquals("4.0V", text(R.id.tv_voltage))
        assertEquals("Li-ion", text(R.id.tv_technology))
        // The expected times fit ten minutes per percent: 60 points left to fill at 40% gives 10
        // hours, and 60% left while discharging also gives 10 hours.
        assertEquals("预计需要10小时0分钟充满", text(R.id.tv_time))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.iv_charge).visibility)
        assertEquals(ContextCompat.getColor(a, R.color.color_charge_active),
            a.findViewById<TextView>(R.id.tv_charge_1).currentTextColor)

        sendBattery(60, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals("预计可用10小时0分钟", text(R.id.tv_time))
        assertEquals(View.GONE, a.findViewById<View>(R.id.iv_charge).visibility)
    }

    @Test
    fun chargeTimeFollowsTheLevelReachedWhileAway() {
        val c = Robolectric.buildActivity(BatteryActivitySL::class.java).setup()
        sendBattery(40, BatteryManager.BATTERY_STATUS_CHARGING)
        // The 70% broadcast arrives while the screen is stopped, and on resume the estimate must
        // use it: 30 points to fill gives 5 hours.
        c.pause().stop()
        sendBattery(70, BatteryManager.BATTERY_STATUS_CHARGING)
        c.start().resume()
        assertEquals("预计需要5小时0分钟充满", c.get().findViewById<TextView>(R.id.tv_time).text.toString())
    }

    @Test
    fun chargerTypeIsThePlugType() {
        val a = Robolectric.buildActivity(BatteryActivitySL::class.java).setup().get()
        sendBattery(40, BatteryManager.BATTERY_STATUS_CHARGING, plugged = BatteryManager.BATTERY_PLUGGED_USB)
        // The plug type reaches the view model's connect event unchanged, USB here.
        val model = ViewModelProviders.of(a).get(CSBatteryViewModel::class.java)
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, model.batteryConnectEventMutableLiveData.value!!.conncectType)
    }

    @Test
    fun phoneInformationIsShown() {
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("X1")
        // Uptime becomes 1 day 2 hours 3 minutes, which the screen shows as days, hours and
        // minutes.
        ShadowSystemClock.advanceBy(Duration.ofDays(1).plusHours(2).plusMinutes(3))
        val a = Robolectric.buildActivity(PhoneStateActivitySL::class.java).setup().get()
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        val dm = android.content.res.Resources.getSystem().displayMetrics
        // Resolution is taken from the system display metrics as width × height.
        assertEquals("${dm.widthPixels}×${dm.heightPixels}", text(R.id.tv_fbl))
        // Screen size is a decimal number with one digit after the point, followed by IN.
        assertTrue(text(R.id.tv_size).matches(Regex("\\d*\\.\\dIN")))
        assertEquals("1天2小时3分钟", text(R.id.tv_clock_time))
        assertEquals("Acme", text(R.id.tv_mau))
        assertEquals("X1", text(R.id.tv_modle))
        assertEquals(Build.VERSION.RELEASE, text(R.id.tv_version))
    }

    @Test
    fun bigClockIsLandscape() {
        val a = Robolectric.buildActivity(BigClockCSActivity::class.java).setup().get()
        // Lets 200 ms of posted work run before the orientation and rotation are read; the clock
        // face is expected turned by 90° in landscape.
        idleFor(200)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        assertEquals(90f, a.findViewById<AnalogClock>(R.id.analogClock1).rotation, 0.01f)
    }

    @Test
    fun bigSubtitleTakesTextDirectionSizeAndColour() {
        val a = Robolectric.buildActivity(BigSubtitleCSActivity::class.java).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        a.findViewById<View>(R.id.iv_sett).performClick()
        val sett = ShadowDialog.getLatestDialog()
        sett.findViewById<EditText>(R.id.et_title).setText("Hello")
        // Picks the second radio choice and 52 on the seek bar; from these settings the test
        // expects a text size of 40 dp.
        sett.findViewById<RadioButton>(R.id.rb_2).performClick()
        sett.findViewById<SeekBar>(R.id.seekbar).progress = 52
        sett.findViewById<View>(R.id.iv_color).performClick()
        // The colour picker opens as a separate dialog on top of the settings dialog.
        val color = ShadowDialog.getLatestDialog()
        assertNotSame(sett, color)
        // Full alpha makes the top byte ff, so the expected colour is the opaque 0xffff0000.
        color.findViewById<SeekBar>(R.id.seekbar_alpah).progress = 255
        color.findViewById<View>(R.id.tv_sure).performClick()
        // The colour dialog is confirmed before the settings dialog, and the settings confirm
        // applies text, size and colour to the flashing text.
        sett.findViewById<View>(R.id.tv_sure).performClick()
        val flash = a.findViewById<FlashTextView>(R.id.flash_tv)
        assertEquals("Hello", flash.text.toString())
        assertEquals(SizeUtils.dp2px(40f).toFloat(), flash.textSize, 0.01f)
        assertEquals(0xffff0000.toInt(), flash.currentTextColor)
    }
}
