/*
 * Shows the user's selected cities as swipeable weather pages, with the toolbar title naming the
 * current page's district, city or province. The `citys` list is loaded in initView and loaded
 * again after a location fix updates the stored cities, on city selection events from EventBus,
 * and when the fragment is shown again after a location event. Each reload replaces `citys`, calls
 * notifyDataSetChanged so the pager rebuilds its pages, then sets the current item, title and
 * indicator. initView must run first because it creates the adapter and registers with EventBus;
 * onDestroy undoes the registration. The host can fade the toolbar with change, clear it with
 * setTrans, or hide it and lock paging with hidden.
 */
package com.ly.weather.anticipate.ui.home

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.app.YZApplication
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZCityBean
import com.ly.weather.anticipate.bean.YZMessageEvent
import com.ly.weather.anticipate.ui.adress.YZCityManagerActivity
import com.ly.weather.anticipate.ui.base.YZBaseFragment
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.util.YZLocationUtils
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import com.ly.weather.anticipate.view.CustomViewPager

import java.util.ArrayList
import java.util.Observable
import java.util.Observer

import me.relex.circleindicator.CircleIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 添加城市后 加到citys  然后 计算出索引 设置布局
 */
class YZHomeFragment : YZBaseFragment() {

    /**
     * 当前页的索引
     */
    private var mPosition = 0
    /**
     * Created in initView; being lateinit, any event or location callback reaching it before then
     * throws.
     */
    private lateinit var viewpagerAdapter :MyViewPagerAdapter
    /**
     * Selected cities in page order; null until initView, and every reader uses !!, so reading it
     * earlier throws.
     */
    private var citys: List<YZAdressManagerBean>? = null

    override fun setLayoutResId(): Int {
        return R.layout.hc_fragment_home
    }

    /**
     * Set only by hidden: true while the toolbar is hidden and paging is locked.
     */
    var isTop: Boolean = false

    /**
     * Keeps the RGB part of the colour resource with the alpha byte cleared by the 0x00FFFFFF
     * mask, so change can OR in its own alpha.
     */
    var color = ContextCompat.getColor(YZApplication.CONTEXT.applicationContext, R.color.color_ff497BFF) and 0x00FFFFFF

    //点击定位后置为true  下次显示时刷新页面
    private var locationFlag = false

