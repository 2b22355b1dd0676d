/*
 * MainActivity is the app's main screen: a bottom bar of five tabs, each swapping its own fragment
 * in and out of fl_container. Each tab fragment is created the first time its tab is opened, then
 * hidden and shown rather than replaced. After the activity is recreated, the fragments the system
 * restored are picked up again instead of being added twice. On every create and every new intent,
 * the activity closes the splash screen if it is still open and starts a weather load for the
 * user's default city. Back needs two presses within two seconds to exit.
 */
package com.ly.weather.anticipate.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent

import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.gyf.immersionbar.ImmersionBar
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.ui.constellation.YZConstellationFragment
import com.ly.weather.anticipate.ui.diary.DiaryFragment
import com.ly.weather.anticipate.ui.home.YZDay15Fragment
import com.ly.weather.anticipate.ui.home.YZHomeFragment
import com.ly.weather.anticipate.ui.mortgage.MortgageZXFragment
import com.ly.weather.anticipate.ui.splash.SplashActivityZs
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.XIActivityUtil
import com.ly.weather.anticipate.util.YZCityUtils
import com.umeng.analytics.MobclickAgent


import kotlinx.android.synthetic.main.hc_activity_main.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Each tab-fragment field stays null until its tab is first opened or a restored instance is found
 * in initView, and hideFragment relies on that.
 */
class MainActivity : YZBaseActivity() {
    private var haotudata: String? = null
    private var homeFragment: YZHomeFragment? = null//天气
    private var qMConstellationFragment: YZConstellationFragment? = null//星座
    private var mortgageZXFragment: MortgageZXFragment? = null//房贷计算
    private var diaryFragment: DiaryFragment? = null//日记
    private var dayFragment: YZDay15Fragment? = null//15

    //退出时的时间
    private var firstTime: Long = 0

    /**
     * 消息的id
     */
    private val KEY_MSGID: String = "msg_id"

    private val KEY_WHICH_PUSH_SDK: String = "rom_type"

    /**
     * 通知的title
     */
    private val KEY_TITLE: String = "n_title"

    /**
     * 通知的内容
     */
    private val KEY_CONTENT: String = "n_content"

    /**
     * 通知附加字段
     */
    private val KEY_EXTRAS: String = "n_extras"
    private var action: String? = null
    /**
     * Set to the tab fragment last shown, by setDefaultFragment or by a tab click.
     */
    var currentFragment: Fragment? = null


    override fun initData() {

    }

