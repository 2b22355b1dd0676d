/*
 * Supplies a fixed list of fragments to a ViewPager2, one page per entry, with createFragment
 * returning the stored instance by position. The four-argument constructor also stores titles and
 * calls setFragments, which removes the fragments held so far from the given manager, swaps in the
 * new list and refreshes all pages.
 */
package com.ly.weather.anticipate.ui.adress

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

class YZBaseFragmentAdapter : FragmentStateAdapter {
    private var fragmentList: List<Fragment> = ArrayList()
    private var mTitles: List<String>? = null

    constructor(ac: FragmentActivity, fm: FragmentManager, fragmentList: List<Fragment>) : super(ac) {
        this.fragmentList = fragmentList
    }

    private fun setFragments(fm: FragmentManager, fragments: List<Fragment>, mTitles: List<String>) {
        this.mTitles = mTitles
        val transaction = fm.beginTransaction()
        for (f in fragmentList) {
            transaction.remove(f)
        }
        transaction.commitAllowingStateLoss()
        // Runs the removal transaction at once, so the removals finish before the list is replaced
        // and the pages are refreshed.
        fm.executePendingTransactions()
        fragmentList = fragments
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    constructor(ac: FragmentActivity, fm: FragmentManager, fragmentList: List<Fragment>, mTitles: List<String>) : super(ac) {
        this.mTitles = mTitles
        setFragments(fm, fragmentList, mTitles)
    }
}
