/*
 * Shows a dialog that lets the user pick one of six fixed background images from a three-column
 * vertical grid, with no enter or exit animation. getContentViewId supplies the layout. init wires
 * the close button, builds a DiaryBGAdapter over imageList and registers the item click. A tap
 * passes the tapped ImageBean to the listener, if one is set, and then dismisses.
 */
package com.ly.weather.anticipate.ui.diary

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.dialog.YZBaseDialog

class SelectBGDialogYZ(private val activity: Activity) : YZBaseDialog(activity) {


    override fun init() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<RecyclerView>(R.id.rcv_image).apply {
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            // The adapter is kept in the field so the item-click registration below can reach it.
            // The unqualified adapter on the next line is the RecyclerView's own property.
            this@SelectBGDialogYZ.adapter = DiaryBGAdapter()
            adapter = this@SelectBGDialogYZ.adapter
            this@SelectBGDialogYZ.adapter?.setNewInstance(imageList)
        }
        this.adapter?.setOnItemClickListener { adapter, view, position ->
            lisenter?.run {
                // position indexes imageList directly. For example, the first cell of the second
                // row is position 3, which passes icon_bg_4.
                this.select(imageList[position])
            }
            this@SelectBGDialogYZ.dismiss()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_add_bg
    }

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f


    private var adapter: DiaryBGAdapter? = null

    private val imageList = arrayListOf(
        ImageBean(com.ly.weather.anticipate.R.mipmap.icon_bg_1),
        ImageBean(com.ly.weather.anticipate.R.mipmap.icon_bg_2),
        ImageBean(com.ly.weather.anticipate.R.mipmap.icon_bg_3),
        ImageBean(com.ly.weather.anticipate.R.mipmap.icon_bg_4),
        ImageBean(com.ly.weather.anticipate.R.mipmap.icon_bg_5),
        ImageBean(com.ly.weather.anticipate.R.mipmap.icon_bg_6),
    )


    /**
     * The listener is read on each tap. When it is null, a tap only dismisses the dialog.
     */
    var lisenter: OnSelectClickListence? = null


    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }


    interface OnSelectClickListence {
        fun select(bean: ImageBean)
    }
}
