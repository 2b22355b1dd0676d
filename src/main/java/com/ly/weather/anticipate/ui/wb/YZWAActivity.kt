/*
 * Shows one agreement page in a portrait WebView screen. onCreate styles the bars and calls
 * initData, which reads the "url", "title" and "type" extras and then runs initViewsAndEvents to
 * set up the WebView. The "url" extra is a key, not an address: it picks one of four agreement
 * URLs stored through YZMmkvUtil. When type is 0, or the stored URL for the key is empty,
 * getAgreementList fetches the agreement config, stores each protocol URL under its key, and then
 * loadWebView reads the store again to load the page or an error address.
 */
package com.ly.weather.anticipate.ui.wb

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.api.NEW_URL
import com.ly.weather.anticipate.api.YZRetrofitClient
import com.ly.weather.anticipate.util.XIActivityUtil
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.util.YZStatusBarUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class YZWAActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the mWebView getter and every findViewById below
        // look up views in it.
        setContentView(setLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        XIActivityUtil.INSTANCE.addActivity(this)
        initImmersionBar()
        initData()
    }

    fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init()
    }

    private var mUrl: String? = null
    private var mInitTitle: String? = null
    /**
     * A value of 0 always forces a fresh fetch, even when a URL is already stored; any other value
     * tries the stored URL first.
     */
    private var mType = 0
    private var agreementJob: Job? = null

    // Looked up from the layout on every access
    private val mWebView: WebView?
        get() = findViewById(R.id.webView)

    /**
     * Missing keys default to "" and 0. For example, no extras at all means type 0, so a fetch
     * runs, and the empty key then falls to loadWebView's else branch and loads the error address.
     */
    protected fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
        mType = extras.getInt("type", 0)
    }

    protected fun initViewsAndEvents() {
        YZStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top));
        YZStatusBarUtil.darkMode(this, true);
        initWebView()
        if (mType == 0) {
            getAgreementList()
        } else {
            // For a non-zero type, an unknown key matches no branch, so nothing is loaded.
            when (mUrl) {
                "user_agreement" -> { //用户协议
                    if (YZMmkvUtil.getString("user_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        mWebView?.loadUrl(YZMmkvUtil.getString("user_agreement")) //本地
                    }
                }
                "detailed_list_agreement" -> { //信息收集清单
                    if (YZMmkvUtil.getString("detailed_list_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        mWebView?.loadUrl(YZMmkvUtil.getString("detailed_list_agreement")) //本地
                    }
                }
                "privacy_agreement" -> { //隐私协议
                    if (YZMmkvUtil.getString("privacy_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        mWebView?.loadUrl(YZMmkvUtil.getString("privacy_agreement")) //本地
                    }
                }
                "sdk_list_agreement" -> { //第三方sdk共享清单
                    if (YZMmkvUtil.getString("sdk_list_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        mWebView?.loadUrl(YZMmkvUtil.getString("sdk_list_agreement")) //本地
                    }
                }
                else -> {

                }
            }
        }
        initLisenter()
    }

    private fun getAgreementList() {
        // The coroutine runs on the Main dispatcher, so loadWebView touches the WebView on the UI
        // thread. The job is kept so onDestroy can cancel it.
        agreementJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val apiService = YZRetrofitClient(NEW_URL).service
                val result = apiService.getAgreementConfig()
                // The store is updated only on code 200. Otherwise the old stored values stay, and
                // loadWebView still runs with them.
                if (result.code == 200) {
                    result.data?.forEach {
                        // Type 1 maps to privacy, 2 to user, 7 to the SDK list and 8 to the
                        // detailed list. Other types are ignored, and a later entry of the same
                        // type overwrites an earlier one.
                        if (it?.protocolType == 1) {
                            YZMmkvUtil.set("privacy_agreement", it?.protocolUrl)
                        }
                        if (it?.protocolType == 2) {
                            YZMmkvUtil.set("user_agreement", it?.protocolUrl)
                        }
                        if (it?.protocolType == 7) {
                            YZMmkvUtil.set("sdk_list_agreement", it?.protocolUrl)
                        }
                        if (it?.protocolType == 8) {
                            YZMmkvUtil.set("detailed_list_agreement", it?.protocolUrl)
                        }
                    }
                }
                loadWebView()
            } catch (e: Exception) {
                // Cancelling the job throws a CancellationException, which this catch also takes.
                // isActive is false by then, so a cancelled job loads nothing into a destroyed
                // WebView.
                if (isActive) loadWebView()
            }
        }
    }

    /**
     * Reads the URL for mUrl back from the store after a fetch. An empty value or an unknown key
     * loads the fixed error address, so the page is never left blank after a fetch.
     */
    private fun loadWebView() {
        when (mUrl) {
            "user_agreement" -> { //用户协议
                if (YZMmkvUtil.getString("user_agreement").isNullOrEmpty()) {
                    mWebView?.loadUrl("https://error/")
                } else {
                    mWebView?.loadUrl(YZMmkvUtil.getString("user_agreement")) //本地
                }
            }
            "detailed_list_agreement" -> { //信息收集清单
                if (YZMmkvUtil.getString("detailed_list_agreement").isNullOrEmpty()) {
                    mWebView?.loadUrl("https://error/")
                } else {
                    mWebView?.loadUrl(YZMmkvUtil.getString("detailed_list_agreement")) //本地
                }
            }
            "privacy_agreement" -> { //隐私协议
                if (YZMmkvUtil.getString("privacy_agreement").isNullOrEmpty()) {
                    mWebView?.loadUrl("https://error/")
                } else {
                    mWebView?.loadUrl(YZMmkvUtil.getString("privacy_agreement")) //本地
                }
            }
            "sdk_list_agreement" -> { //第三方sdk共享清单
                if (YZMmkvUtil.getString("sdk_list_agreement").isNullOrEmpty()) {
                    mWebView?.loadUrl("https://error/")
                } else {
                    mWebView?.loadUrl(YZMmkvUtil.getString("sdk_list_agreement")) //本地
                }
            }
            else -> {
                mWebView?.loadUrl("https://error/")
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // The !! assumes the layout holds R.id.webView. Each access repeats the lookup through the
        // getter.
        val settings = mWebView!!.getSettings()
        settings.setJavaScriptEnabled(true)
        mWebView!!.setWebViewClient(webClien)
        mWebView!!.setWebChromeClient(webChomrClient)
        settings.setAppCacheEnabled(false)
        // With LOAD_NO_CACHE, every load goes to the network instead of reusing cached pages.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        settings.setSupportZoom(true)
        settings.setUseWideViewPort(true)
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        settings.setDisplayZoomControls(true)
        settings.setDefaultFontSize(12)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers acts on all WebViews in the process, not only this one.
        mWebView!!.resumeTimers();
        mWebView!!.onResume();
    }

    fun initData() {
        val extras = intent.extras
        if (extras != null) {
            getBundleExtras(extras)
        }
        initViewsAndEvents()
    }

    /**
     * Each page title the WebView reports replaces the text of tv_title, including the error
     * page's title.
     */
    val webChomrClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.tv_title).setText(title)
        }
    }

    /**
     * A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
     * another app.
     */
    val webClien = object : WebViewClient() {}

    fun initLisenter() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    //按键按下处理
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the screen at once instead of stepping back through WebView history. The
        // event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按下返回键时关闭当前页面
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fetch is cancelled before the WebView is destroyed, so a late result cannot load a
        // page into it.
        agreementJob?.cancel()
        try {
            mWebView!!.removeAllViews();
            mWebView!!.destroy();
        } catch (e: Exception) {
        }
    }

    fun setLayoutId(): Int {
        return R.layout.hc_app_web_activity
    }
}
