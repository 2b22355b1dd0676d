/*
 * Runs app-wide setup when the process starts: it stores the application context and initialises
 * MMKV, and on Android P and later gives WebView a per-process data directory suffix in secondary
 * processes. Only the process whose name equals PROCESSNAME goes on to start Koin, set the default
 * load-more view, save the channel and start analytics, so other processes stop after the WebView
 * step. initSDK also registers this class for activity lifecycle callbacks, and only
 * onActivityResumed does any work.
 */
package com.ly.weather.anticipate.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.webkit.WebView

import androidx.multidex.MultiDex

import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.ly.weather.anticipate.ext.YZAppConfig
import com.ly.weather.anticipate.service.YZFrontNotify
import com.ly.weather.anticipate.util.XIActivityUtil
import com.ly.weather.anticipate.util.YZChannelUtil
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.view.roundview.CustomLoadMoreView
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import kotlin.properties.Delegates

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class YZApplication : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Set at the start of initZMConfig; Delegates.notNull makes any read before that throw
         * IllegalStateException.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    /**
     * Compared with the current process name to pick out the main process; when the two differ,
     * every step after the WebView suffix is skipped.
     */
    val PROCESSNAME = "com.ly.weather.anticipate"

    override fun onCreate() {
        super.onCreate()
        initZMConfig()
    }

    private fun initZMConfig() {
        CONTEXT = applicationContext
        // Runs in every process, before the main-process check.
        MMKV.initialize(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            // Since Android P, WebView cannot share one data directory across processes, so each
            // non-main process gets its own suffix; the !! throws if the name is null.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        // Any other process returns here, and so does a null name, because equals(null) is false.
        if (!PROCESSNAME.equals(getProcessName(this))) {
            return
        }
        // Koin starts only in the main process, with androidContext set so its modules can get the
        // Application.
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@YZApplication)
            modules(appModule)
        }
        LoadMoreModuleConfig.defLoadMoreView = CustomLoadMoreView()
        initJLConfig()
        // Analytics starts here only when isAgree() is true.
        if (YZAppConfig.isAgree()) {
            initSDK()
        }
        YZFrontNotify.showNotification(this)
        // For a channel ending in "lm" or equal to one of the three listed xxl values, analytics
        // also starts when isAgree() is false. For example, a channel of "abc-lm" with no
        // agreement reaches initSDK here. The two conditions exclude each other, so initSDK runs
        // at most once per onCreate.
        if ((YZChannelUtil.getChannel(this).endsWith("lm") || (YZChannelUtil.getChannel(this) == "xxl-ks") || (YZChannelUtil.getChannel(
                this
            ) == "xxl-ts") || (YZChannelUtil.getChannel(this) == "xxl-tx")) && !YZAppConfig.isAgree()
        ) {
            initSDK()
        }
        YZFrontNotify.showNotification(this)
    }

    /**
     * Pre-initialises and then initialises analytics with the channel, turns on automatic page
     * collection and process events, and registers this Application for lifecycle callbacks.
     */
    fun initSDK() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", YZChannelUtil.getChannel(this))
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            YZChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        registerActivityLifecycleCallbacks(this)
    }

    private fun initJLConfig() {
        // Stores the channel under "dst_chl" on every main-process start.
        YZMmkvUtil.set("dst_chl", YZChannelUtil.getChannel(this))
    }

    /**
     * From P onward it asks the platform. Before that it reads /proc/self/cmdline and trims it,
     * returning null if reading fails.
     */
    private fun getProcessName(cxt: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        var processName: String? = null
        try {
            // cmdline holds NUL-separated text, and readLine stops only at line breaks, so NULs
            // stay in the string until the trim below. An empty file makes the !! throw, which is
            // caught, and the method returns null.
            val reader = BufferedReader(FileReader(File("/proc/self/cmdline")))
            processName = reader.use { it.readLine() }!!

            // strip leading and trailing characters <= ' ' (cmdline is padded with NULs)
            var startMark = false
            var i = 0
            var j = processName.length - 1
            while (i <= j) {
                val isWhiteSpace = processName[if (startMark) j else i] <= ' '
                if (!startMark) {
                    if (!isWhiteSpace) {
                        startMark = true
                        continue
                    }
                    i++
                } else {
                    if (!isWhiteSpace) {
                        break
                    }
                    j--
                }
            }
            processName = processName.subSequence(i, j + 1).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return processName
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed as soon as the base context is attached, before onCreate, so classes in
        // secondary dex files can load during setup.
        MultiDex.install(base)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Only resumed activities whose class names contain one of the four listed package prefixes go
     * to XIActivityUtil; every other callback here is empty.
     */
    override fun onActivityResumed(activity: Activity) {
        val actName = activity.javaClass.name
        if (actName.contains("com.qq.e") || actName.contains("com.bytedance.sdk.openadsdk")
            || actName.contains("com.kwad.sdk") || actName.contains("com.baidu.mobads")
        ) {
            XIActivityUtil.INSTANCE.addActivity(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
