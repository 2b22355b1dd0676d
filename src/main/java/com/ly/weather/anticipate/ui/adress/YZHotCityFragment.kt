/*
 * Shows hot cities in a three-column grid and adds a tapped city to the saved list. initView sets
 * up the RecyclerView with the lazily built HotCityAdapter and installs the click handler, then
 * loads YZCityUtils.getHotCites. A tap is throttled, and it is rejected when exactly 10 cities are
 * already saved or when a saved city has the same code; otherwise the city is inserted. After a
 * successful insert the fragment reopens MainActivity, finishes its own activity and, 100 ms
 * later, posts a city_select event through the main-thread handler.
 */
package com.ly.weather.anticipate.ui.adress

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZAdressManagerBean
import com.ly.weather.anticipate.bean.YZMessageEvent
import com.ly.weather.anticipate.ui.MainActivity
import com.ly.weather.anticipate.ui.base.YZBaseFragment
import com.ly.weather.anticipate.util.SizeUtils
import com.ly.weather.anticipate.util.StringUtils
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.YZCityUtils
import com.ly.weather.anticipate.view.SpaceDecoration
import org.greenrobot.eventbus.EventBus

class YZHotCityFragment : YZBaseFragment() {
    private var isClick: Boolean = false
    /**
     * Time of the last accepted tap; starting at 0, the very first tap always passes the 2-second
     * check.
     */
    private var clickTime: Long = 0
    override fun setLayoutResId(): Int {
        return R.layout.hc_fragment_hot_city
    }

    override fun initData() {}
    override fun initView() {
        val mGridLayoutManager = GridLayoutManager(context, 3)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(mGridLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceDecoration(SizeUtils.dp2px(8f)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (isClick) {
                    return
                }
                isClick = true
                // Ignore clicks within 2 seconds of the previous one
                if ((System.currentTimeMillis() - clickTime) < 2000) {
                    isClick = false
                    return
                }
                clickTime = System.currentTimeMillis()
                isClick = false
                val cityManagerBean = adapter.data[position] as YZAdressManagerBean
                val selectCitys= YZCityUtils.getSelectCitys()
                // Only a count of exactly 10 is caught here; a failed insertCity later shows the
                // same message.
                if(selectCitys.size==10){
                    ToastUtils.showLong("最多只能添加10个城市")
                    return
                }
                // Cities are matched by code with TextUtils.equals, which also counts two null
                // codes as equal.
                var isExist=false
                for (selectCity in selectCitys) {
                    if(TextUtils.equals(cityManagerBean.code, selectCity.code)){
                        isExist=true
                    }
                }
                if(isExist){
                    ToastUtils.showLong("当前城市已存在")
                    return
                }
                if (YZCityUtils.insertCity(cityManagerBean)) {
                    // The event carries the new city's cityId and is posted on the main looper 100
                    // ms after the insert.
                    mHandler.postDelayed(Runnable {
                        EventBus.getDefault()
                            .post(YZMessageEvent(cityManagerBean.cityId, "city_select"))
                    }, 100)
                    val mainIntent =
                        Intent(activity, MainActivity::class.java)
                    // NEW_TASK with CLEAR_TOP brings MainActivity forward and clears activities
                    // above it; finish then closes this fragment's activity.
                    mainIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    startActivity(mainIntent)
                    activity?.finish()
                } else {
                    ToastUtils.showLong("最多只能添加10个城市")
                }
            }
        })
        val hotCites = YZCityUtils.getHotCites()
        // A null or empty hot list leaves the adapter with no data; null entries are dropped
        // before display.
        if (hotCites != null && hotCites.size > 0) {
            adapter.setNewInstance(hotCites.filterNotNull().toMutableList())
        }
    }

    /**
     * Shared by the delayed event post and onDestroy, which drops any post still pending when the
     * fragment is destroyed.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val adapter by lazy { HotCityAdapter(R.layout.hc_item_hot_city)  }
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    class HotCityAdapter (id: Int) :
        BaseQuickAdapter<YZAdressManagerBean, BaseViewHolder>(id) {
        protected override fun convert(holder: BaseViewHolder, item: YZAdressManagerBean) {
            if (!StringUtils.isEmpty(item.city)) {
                // Names longer than 5 characters are cut to their first 2, e.g. a 6-character name
                // shows 2 characters; an empty city sets no text at all.
                if (item.city!!.length > 5) {
                    holder.setText(R.id.textView, item.city!!.substring(0, 2))
                } else {
                    holder.setText(R.id.textView, item.city)
                }
            }
            // Marks cities already saved: selected when findCityManagerById returns non-empty text
            // for the item's code.
            holder.getView<TextView>(R.id.textView).isSelected =
                !TextUtils.isEmpty(YZCityUtils.findCityManagerById(item.code))
        }
    }
    var fromType: Int=0

}