    /**
     * Runs in four steps: reclaim restored fragments, make sure home exists, show home as the
     * default tab, then wire the five tab click handlers.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //重建时沿用系统恢复的页面
        supportFragmentManager.fragments.forEach {
            // Matches by type, so each restored fragment is assigned back to its field; without
            // this a recreated activity would add fresh copies on top of the restored ones.
            // Fragments of any other type are ignored.
            when (it) {
                is YZHomeFragment -> homeFragment = it
                is YZDay15Fragment -> dayFragment = it
                is YZConstellationFragment -> qMConstellationFragment = it
                is MortgageZXFragment -> mortgageZXFragment = it
                is DiaryFragment -> diaryFragment = it
            }
        }
        // Only home is built eagerly, because setDefaultFragment dereferences it with !!.
        if (homeFragment == null) {
            homeFragment = YZHomeFragment()
        }
        setDefaultFragment()
        // Every tab handler follows the same order: return if already selected, hide all
        // fragments, reset the bar, add or show this tab's fragment, highlight the tab, commit,
        // then record currentFragment.
        ll_one.setOnClickListener {
            //本身被选中的话
            if (ll_one.isSelected())
                // Re-tapping the selected tab does nothing, so no empty transaction is committed
                // and no analytics event is sent again.
                return@setOnClickListener
            // 开启事务
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // 隐藏所有的fragment
            hideFragment(fragmentTransaction)
            // The bar is reset before this tab is highlighted, so exactly one tab ends up
            // selected.
            updateDefault() //页面点击状态改变

            MobclickAgent.onEvent(this, "qlzq")
            // The weather tab is the only one that sets a light status-bar font; the other four
            // tabs set dark font.
            ImmersionBar.with(this).statusBarDarkFont(false).init()

            if (homeFragment == null) {
                homeFragment = YZHomeFragment()
                // The add goes into the same transaction as the hides, so the new fragment appears
                // while all the others are hidden in one commit.
                fragmentTransaction.add(R.id.fl_container, homeFragment!!)
            } else {
                fragmentTransaction.show(homeFragment!!)
            }
            tv_one.setTextColor(resources.getColor(R.color.color_5099FF))
            iv_one.setImageResource(R.mipmap.ic_weather_select)
            ll_one.setSelected(true)
            //提交事务
            fragmentTransaction.commit()
            currentFragment = homeFragment;

        }
        // The 15-day tab follows the same pattern and logs no analytics event.
        ll_two.setOnClickListener {
            //本身被选中的话
            if (ll_two.isSelected())
                return@setOnClickListener
            // 开启事务
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // 隐藏所有的fragment
            hideFragment(fragmentTransaction)
            updateDefault()

            ImmersionBar.with(this).statusBarDarkFont(true).init()

            if (dayFragment == null) {
                dayFragment = YZDay15Fragment()
                fragmentTransaction.add(R.id.fl_container, dayFragment!!)
            } else {
                fragmentTransaction.show(dayFragment!!)
            }
            tv_two.setTextColor(resources.getColor(R.color.color_5099FF))
            iv_two.setImageResource(R.mipmap.ic_r15_select)
            ll_two.setSelected(true)
            //提交事务
            fragmentTransaction.commit()
            currentFragment = dayFragment;
        }
        // The mortgage-calculator tab follows the same pattern.
        ll_five.setOnClickListener {
            //本身被选中的话
            if (ll_five.isSelected())
                return@setOnClickListener
            // 开启事务
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // 隐藏所有的fragment
            hideFragment(fragmentTransaction)
            updateDefault()

            ImmersionBar.with(this).statusBarDarkFont(true).init()

            if (mortgageZXFragment == null) {
                mortgageZXFragment = MortgageZXFragment()
                fragmentTransaction.add(R.id.fl_container, mortgageZXFragment!!)
            } else {
                fragmentTransaction.show(mortgageZXFragment!!)
            }
            tv_five.setTextColor(resources.getColor(R.color.color_5099FF))
            iv_five.setImageResource(R.mipmap.icon_calculator_select)
            ll_five.setSelected(true)
            //提交事务
            fragmentTransaction.commit()
            currentFragment = mortgageZXFragment;
        }
        ll_three.setOnClickListener {
            //本身被选中的话
            if (ll_three.isSelected())
                return@setOnClickListener
            // 开启事务
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // 隐藏所有的fragment
            hideFragment(fragmentTransaction)
            updateDefault()

            ImmersionBar.with(this).statusBarDarkFont(true).init()

            if (qMConstellationFragment == null) {
                qMConstellationFragment = YZConstellationFragment()
                fragmentTransaction.add(R.id.fl_container, qMConstellationFragment!!)
            } else {
                fragmentTransaction.show(qMConstellationFragment!!)
            }
            tv_three.setTextColor(resources.getColor(R.color.color_5099FF))
            iv_three.setImageResource(R.mipmap.ic_news_select)
            ll_three.setSelected(true)
            //提交事务
            fragmentTransaction.commit()
            currentFragment = qMConstellationFragment;
        }
        ll_four.setOnClickListener {
            //本身被选中的话
            if (ll_four.isSelected())
                return@setOnClickListener
            // 开启事务
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // 隐藏所有的fragment
            hideFragment(fragmentTransaction)
            updateDefault()
            // Only this tab and the weather tab report an analytics event on switch.
            MobclickAgent.onEvent(this, "wxtq_rl")
            ImmersionBar.with(this).statusBarDarkFont(true).init()

            if (diaryFragment == null) {
                diaryFragment = DiaryFragment()
                fragmentTransaction.add(R.id.fl_container, diaryFragment!!)
            } else {
                fragmentTransaction.show(diaryFragment!!)
            }
            tv_four.setTextColor(resources.getColor(R.color.color_5099FF))
            iv_four.setImageResource(R.mipmap.ic_bmi_select)
            ll_four.setSelected(true)
            //提交事务
            fragmentTransaction.commit()
            currentFragment = diaryFragment;
        }
    }

    /**
     * 改变底部状态变成默认的
     */
    private fun updateDefault() {

        // Clears the selection, grey text and normal icon on all five tabs; each click handler
        // then re-highlights its own tab.
        ll_one.setSelected(false)
        ll_two.setSelected(false)
        ll_three.setSelected(false)
        ll_four.setSelected(false)
        ll_five.setSelected(false)
        ll_bot.setBackgroundColor(resources.getColor(R.color.color_FFFFFF))
        tv_one.setTextColor(resources.getColor(R.color.color_AFB0B3))
        tv_four.setTextColor(resources.getColor(R.color.color_AFB0B3))
        tv_two.setTextColor(resources.getColor(R.color.color_AFB0B3))
        tv_three.setTextColor(resources.getColor(R.color.color_AFB0B3))
        tv_five.setTextColor(resources.getColor(R.color.color_AFB0B3))
        iv_one.setImageResource(R.mipmap.ic_weather_normal)
        iv_four.setImageResource(R.mipmap.ic_bmi_normal)
        iv_two.setImageResource(R.mipmap.ic_r15_normal)
        iv_three.setImageResource(R.mipmap.ic_news_normal)
        iv_five.setImageResource(R.mipmap.icon_calculator)

    }

