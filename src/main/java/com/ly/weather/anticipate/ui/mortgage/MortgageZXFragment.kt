/*
 * Builds a mortgage input screen with three swipeable pages: a business loan, a provident-fund
 * loan, and a combination of both. The user switches pages by swiping the ViewPager or by tapping
 * the three tab TextViews above it. All wiring happens in initView, where the three page layouts
 * are inflated once, kept in mViews and served by an inline PagerAdapter. Each page's RadioGroup
 * writes its repayment-method label into its own field (way1, way2 or way3). Each page's start
 * button checks that page's EditTexts in a fixed order and shows a Toast at the first failure;
 * when every check passes, the inputs go as strings into a Mortgage that toActivityResult hands to
 * MortgageResultZXActivity.
 */
package com.ly.weather.anticipate.ui.mortgage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseFragment
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import java.util.ArrayList

/**
 * Fragment whose layout is R.layout.activity_mortgage; the base class YZBaseFragment calls
 * setLayoutResId, initView and initData.
 */
class MortgageZXFragment: YZBaseFragment() {

    /**
     * Assigned once in initView and only read by the ViewPager it is attached to.
     */
    private var mAdapter: PagerAdapter? = null
    /**
     * Holds the three page views in page order, so index 0 is business, 1 is provident fund and 2
     * is combination; the tab buttons and onPageSelected rely on that order.
     */
    private val mViews: MutableList<View> = ArrayList()
    /**
     * The three fields each start with the label of the first radio option. A page submitted
     * without touching its RadioGroup therefore sends that label. Each RadioGroup listener writes
     * only its own field, so changing the method on one page never affects another.
     */
    private var way1 = "等额本息"
    private var way2 = "等额本息"
    private var way3 = "等额本息"

    override fun setLayoutResId(): Int = R.layout.activity_mortgage

