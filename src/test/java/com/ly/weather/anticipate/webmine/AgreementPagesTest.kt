package com.ly.weather.anticipate.webmine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.splash.YZAgreementDialog
import com.ly.weather.anticipate.ui.wb.YZAActivity3
import com.ly.weather.anticipate.ui.wb.YZWAActivity
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.stub.ApiStandIn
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AgreementPagesTest {
    /**
     * Read on each use, so each test sees its own application.
     */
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
     * The url extra is a storage key, not an address; title and type are passed through as given.
     */
    private fun openPage(key: String, type: Int): YZWAActivity {
        val intent = Intent(app, YZWAActivity::class.java).putExtra("url", key).putExtra("title", "t").putExtra("type", type)
        return Robolectric.buildActivity(YZWAActivity::class.java, intent).setup().get()
    }

    /**
     * Null until the WebView has been asked to load something.
     */
    private fun loaded(a: Activity) = shadowOf(a.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun dialogShowsTextLinksAndButtons() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // Records the callbacks in order, so the test can tell cancel from agree.
        YZAgreementDialog.showAgreementDialog(activity, object : YZAgreementDialog.AgreementCallBack {
            override fun onAgree() { calls += "agree" }
            override fun onDelay() { calls += "delay" }
        })
        val dialog = ShadowDialog.getLatestDialog() as YZAgreementDialog
        assertEquals("欢迎使用天气预知", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        val text = dialog.findViewById<TextView>(R.id.tv_agreement).text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Exactly two clickable spans, in this order; the first one is tapped below.
        assertEquals(listOf("《隐私政策》", "《用户服务协议》"),
            links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })

        links[0].onClick(dialog.findViewById(R.id.tv_agreement))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(YZWAActivity::class.java.name, page.component!!.className)
        assertEquals("privacy_agreement", page.getStringExtra("url"))
        // The privacy link opens the page with its storage key and type 1.
        assertEquals(1, page.getIntExtra("type", 0))

        // Cancel reports delay and agree reports agree; after agree the dialog is no longer
        // showing.
        dialog.findViewById<TextView>(R.id.tv_cancel).performClick()
        dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        assertEquals(listOf("delay", "agree"), calls)
        assertTrue(!dialog.isShowing)

        // Back on the dialog finishes the host activity, not only the dialog.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pageLoadsStoredAddressShowsTitleAndGoesBack() {
        // An address stored under the key is loaded as it is.
        YZMmkvUtil.set("user_agreement", "https://h5.vendor-one.example/protocol-config/app/user.html")
        val page = openPage("user_agreement", 1)
        assertEquals("https://h5.vendor-one.example/protocol-config/app/user.html", loaded(page))
        val webView = page.findViewById<WebView>(R.id.webView)
        // The title from the chrome client replaces the title bar text.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "用户服务协议")
        assertEquals("用户服务协议", page.findViewById<TextView>(R.id.tv_title).text.toString())
        page.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun pageWithNoStoredAddressAsksTheServer() {
        val page = openPage("privacy_agreement", 1)
        // The address comes back from the server on another thread, so the test waits for the
        // first load.
        waitFor { loaded(page) != null }
        val url = "https://h5.vendor-one.example/protocol-config/app/privacy.html?v=2"
        assertEquals(url, loaded(page))
        // The server reply is stored under its keys, including keys the page did not ask for, so
        // later pages can read them from storage.
        assertEquals(url, YZMmkvUtil.getString("privacy_agreement"))
        assertEquals("https://h5.vendor-two.example/protocol-config/comm/sdk-list.html?v=2",
            YZMmkvUtil.getString("sdk_list_agreement"))
    }

    @Test
    fun pageWithNoAddressAndNoServerLoadsFallback() {
        ApiStandIn.stop()
        try {
            val page = openPage("detailed_list_agreement", 1)
            waitFor { loaded(page) != null }
            assertEquals("https://error/", loaded(page))
        } finally {
            ApiStandIn.start()
        }
    }

    @Test
    fun tokenPageHandsTokenAndGoMainReturnsOk() {
        // The token is read from the spUtils preferences, and commit writes it before the page
        // starts.
        app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit().putString("token", "tk42").commit()
        val intent = Intent(app, YZAActivity3::class.java).putExtra("url", "https://h5.example/act").putExtra("title", "活动")
        val page = Robolectric.buildActivity(YZAActivity3::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        assertEquals("https://h5.example/act", shadowOf(webView).lastLoadedUrl)
        assertEquals("活动", page.findViewById<TextView>(R.id.tv_title).text.toString())

        // The token is written into the page's localStorage only after the page finishes, followed
        // by one reload so the page sees it.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://h5.example/act")
        assertEquals("window.localStorage.setItem('token','tk42');", shadowOf(webView).lastEvaluatedJavascript)
        assertEquals(1, shadowOf(webView).reloadInvocations)

        (shadowOf(webView).getJavascriptInterface("android") as YZAActivity3).goMain()
        // goMain, reached through the bridge named android, sets RESULT_OK and closes the page.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(page.isFinishing)
    }

    @Test
    @Config(shadows = [DebugSwitchWebView::class])
    fun tokenPageLeavesWebDebuggingOffInAReleaseBuild() {
        // The test build is not debuggable, so the page must leave remote WebView debugging off;
        // the DebugSwitchWebView shadow records the last value asked for.
        assertEquals(0, app.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE)
        Robolectric.buildActivity(YZAActivity3::class.java, Intent(app, YZAActivity3::class.java)).setup()
        assertFalse(DebugSwitchWebView.enabled)
    }
}

