/*
 * Lets the user pick one star from YZStarTools.getList(), shown in a three-column grid. A tap
 * saves the position, one-based, under star_position, refreshes the grid and closes the screen.
 * The adapter reads that same key to place its selection mark, so list order and stored value must
 * stay aligned.
 */
package com.ly.weather.anticipate.ui.constellation

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.util.YZStatusBarUtil

class YZStarSelectActivity : YZBaseActivity() {
    private var mKKStarSelectAdapter: YZStarSelectAdapter? = null
    override fun setLayoutId(): Int {
        return R.layout.hc_activity_star_select
    }
    override fun initView(savedInstanceState: Bundle?) {
        YZStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YZStatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        mKKStarSelectAdapter = YZStarSelectAdapter()
        // Example: tapping the third cell gives position 2, which is saved as 3, and the adapter
        // then marks index 3 - 1 = 2.
        mKKStarSelectAdapter!!.setOnItemClickListener { adapter, view, position ->
            // Stored 1-based
            YZMmkvUtil.set("star_position",position+1)
            showVd()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mKKStarSelectAdapter
        mKKStarSelectAdapter!!.setNewInstance(YZStarTools.getList())
    }

    override fun initData() {

    }

    private fun showVd() {
        mKKStarSelectAdapter!!.notifyDataSetChanged()
        finish()
    }
}