    override fun initView() {

        // EventBus rejects registering the same subscriber twice, so this must run once per
        // instance, paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        citys = YZCityUtils.getSelectCitys()
        //设置statusbar
        YZStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.toolbar))
        viewpagerAdapter = MyViewPagerAdapter(childFragmentManager)
        requireView().findViewById<CustomViewPager>(R.id.viewpager).adapter = viewpagerAdapter
        requireView().findViewById<CircleIndicator>(R.id.indicator).setViewPager(requireView().findViewById(R.id.viewpager))
        requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE

        //设置indicator的状态
        setIndicatorVisibility()
        // With no cities the error layout shows and the title falls back to the app name; location
        // is requested only when at least one city exists.
        if (citys!!.size == 0) {
            requireView().findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvHeadAddress).text = getString(R.string.app_name) ?: ""
        } else {
            requireView().findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.GONE
            requireView().findViewById<CustomViewPager>(R.id.viewpager).offscreenPageLimit = 1
            // Title rule: district if non-empty, else city if non-empty, else province if
            // non-null, else blank. With an empty district and a non-empty city, the city is
            // shown.
            requireView().findViewById<AppCompatTextView>(R.id.tvHeadAddress).text = if (!TextUtils.isEmpty(citys!![0].district)) citys!![0].district else if (!TextUtils.isEmpty(citys!![0].city)) citys!![0].city else if (citys!![0].province != null) citys!![0].province else ""
            requestLocation()
        }
        // The indicator's observer keeps its dot count in step with each notifyDataSetChanged.
        viewpagerAdapter.registerDataSetObserver(requireView().findViewById<CircleIndicator>(R.id.indicator).dataSetObserver)

        requireView().findViewById<CustomViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // mPosition records the page that toCityManager saves before opening the city
                // manager.
                mPosition = position
                requireView().findViewById<AppCompatTextView>(R.id.tvHeadAddress).text = if (!TextUtils.isEmpty(citys!![position].district)) citys!![position].district else if (!TextUtils.isEmpty(citys!![position].city)) citys!![position].city else if (citys!![position].province != null) citys!![position].province else ""
                // onEvent in this class has no "up" branch, so only other subscribers act on this
                // event.
                EventBus.getDefault().post(YZMessageEvent(citys!![position].cityId, "up"))
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // The add button and the address area both open the city manager through the same handler.
        YZRxUtils.doubleClick(requireView().findViewById(R.id.ivHomeAddAddress),object :YZRxUtils.OnEvent{
            override fun onEventClick() {
                toCityManager()
            }
        })
        YZRxUtils.doubleClick(requireView().findViewById(R.id.llAddress),object :YZRxUtils.OnEvent{
            override fun onEventClick() {
                toCityManager()
            }
        })
    }

    /**
     * Only hides the error layout, never shows it; the indicator appears only when there are two
     * or more pages.
     */
    private fun setIndicatorVisibility() {
        if (citys!!.size > 0) {
            requireView().findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.GONE
        }
        if (citys!!.size == 0 || citys!!.size == 1) {
            requireView().findViewById<CircleIndicator>(R.id.indicator).visibility = View.GONE
        } else {
            requireView().findViewById<CircleIndicator>(R.id.indicator).visibility = View.VISIBLE
        }
    }

    override fun initData() {

    }

    /**
     * Reloads the pages only when the fix has state 1 and updateLocation returns 1; any other
     * state or result leaves the pager as it is.
     */
    private fun requestLocation() {
        YZLocationUtils.getInstance().setObserver(object : Observer {
            override fun update(o: Observable?, arg: Any?) {
                if (o == null) {
                    // Throws the same message a failed cast of null would give, so a null source
                    // fails here rather than at the cast.
                    throw NullPointerException("null cannot be cast to non-null type com.ly.weather.anticipate.util.YZLocationUtils")
                }
                val cityBean: YZCityBean = (o as YZLocationUtils).city
                if (cityBean.state != null) {
                    if (cityBean.state == 1) {
                        val type = YZCityUtils.updateLocation(cityBean)
                        if (type == 1) {
                            citys = ArrayList()//在取出集合前 清空
                            // notifyDataSetChanged must follow the new list so the pager asks
                            // getCount again before currentItem is set.
                            citys = YZCityUtils.getSelectCitys()
                            viewpagerAdapter.notifyDataSetChanged()
                            requireView().findViewById<CustomViewPager>(R.id.viewpager).offscreenPageLimit = 1
                            requireView().findViewById<CustomViewPager>(R.id.viewpager).currentItem = 0
                            // Reads index 0, so a reloaded list that is empty would throw here.
                            requireView().findViewById<AppCompatTextView>(R.id.tvHeadAddress).text = if (!TextUtils.isEmpty(citys!![0].district)) citys!![0].district else if (!TextUtils.isEmpty(citys!![0].city)) citys!![0].city else if (citys!![0].province != null) citys!![0].province else ""
                            setIndicatorVisibility()
                        }
                    }
                }
            }
        })
        YZLocationUtils.getInstance().startLocation()
    }

    /**
     * Reads `citys` on each call rather than holding a copy, so replacing the field and notifying
     * is enough to refresh.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return YZHomeCityWeatherFragment.getInstance(YZHomeCityWeatherFragment.TYPE_DEFAULT, citys!![position])
        }
        override fun getCount(): Int {
            return citys!!.size
        }

        /**
         * POSITION_NONE makes the pager destroy and recreate every page on notify, so a page never
         * keeps a city that moved or was removed.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    /**
     * The size check skips saving when mPosition is past the end of a list that has since shrunk.
     */
    private fun toCityManager(){
        if (citys != null && citys!!.size > mPosition) {
            YZCityUtils.updateCityBean(citys!![mPosition], true)
        }
        startActivity(Intent(activity!!, YZCityManagerActivity::class.java))
    }

    /**
     * Delivered on the main thread, so the view updates below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: YZMessageEvent) {
        when (event.type) {
            "city_select" -> {
                Log.i("HomeFragment", "===" + event.code)
                citys = ArrayList()//在取出集合前 清空
                citys = YZCityUtils.getSelectCitys()
                viewpagerAdapter.notifyDataSetChanged()
                requireView().findViewById<CustomViewPager>(R.id.viewpager).offscreenPageLimit = 1
                // i stays 0 when no city id matches event.code: the page is left where it is and
                // the title uses the first city. If several ids match, the last one wins.
                var i = 0
                for (c: YZAdressManagerBean in citys!!) {
                    if (c.cityId == event.code) {
                        i = citys!!.indexOf(c)
                        requireView().findViewById<CustomViewPager>(R.id.viewpager).setCurrentItem(i, false)
                        requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.transparent))
                        Log.i("HomeFragment", "===to" + citys!!.indexOf(c))
                    }
                }
                requireView().findViewById<AppCompatTextView>(R.id.tvHeadAddress).text = if (!TextUtils.isEmpty(citys!![i].district)) citys!![i].district else if (!TextUtils.isEmpty(citys!![i].city)) citys!![i].city else if (citys!![i].province != null) citys!![i].province else ""
                setIndicatorVisibility()
            }
            "city_select_change" ->{//首位城市变化 要刷新首位地址
                Log.i("HomeFragment", "===" + "city_select_change")
                citys = ArrayList()//在取出集合前 清空
                citys = YZCityUtils.getSelectCitys()
                viewpagerAdapter.notifyDataSetChanged()
                requireView().findViewById<CustomViewPager>(R.id.viewpager).offscreenPageLimit = 1
                requireView().findViewById<CustomViewPager>(R.id.viewpager).currentItem = 0
                requireView().findViewById<AppCompatTextView>(R.id.tvHeadAddress).text = if (!TextUtils.isEmpty(citys!![0].district)) citys!![0].district else if (!TextUtils.isEmpty(citys!![0].city)) citys!![0].city else if (citys!![0].province != null) citys!![0].province else ""
                setIndicatorVisibility()
            }
            "city_location" ->{//点击定位后  下次进入的时候再刷新页面
                Log.i("HomeFragment", "===" + "city_location")
                // Only sets the flag; the reload waits until onHiddenChanged reports the fragment
                // visible.
                locationFlag = true
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Alpha = clamped scrolly * 255 / h, shifted into the top byte. For example, h = 200 and
     * scrolly = 100 give 127, so the toolbar is about half opaque; scrolly at or past h is fully
     * opaque. An h of 0 throws on the division.
     */
    fun change(h: Int, scrolly: Int) {
        var scrolly = scrolly
        scrolly = Math.min(h, scrolly)
        if (scrolly > h) scrolly = h
        requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(color or ((((scrolly * 255) / h).shl(24))))
    }

    fun setTrans() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor((resources.getColor(R.color.transparent)))
    }

    /**
     * Hiding sets isTop and stops swiping between cities; showing reverses both.
     */
    fun hidden(hide: Boolean) {
        if (hide) {
            requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            isTop = true
            requireView().findViewById<CustomViewPager>(R.id.viewpager).setScroll(false)
        } else {
            requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            requireView().findViewById<CustomViewPager>(R.id.viewpager).setScroll(true)
            isTop = false
        }
    }

    /**
     * Called only on show or hide transactions; the flag is cleared before the reload, so one
     * location event causes one refresh, on page 0.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (locationFlag) {
                locationFlag = false
                citys = ArrayList()//在取出集合前 清空
                citys = YZCityUtils.getSelectCitys()
                viewpagerAdapter.notifyDataSetChanged()
                requireView().findViewById<CustomViewPager>(R.id.viewpager).offscreenPageLimit = 1
                //设置当前item的地址显示
                requireView().findViewById<CustomViewPager>(R.id.viewpager).currentItem = 0
                requireView().findViewById<AppCompatTextView>(R.id.tvHeadAddress).text = if (!TextUtils.isEmpty(citys!![0].district)) citys!![0].district else if (!TextUtils.isEmpty(citys!![0].city)) citys!![0].city else if (citys!![0].province != null) citys!![0].province else ""
                setIndicatorVisibility()
            }
        }
    }
}
