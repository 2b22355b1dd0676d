/*
 * Drives the settings screen YZProtecttivity and what it opens: the about page, the push switch,
 * agreement pages, feedback, version update with download and install, and account deletion.
 * Network calls go to ApiStandIn, which starts before each test, and Koin is stopped after each.
 * Screens started by a click are read back with nextStartedActivity and built by hand. Dialogs are
 * taken as the latest one shown, so each check must follow the click that opened it.
 */
package com.ly.weather.anticipate.webmine

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.config.YZKK
import com.ly.weather.anticipate.dialog.BZDialogYZ
import com.ly.weather.anticipate.dialog.DeleteDialogYZ
import com.ly.weather.anticipate.dialog.DeleteUserDialogYZ
import com.ly.weather.anticipate.dialog.NewVersionDialog
import com.ly.weather.anticipate.ext.YZAppConfig
import com.ly.weather.anticipate.ui.MainActivity
import com.ly.weather.anticipate.ui.mine.YZAboutUsActivity
import com.ly.weather.anticipate.ui.mine.YZFeedbackActivity
import com.ly.weather.anticipate.ui.mine.YZProtecttivity
import com.ly.weather.anticipate.ui.wb.YZWAActivity
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.stub.ApiStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ApiStandIn.start()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Builds a fresh settings screen on each call; tests that need it twice call it once and keep
     * it.
     */
    private fun settings() = Robolectric.buildActivity(YZProtecttivity::class.java, Intent(app, YZProtecttivity::class.java)).setup().get()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun settingsShowsVersionAboutAndPushSwitch() {
        val page = settings()
        // Settings shows the version with a space after V, and the about page shows it without
        // one.
        assertEquals("V 1.0.0", page.findViewById<TextView>(R.id.tv_version).text.toString())
        page.findViewById<View>(R.id.rl_about).performClick()
        val about = shadowOf(page).nextStartedActivity
        assertEquals(YZAboutUsActivity::class.java.name, about.component!!.className)
        val aboutPage = Robolectric.buildActivity(YZAboutUsActivity::class.java, about).setup().get()
        assertEquals("关于我们", aboutPage.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("V1.0.0", aboutPage.findViewById<TextView>(R.id.tv_version).text.toString())

        val check = page.findViewById<View>(R.id.iv_check)
        // The check toggles both its selected state and the push flag, first on, then off.
        check.performClick()
        assertTrue(check.isSelected && YZKK.getInstance().push)
        check.performClick()
        assertFalse(check.isSelected || YZKK.getInstance().push)
    }

    @Test
    fun agreementRowsOpenTheFourPages() {
        val page = settings()
        val rows = listOf(R.id.rl_ys, R.id.rl_user, R.id.rl_sdk, R.id.rl_detailed)
        // Each click must start the web page; the url key and the title are joined so all four
        // rows are compared in one assertion.
        val keys = rows.map {
            page.findViewById<View>(it).performClick()
            val intent = shadowOf(page).nextStartedActivity
            assertEquals(YZWAActivity::class.java.name, intent.component!!.className)
            intent.getStringExtra("url") + "|" + intent.getStringExtra("title")
        }
        assertEquals(listOf("privacy_agreement|隐私协议", "user_agreement|用户协议",
            "sdk_list_agreement|第三方SDK列表", "detailed_list_agreement|收集个人信息明示清单"), keys)
    }

    @Test
    fun feedbackRefusesMissingFieldsSendsAndShowsContact() {
        val page = settings()
        page.findViewById<View>(R.id.rl_feedback).performClick()
        val intent = shadowOf(page).nextStartedActivity
        val feedback = Robolectric.buildActivity(YZFeedbackActivity::class.java, intent).setup().get()
        val commit = feedback.findViewById<View>(R.id.tv_commit)
        val idea = feedback.findViewById<EditText>(R.id.et_idea)
        val phone = feedback.findViewById<EditText>(R.id.et_phone)

        // With both fields empty the phone number is checked first, so the phone toast comes
        // before the content toast.
        commit.performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入正确的手机号码", toast())
        phone.setText("13800138000")
        commit.performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals("反馈内容或者联系人不能为空", toast())
        // A 200-character entry reaches the limit and raises a toast while typing, before any
        // commit.
        idea.setText("x".repeat(200)); shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已达到最大输入限制", toast())

        idea.setText("首页加载有点慢")
        feedback.findViewById<View>(R.id.rb_gz).performClick()
        commit.performClick()
        waitFor { feedback.isFinishing }
        assertEquals("反馈成功，感谢您的宝贵意见", toast())

        feedback.findViewById<View>(R.id.tv_lxkf).performClick()
        // The contact dialog's copy button puts the service number on the clipboard as the first
        // clip item.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_copy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("123456789", clip.getItemAt(0).text.toString())
    }

    @Test
    fun newerVersionOpensDialogAndDownloadsPackage() {
        // Storage is set as mounted before the update path is checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val page = settings()
        page.findViewById<View>(R.id.rl_update).performClick()
        // The version check runs off the main thread, so the test waits until the update dialog is
        // the latest one shown.
        waitFor { ShadowDialog.getLatestDialog() is NewVersionDialog }
        val dialog = ShadowDialog.getLatestDialog() as NewVersionDialog
        assertEquals("V2.0.0", dialog.findViewById<TextView>(R.id.tv_new_version).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tv_new_description).text.startsWith("1. 新增空气质量提醒"))
        // The not-now button shows for this update.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.bt_noupdate).visibility)

        dialog.findViewById<View>(R.id.bt_update).performClick()
        // Starting the download hides the buttons, and they come back when the download ends.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll_button).visibility)
        val apk = File(app.filesDir, "xiya/xiya.apk")
        waitFor { dialog.findViewById<View>(R.id.ll_button).visibility == View.VISIBLE }
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.number_progress_bar).progress)
        assertArrayEquals(File("stubs/server/tqyz-2.0.0.apk").readBytes(), apk.readBytes())
        // not signed like the app: not handed to the installer, the buttons come back
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun updateWithNoSdCardDownloadsAndAFailedInstallBringsTheButtonsBack() {
        // Unmounted storage still downloads to the same place under filesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        val page = settings()
        page.findViewById<View>(R.id.rl_update).performClick()
        waitFor { ShadowDialog.getLatestDialog() is NewVersionDialog }
        val dialog = ShadowDialog.getLatestDialog() as NewVersionDialog
        // the package is signed like the app, but the device has no installer to take it
        val signed = arrayOf(Signature("0a0b"))
        // The app and the downloaded archive get the same signatures, so the install step is
        // tried.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = signed
        shadowOf(app.packageManager).setPackageArchiveInfo(File(app.filesDir, "xiya/xiya.apk").absolutePath,
            PackageInfo().apply { packageName = app.packageName; signatures = signed })
        // With activity checks on, starting an activity that nothing handles throws, which gives a
        // device with no installer.
        shadowOf(page.application).checkActivities(true)

        dialog.findViewById<View>(R.id.bt_update).performClick()
        waitFor { dialog.findViewById<View>(R.id.ll_button).visibility == View.VISIBLE }
        // After the failed install the buttons are back and the progress bar is hidden.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_button).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.number_progress_bar).visibility)
    }

    @Test
    fun bzDialogConfirmRunsTheListener() {
        var confirmed = false
        val dialog = BZDialogYZ(settings())
        // Confirm calls the listener and dismisses the dialog.
        dialog.setOnBZClickLisenter { confirmed = true }
        dialog.show()
        dialog.findViewById<View>(R.id.tv_pre_set).performClick()
        assertTrue(confirmed && !dialog.isShowing)
    }

    @Test
    fun sameVersionSaysLatest() {
        // With stub.update.version set to 1.0.0, the app's own version, the check must end in the
        // latest-version toast; finally clears the property so later tests see the default again.
        System.setProperty("stub.update.version", "1.0.0")
        try {
            val page = settings()
            page.findViewById<View>(R.id.rl_update).performClick()
            waitFor { toast() != null }
            assertEquals("您已是最新版本", toast())
        } finally {
            System.clearProperty("stub.update.version")
        }
    }

    @Test
    fun deleteAsksTwiceThenClearsAndClosesScreens() {
        // Seeds stored city data and the agreement flag, so the test can see the deletion clear
        // them.
        YZMmkvUtil.set("city_manager", "[{\"city\":\"北京市\"}]")
        YZAppConfig.saveAgreement(true)
        // All three open screens must close once the account is gone.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = Robolectric.buildActivity(YZWAActivity::class.java, Intent(app, YZWAActivity::class.java)).setup().get()
        val page = settings()

        page.findViewById<View>(R.id.rl_delete_user).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is DeleteUserDialogYZ)
        // The delete-user row only opens its dialog here, and the dialog is dismissed unanswered.
        ShadowDialog.getLatestDialog().dismiss()

        page.findViewById<View>(R.id.rl_delete).performClick()
        val first = ShadowDialog.getLatestDialog() as DeleteDialogYZ
        // Deletion asks twice: agreeing to the first dialog opens a second one, and only agreeing
        // to that one deletes.
        first.findViewById<View>(R.id.tv_delete_agree).performClick()
        val second = ShadowDialog.getLatestDialog() as DeleteDialogYZ
        assertTrue(first !== second)
        second.findViewById<View>(R.id.tv_delete_agree).performClick()
        assertEquals("已注销，3s后将自动退出应用", toast())
        // Nothing closes yet, because the toast promises a three-second delay.
        assertFalse(web.isFinishing || page.isFinishing || main.isFinishing)

        // After three seconds the stored data is cleared, the agreement is reset and every open
        // screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Null and empty both count as cleared.
        assertEquals("", YZMmkvUtil.getString("city_manager") ?: "")
        assertFalse(YZAppConfig.isAgree())
        assertTrue(web.isFinishing && page.isFinishing && main.isFinishing)
    }
}