    /**
     * The order matters: the tabs are styled and wired first, then the pages are inflated and
     * given listeners, and only then are the pages added to mViews and the adapter set on the
     * ViewPager.
     */
    override fun initView() {
        YZStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rl_top))
        //初始化状态栏
        YZStatusBarUtil.darkMode(requireActivity(), true)
        requireView().findViewById<TextView>(R.id.tv_title).text = "房贷计算"

        //设置初始选中键
        requireView().findViewById<TextView>(R.id.mor_btn_business).setBackgroundResource(R.drawable.bt_tab)
        // Highlights the business tab by hand because the ViewPager starts on page 0, and no
        // page-change callback restyles the tabs for that first page.
        requireView().findViewById<TextView>(R.id.mor_btn_business).setTextColor(resources.getColor(R.color.color_484848))

        //点击商业贷款按钮，界面跳转到viewpager的第一页
        requireView().findViewById<TextView>(R.id.mor_btn_business).setOnClickListener {
            // Setting currentItem to a different page also makes the ViewPager fire onPageSelected
            // below, which runs the same reset-and-highlight again, so the result is the same
            // either way.
            requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
            // Clears every tab to the grey default first, so that only the tapped tab keeps the
            // highlight background and the dark text colour.
            updateDefault()
            requireView().findViewById<TextView>(R.id.mor_btn_business).setBackgroundResource(R.drawable.bt_tab)
            requireView().findViewById<TextView>(R.id.mor_btn_business).setTextColor(resources.getColor(R.color.color_484848))
        }
        //点击公积金贷款按钮，界面跳转到viewpager的第二页
        requireView().findViewById<TextView>(R.id.mor_btn_provident_fund).setOnClickListener {
            requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
            updateDefault()
            requireView().findViewById<TextView>(R.id.mor_btn_provident_fund).setBackgroundResource(R.drawable.bt_tab)
            requireView().findViewById<TextView>(R.id.mor_btn_provident_fund).setTextColor(resources.getColor(R.color.color_484848))
        }
        //点击组合贷款按钮，界面跳转到viewpager的第三页
        requireView().findViewById<TextView>(R.id.mor_btn_combination).setOnClickListener {
            requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 2
            updateDefault()
            requireView().findViewById<TextView>(R.id.mor_btn_combination).setBackgroundResource(R.drawable.bt_tab)
            requireView().findViewById<TextView>(R.id.mor_btn_combination).setTextColor(resources.getColor(R.color.color_484848))
        }

        val inflater = LayoutInflater.from(requireActivity())
        // The pages are inflated without a parent because the PagerAdapter adds them to the
        // ViewPager itself later. Lookups such as R.id.rb_way are scoped to each page's own view,
        // so the ids shared across the three layouts do not collide.
        val tab01 = inflater.inflate(R.layout.layout_mortgage_business, null)
        val tab02 = inflater.inflate(R.layout.layout_mortgage_provident_fund, null)
        val tab03 = inflater.inflate(R.layout.layout_mortgage_combination, null)

        //监听还款方式
        tab01.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { _, checkedId ->
        when (checkedId) {
            // The first option sets the first label and the second option sets the other; any
            // other checkedId leaves way1 unchanged.
            R.id.rb_way_one -> way1 = "等额本息"
            R.id.rb_way_two -> way1 = "等额本金"
        }}

        tab02.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_way_one -> way2 = "等额本息"
                R.id.rb_way_two -> way2 = "等额本金"
            }}

        tab03.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_way_one -> way3 = "等额本息"
                R.id.rb_way_two -> way3 = "等额本金"
            }}


        // The submit handler is passed to YZRxUtils.doubleClick rather than set with
        // setOnClickListener. Every check reads the EditText text again at the moment of the
        // click.
        YZRxUtils.doubleClick(tab01.findViewById(R.id.bt_start_1), object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // Empty checks come first, each ending with an early return, so the user is told
                // about the first missing field only.
                if(tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString().isEmpty()) {
                    Toast.makeText(requireActivity(), "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                if(tab01.findViewById<EditText>(R.id.et_mor_rate).text.toString().isEmpty()) {
                    Toast.makeText(requireActivity(), "请输入利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val time = tab01.findViewById<EditText>(R.id.et_mor_time).text.toString()
                // A year of "0" is rejected here together with the empty case, before any number
                // check. For example, "0" gives the years prompt, while "31" passes this step and
                // is caught by the 30-year limit below.
                if(time.isEmpty() || time == "0") {
                    Toast.makeText(requireActivity(), "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                if(CheckNum.isNumber(tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString()) &&
                    CheckNum.isNumber(tab01.findViewById<EditText>(R.id.et_mor_rate).text.toString()) &&
                    CheckNum.isNumber(tab01.findViewById<EditText>(R.id.et_mor_time).text.toString())) {
                    // The amount must lie within 1 to 9999 inclusive; the messages give the unit
                    // as w元. For example, 10000 gives the maximum message, 0.5 gives the minimum
                    // message, and 1 or 9999 pass.
                    if(tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString().toDouble() > 9999){
                        Toast.makeText(requireActivity(), "贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    }else if(tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString().toDouble() < 1){
                        Toast.makeText(requireActivity(), "贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    }else{
                        // The year is parsed as an Int and allowed up to 30 inclusive; 30 proceeds
                        // to the result screen and 31 shows the limit Toast.
                        if(time.toInt() > 30){
                            Toast.makeText(requireActivity(), "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                        }else{
                            // Only the business fields and the year are set here; the
                            // provident-fund fields keep whatever defaults Mortgage declares. The
                            // values are passed as the raw entered strings, not as the parsed
                            // numbers.
                            val mortgage = Mortgage(
                                way = way1,
                                busAmount = tab01.findViewById<EditText>(R.id.et_mor_amount).text.toString(),
                                busRate = tab01.findViewById<EditText>(R.id.et_mor_rate).text.toString(),
                                year = time
                            )
                            toActivityResult(mortgage)
                        }
                    }
                }else{
                    Toast.makeText(requireActivity(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                }
            }
        })
        //公积金贷款
        YZRxUtils.doubleClick(tab02.findViewById(R.id.bt_start_2), object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // Same order of checks as the business page: empty fields, then number checks,
                // then the amount range, then the year limit.
                if(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString().isEmpty()) {
                    Toast.makeText(requireActivity(), "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                if(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_rate).text.toString().isEmpty()) {
                    Toast.makeText(requireActivity(), "请输入利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val time = tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString()
                if(time.isEmpty() || time == "0") {
                    Toast.makeText(requireActivity(), "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                if(CheckNum.isNumber(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString()) &&
                    CheckNum.isNumber(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_rate).text.toString()) &&
                    CheckNum.isNumber(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString())) {
                    // The provident-fund amount has a tighter upper bound of 100; for example, 150
                    // is refused, while 1 through 100 pass.
                    if(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString().toDouble() > 100){
                        Toast.makeText(requireActivity(), "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show()
                    }else if(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString().toDouble() < 1){
                        Toast.makeText(requireActivity(), "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    }else{
                        // Unlike the business page, the year is read again from the EditText here
                        // instead of reusing the time value, which holds the same text.
                        if(tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString().toInt() > 30){
                            Toast.makeText(requireActivity(), "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                        }else{
                            // Only the fund fields and the year are filled; busAmount and busRate
                            // keep the Mortgage defaults.
                            val mortgage = Mortgage(
                                way = way2,
                                fundAmount = tab02.findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString(),
                                fundRate = tab02.findViewById<EditText>(R.id.et_mor_provident_fund_rate).text.toString(),
                                year = tab02.findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString()
                            )
                            toActivityResult(mortgage)
                        }
                    }
                }else{
                    Toast.makeText(requireActivity(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                }
            }
        })
        //组合
        YZRxUtils.doubleClick(tab03.findViewById(R.id.bt_start_3), object : YZRxUtils.OnEvent {
            override fun onEventClick() {

                // The combination page requires all four amount and rate fields, then the shared
                // year field, checked one at a time in that order.
                if(tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString().isEmpty()) {
                    Toast.makeText(requireActivity(), "请输入商业贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                if(tab03.findViewById<EditText>(R.id.et_mor_bus_rate).text.toString().isEmpty()) {
                    Toast.makeText(requireActivity(), "请输入商业贷款利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                if(tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString().isEmpty()) {
                    Toast.makeText(requireActivity(), "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                if(tab03.findViewById<EditText>(R.id.et_mor_fund_rate).text.toString().isEmpty()) {
                    Toast.makeText(requireActivity(), "请输入公积金贷款利率！", Toast.LENGTH_SHORT).show()
                    return
                }

                // This page has its own year field, et_mor_com_time, and it applies to both parts
                // of the combined loan.
                val time = tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString()
                if(time.isEmpty() || time == "0") {
                    Toast.makeText(requireActivity(), "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }

                // The number check covers all five fields at once, so one bad entry anywhere gives
                // the same invalid-number Toast.
                if(CheckNum.isNumber(tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString()) &&
                    CheckNum.isNumber(tab03.findViewById<EditText>(R.id.et_mor_bus_rate).text.toString()) &&
                    CheckNum.isNumber(tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString()) &&
                    CheckNum.isNumber(tab03.findViewById<EditText>(R.id.et_mor_fund_rate).text.toString()) &&
                    CheckNum.isNumber(tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString())) {

                    // The range checks form an else-if chain: business upper, business lower, fund
                    // upper, fund lower. Only the first violation is reported; for example, a
                    // business amount of 50 with a fund amount of 120 shows the fund maximum
                    // message.
                    if(tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString().toDouble() > 9999){
                        Toast.makeText(requireActivity(), "商业贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    }else if(tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString().toDouble() < 1){
                        Toast.makeText(requireActivity(), "商业贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    }else if(tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString().toDouble() > 100){
                        Toast.makeText(requireActivity(), "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show()
                    }else if(tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString().toDouble() < 1){
                        Toast.makeText(requireActivity(), "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    }else{
                        // The same 30-year limit as the other pages, although the Toast wording
                        // differs slightly.
                        if(tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString().toInt() > 30){
                            Toast.makeText(requireActivity(), "贷款期限最多30年！", Toast.LENGTH_SHORT).show()
                        }else{
                            // This is the only page that fills all five loan fields of Mortgage,
                            // together with way3.
                            val mortgage = Mortgage(
                                way = way3,
                                busAmount = tab03.findViewById<EditText>(R.id.et_mor_bus_amount).text.toString(),
                                busRate = tab03.findViewById<EditText>(R.id.et_mor_bus_rate).text.toString(),
                                fundAmount = tab03.findViewById<EditText>(R.id.et_mor_fund_amount).text.toString(),
                                fundRate = tab03.findViewById<EditText>(R.id.et_mor_fund_rate).text.toString(),
                                year = tab03.findViewById<EditText>(R.id.et_mor_com_time).text.toString()
                            )
                            toActivityResult(mortgage)
                        }
                    }
                }else{
                    Toast.makeText(requireActivity(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // The order of the add calls fixes the page index that the tab buttons and onPageSelected
        // use.
        mViews.add(tab01) //将布局文件加入到ArrayList中
        mViews.add(tab02)
        mViews.add(tab03)
        //viewpager的适配器
        mAdapter = object : PagerAdapter() {
            // Detaching the view from the container keeps it in mViews, so when the page is shown
            // again the same View object comes back with its typed text and radio selection.
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(mViews[position])//删除页卡
            }

            // Returns the view itself as the page key, which is why isViewFromObject can compare
            // the two by equality.
            override fun instantiateItem(container: ViewGroup, position: Int): Any { //这个方法用来实例化页卡
                val view = mViews[position]
                container.addView(view)//添加页卡
                return view
            }

            override fun getCount(): Int {
                return mViews.size //返回页卡的数量
            }

            // The match works because instantiateItem returned the very view that the ViewPager
            // later passes in here.
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }
        }
        // The adapter has a fixed count of three, and nothing changes mViews after this point.
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter
        //viewpager的监听器
        requireView().findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The same handler runs for swipes and for currentItem changes made by the tab
            // buttons, so both routes end with identical tab styling.
            override fun onPageSelected(position: Int) {
                // Reads currentItem from the ViewPager instead of using the position argument,
                // then maps 0, 1 and 2 to the business, provident-fund and combination tabs in
                // mViews order.
                val currentItem = requireView().findViewById<ViewPager>(R.id.viewPager).currentItem
                updateDefault()
                when (currentItem) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.mor_btn_business).setBackgroundResource(R.drawable.bt_tab)
                        requireView().findViewById<TextView>(R.id.mor_btn_business).setTextColor(resources.getColor(R.color.color_484848))
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.mor_btn_provident_fund).setBackgroundResource(R.drawable.bt_tab)
                        requireView().findViewById<TextView>(R.id.mor_btn_provident_fund).setTextColor(resources.getColor(R.color.color_484848))
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.mor_btn_combination).setBackgroundResource(R.drawable.bt_tab)
                        requireView().findViewById<TextView>(R.id.mor_btn_combination).setTextColor(resources.getColor(R.color.color_484848))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * The single exit point for all three pages; it passes the hosting activity and the built
     * Mortgage to MortgageResultZXActivity.actionStart.
     */
    private fun toActivityResult(mortgage: Mortgage) {
        MortgageResultZXActivity.actionStart(requireActivity(), mortgage)
    }

    /**
     * Selects page 0, which matches the business tab highlighted in initView.
     */
    override fun initData() {
        //设置起始页
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

    /**
     * 更改viewpager的页卡标签打开时的样式，使其开始都是一样的默认样式
     */
    private fun updateDefault() {
        // Clears the selected state on all three tabs. The highlight code in initView only sets a
        // background and a text colour and never sets isSelected back to true.
        requireView().findViewById<TextView>(R.id.mor_btn_business).isSelected = false
        requireView().findViewById<TextView>(R.id.mor_btn_provident_fund).isSelected = false
        requireView().findViewById<TextView>(R.id.mor_btn_combination).isSelected = false
        requireView().findViewById<TextView>(R.id.mor_btn_business).setTextColor(resources.getColor(R.color.color_959595))
        requireView().findViewById<TextView>(R.id.mor_btn_provident_fund).setTextColor(resources.getColor(R.color.color_959595))
        requireView().findViewById<TextView>(R.id.mor_btn_combination).setTextColor(resources.getColor(R.color.color_959595))
        // A resource id of 0 removes the background drawable, which undoes the bt_tab highlight on
        // the tabs that are not chosen.
        requireView().findViewById<TextView>(R.id.mor_btn_business).setBackgroundResource(0)
        requireView().findViewById<TextView>(R.id.mor_btn_provident_fund).setBackgroundResource(0)
        requireView().findViewById<TextView>(R.id.mor_btn_combination).setBackgroundResource(0)
    }
}
