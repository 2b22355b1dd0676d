/*
 * Shows a web page inside the app, taking the URL and title from the launching intent's extras,
 * and sets up a WebView with JavaScript, DOM storage and cache-first loading. When the first page
 * finishes, the stored token is written into the page's localStorage and the page is reloaded so
 * its scripts can read it, and isLoad keeps this to one time. Links with the two listed app
 * schemes are handed to other apps, and pages with certificate errors are cancelled. A page script
 * can call goMain to close the screen with RESULT_OK, and the back button or back key also close
 * it.
 */
package com.ly.weather.anticipate.ui.wb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.SPUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import kotlinx.android.synthetic.main.hc_app_web_activity.*

class YZAActivity3 : YZBaseActivity() {
    companion object {
        /**
         * Kept in the companion object, so all instances share it; finish sets it back to null.
         */
        private var webLoadCallBack: WebHelper.WebLoadCallBack? = null

        @JvmStatic
        fun setWebLoadCallBack(callBack: WebHelper.WebLoadCallBack?) {
            webLoadCallBack = callBack
        }
    }

    // Makes the token injection and reload run only once: the reload fires onPageFinished again,
    // and without this flag the page would reload forever.
    var isLoad: Boolean = false
    private var mUrl: String? = null
    private var mInitTitle: String? = null


    override fun setLayoutId(): Int {
        return R.layout.hc_app_web_activity
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    // With no extras, mUrl stays null, so no page loads and the default title is kept.
    override fun initData() {
        val bundle = intent?.extras
        if (bundle != null) {
            getBundleExtras(bundle)
        }

        initViewsAndEvents()
    }

    protected fun getBundleExtras(extras: Bundle) {
        // A missing key gives an empty string, which TextUtils.isEmpty treats like null, so
        // initViewsAndEvents skips loading or setting the title.
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
    }

    protected fun initViewsAndEvents() {
        YZStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        YZStatusBarUtil.darkMode(this, true)
        initWebView()
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl!!)
        }
        if (!TextUtils.isEmpty(mInitTitle)) {
            tv_title.text = mInitTitle
        }
        initLisenter()
    }

    private fun initWebView() {
        val ws = webView.settings
        ws.javaScriptEnabled = true
        ws.setDomStorageEnabled(true) //webview加载localstore
        webView.webViewClient = webClien
        webView.webChromeClient = webChomrClient
        ws.javaScriptCanOpenWindowsAutomatically = true
        ws.setAppCacheEnabled(false)
        // A cached copy is used even when it is stale, and the network is used only when nothing
        // is cached.
        ws.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        ws.setSupportZoom(true)
        ws.useWideViewPort = true
        ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        ws.displayZoomControls = true
        ws.defaultFontSize = 12
        // Remote debugging of page contents is turned on only for debuggable builds, and only on
        // API 19 and later, where this call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Page scripts can reach this activity as window.android, but only through methods marked
        // @JavascriptInterface, which here is goMain.
        webView.addJavascriptInterface(this, "android")
    }

    @JavascriptInterface
    fun goMain() {
        val intent = Intent()
        // The result intent carries no data, so the caller only sees RESULT_OK.
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    override fun onResume() {
        super.onResume()
        webView.resumeTimers()
        webView.onResume()

        // While redirect_url is non-empty, every resume loads it and replaces the current page.
        if (!TextUtils.isEmpty(redirect_url)) {
            webView.loadUrl(redirect_url!!)
        }
    }

    private var redirect_url: String? = null
    val webChomrClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    val webClien: WebViewClient = object : WebViewClient() {
        // Returning true stops the WebView from loading the URL. If no app can handle the scheme,
        // startActivity throws, and returning false lets the WebView try the URL itself.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                if (url.startsWith("weixin://") //微信
                    || url.startsWith("alipays://") //支付宝
                ) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
            } catch (e: Exception) {
                return false
            }

            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // First finish: the token is set and the page reloads. Second finish: isLoad is
                // already true, so nothing happens. Before API 19, the same script runs through a
                // javascript: URL.
                if (!isLoad) {
                    //保存token
                    webView!!.evaluateJavascript("window.localStorage.setItem('token','" + SPUtils.getInstance().getString("token") + "');", null)
                    //刷新页面
                    webView!!.reload()
                    isLoad = true
                }
            }else if (!isLoad) {
                webView!!.loadUrl("javascript:(function(){" +
                        "window.localStorage.setItem('token','" + SPUtils.getInstance().getString("token") + "')" +
                        "})()")
                //刷新页面
                webView!!.reload()
                isLoad = true
            }

        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
            // Reject pages whose certificate cannot be verified
            handler.cancel()
        }
    }

    fun initLisenter() {
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun finish() {
        super.finish()
        // Runs on every exit path (back button, back key, goMain), so the shared callback is
        // always cleared.
        webLoadCallBack = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen instead of going back in the WebView's history.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 判断是否安装微信
     */
    fun isWeixinAvilible(context: Context): Boolean {
        // Checks every installed package for an exact name match, and returns false if the list is
        // null or has no match.
        val packageManager = context.packageManager// 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo.get(i).packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from tearing down the WebView is ignored, so destruction goes on.
        try {
            webView!!.removeAllViews()
            webView!!.destroy()
        } catch (e: Exception) {
        }

    }
}