    /**
     * 设置默认首页
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()

        val fragmentManager = supportFragmentManager
        // 开启事务
        val transaction = fragmentManager.beginTransaction()
        // After recreation the restored home fragment is already added, and adding it again would
        // make FragmentManager throw "Fragment already added".
        if (homeFragment!!.isAdded) {
            // Hides every known fragment first, so a restored non-home tab does not stay visible
            // over home.
            hideFragment(transaction)
            transaction.show(homeFragment!!)
        } else {
            transaction.add(R.id.fl_container, homeFragment!!)
        }
        transaction.commit() // 默认显示界面
        //设置默认页样式
        tv_one.setTextColor(resources.getColor(R.color.color_5099FF))
        iv_one.setImageResource(R.mipmap.ic_weather_select)
        ll_one.setSelected(true)
        // Home is always the selected tab after initView, even when the activity was recreated
        // while another tab was showing.
        currentFragment = homeFragment
    }

    /**
     * 点击返回键处理两次点击事件
     */
    override fun onBackPressed() {
        // Worked example: firstTime starts at 0, so a press at 10000 ms gives 10000 > 2000, which
        // shows the toast and stores 10000. A second press at 11500 ms gives 1500 and finishes; a
        // press at 12500 ms instead gives 2500, which shows the toast again and restarts the
        // window.
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            // This when has only an else branch, so every press outside the window shows the
            // toast.
            when {
                else -> {
                    ToastUtils.showShort("再按一次退出程序");
                    firstTime = secondTime;
                }
            }
        } else {
            finish()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {

        return super.onKeyUp(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // A null token removes every pending callback and message, so none of them run against the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setLayoutId(): Int {
        return R.layout.hc_activity_main
    }

    /**
     * onCreate and onNewIntent run the same two handlers, so a first launch and a relaunch into
     * this existing instance get the same treatment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleOpenClick(intent);
        dealPushResponse(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleOpenClick(intent);
        dealPushResponse(intent)
    }

    /**
     * Finishes the splash activity if it is still alive and not already finishing, then requests
     * the default city's weather; the intent argument is not read.
     */
    private fun dealPushResponse(intent: Intent?) {
        val activity = XIActivityUtil.INSTANCE.getActivity(SplashActivityZs::class.java)
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
        getDefoultWeather()

    }

    /**
     * 隐藏全部fragment
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        // Only non-null fields are hidden, so tabs never opened are skipped.
        homeFragment?.let { transaction.hide(it) }
        mortgageZXFragment?.let { transaction.hide(it) }
        dayFragment?.let { transaction.hide(it) }
        qMConstellationFragment?.let { transaction.hide(it) }
        diaryFragment?.let { transaction.hide(it) }

    }

    /**
     * 处理点击事件
     */
    private fun handleOpenClick(intent: Intent?) {
        //拿到极光通知后的数据
        var pushData =
            if (intent!!.data != null) intent.dataString!!
            else {
                // The data URI string is preferred; "JMessageExtra" from the extras is used only
                // when the intent carries no data. The !! on intent throws if it is null.
                intent.extras?.getString("JMessageExtra")
            }

        if (pushData.isNullOrEmpty()) {
        } else {
        }
    }

    /**
     * 得到默认的天气
     */
    private fun getDefoultWeather() {
        // Picks the first saved city flagged isDefault. A null list, or no default city, means no
        // request is started.
        val citys = YZCityUtils.getSelectCitys()
        val defaultCity = citys?.firstOrNull { it.isDefault }
        if (defaultCity != null) {
            val headers: MutableMap<String, String> = mutableMapOf()
            headers.put("Content-Type", "application/x-www-form-urlencoded")
            val params: MutableMap<String, String> = mutableMapOf()
            // A null province, city or district is sent as an empty string rather than being left
            // out of the params.
            params.put("province", defaultCity.province ?: "")
            params.put("city", defaultCity.city ?: "")
            params.put("area", defaultCity.district ?: "")
            // The DesktopWeatherLoader built from the form-encoded header, the region params and
            // the city is itself passed as the coroutine block and launched on the main
            // dispatcher.
            CoroutineScope(Dispatchers.Main).launch(block = DesktopWeatherLoader(headers, params, defaultCity))
        }
    }

    var builder: NotificationCompat.Builder? = null
    /**
     * Handler() binds to the looper of the thread that constructs the activity, and onDestroy
     * clears its queue.
     */
    val handler = Handler()
    var loadTime: Long = 0
}
