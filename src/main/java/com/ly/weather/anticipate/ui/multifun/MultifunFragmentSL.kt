/*
 * Shows a grid of tool entries and opens a separate screen for each one when it is tapped.
 * initView finds each entry view in the inflated layout, wraps it with YZRxUtils.doubleClick, and
 * starts the matching activity through Anko. initData and onStart add no behaviour of their own.
 * All seven handlers follow one pattern, so adding a tool means a new view id in fragment_multifun
 * plus one more lookup-and-handler pair.
 */
package com.ly.weather.anticipate.ui.multifun

import android.widget.ImageView
import android.widget.LinearLayout
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseFragment
import com.ly.weather.anticipate.ui.multifun.battery.BatteryActivitySL
import com.ly.weather.anticipate.ui.multifun.note.NoteListActivitySL
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import org.jetbrains.anko.internals.AnkoInternals

class MultifunFragmentSL : YZBaseFragment(){
    override fun setLayoutResId(): Int {
        return R.layout.fragment_multifun
    }

    override fun initView() {
        // This captured activity is used only for the status-bar padding. The click handlers call
        // requireActivity() again when they fire, so they use whichever activity hosts the
        // fragment at click time.
        var activity = requireActivity()
        // requireView() throws IllegalStateException while the fragment has no view, so this
        // method can only run after the layout has been inflated.
        var rl_main_top: LinearLayout = requireView().findViewById(R.id.rl_main_top)
        YZStatusBarUtil.setPaddingSmart(activity, rl_main_top)
        var iv_note: ImageView = requireView().findViewById(R.id.iv_note)
        YZRxUtils.doubleClick(iv_note, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // The empty array means the started activity gets an Intent with no extras, and
                // every handler below does the same.
                AnkoInternals.internalStartActivity(requireActivity(), NoteListActivitySL::class.java, arrayOf())
            }

        })
        var iv_compass: ImageView = requireView().findViewById(R.id.iv_compass)
        YZRxUtils.doubleClick(iv_compass, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(requireActivity(), CompassActivitySL::class.java, arrayOf())
            }

        })
        var iv_ruler: ImageView = requireView().findViewById(R.id.iv_ruler)
        YZRxUtils.doubleClick(iv_ruler, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(requireActivity(), RulerActivitySL::class.java, arrayOf())
            }

        })
        var ll_battery: LinearLayout = requireView().findViewById(R.id.ll_battery)
        YZRxUtils.doubleClick(ll_battery, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(requireActivity(), BatteryActivitySL::class.java, arrayOf())
            }

        })
        var ll_phone_state: LinearLayout = requireView().findViewById(R.id.ll_phone_state)
        YZRxUtils.doubleClick(ll_phone_state, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(requireActivity(), PhoneStateActivitySL::class.java, arrayOf())
            }

        })
        var ll_dpsz: LinearLayout = requireView().findViewById(R.id.ll_dpsz)
        YZRxUtils.doubleClick(ll_dpsz, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(requireActivity(), BigClockCSActivity::class.java, arrayOf())
            }

        })
        var ll_dpzm: LinearLayout = requireView().findViewById(R.id.ll_dpzm)
        YZRxUtils.doubleClick(ll_dpzm, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                AnkoInternals.internalStartActivity(requireActivity(), BigSubtitleCSActivity::class.java, arrayOf())
            }

        })
    }

    /**
     * This override only forwards to super, so removing it changes nothing.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun initData() {

    }
}
