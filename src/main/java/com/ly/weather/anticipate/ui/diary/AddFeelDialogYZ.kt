/*
 * Shows a four-column grid of twelve fixed mood entries in a dialog and hands the tapped entry to
 * a listener. The same list object feeds both the adapter and the click handler, so a grid
 * position maps straight to an entry. The dialog reuses the weather dialog's layout and ids, and
 * only the title text differs.
 */
package com.ly.weather.anticipate.ui.diary

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.dialog.YZBaseDialog

class AddFeelDialogYZ : YZBaseDialog {

    private val activity: Activity
    var lisenter:OnSelectClickListence? = null
    private var adapter: DiaryFeelAdapter? = null

    constructor(activity: Activity) : super(activity) {
        this.activity = activity
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_add_weather
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_weather).text = "添加心情"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // Twelve entries across four columns gives three rows.
        findViewById<RecyclerView>(R.id.rcv_weather).apply {
            layoutManager =
                GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
            // The adapter is set on the RecyclerView and also kept in the field.
            adapter = DiaryFeelAdapter().also {
                this@AddFeelDialogYZ.adapter = it
                it.setNewInstance(feelList)
                // The position indexes feelList directly because the adapter was given that exact
                // list, so position 5 returns the sixth entry. With no listener set, the tap is
                // dropped, but the dialog still closes.
                it.setOnItemClickListener { adapter, view, position ->
                    lisenter?.select(feelList[position])
                    dismiss()
                }
            }
        }
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * The order here fixes each entry's grid cell and the position reported on tap.
     */
    private val feelList = arrayListOf(
        FeelBean(R.mipmap.icon_feel_1, "开心"),
        FeelBean(R.mipmap.icon_feel_2, "调皮"),
        FeelBean(R.mipmap.icon_feel_3, "得意"),
        FeelBean(R.mipmap.icon_feel_4, "幸福"),
        FeelBean(R.mipmap.icon_feel_5, "恐惧"),
        FeelBean(R.mipmap.icon_feel_6, "伤心"),
        FeelBean(R.mipmap.icon_feel_7, "焦虑"),
        FeelBean(R.mipmap.icon_feel_8, "生气"),
        FeelBean(R.mipmap.icon_feel_9, "思考"),
        FeelBean(R.mipmap.icon_feel_10, "失望"),
        FeelBean(R.mipmap.icon_feel_11, "恶心"),
        FeelBean(R.mipmap.icon_feel_12, "平静"),
    )

    interface OnSelectClickListence {
        fun select(bean: FeelBean)
    }

    /**
     * This setter and the public property assign the same field, and the last assignment wins.
     */
    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }
}
