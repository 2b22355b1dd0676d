/*
 * Gives each item half of space on every side, so two neighbours end up space apart while the
 * outer edges get only half. Integer division makes an odd 9 give 4 per side, 8 between.
 */
package com.ly.weather.anticipate.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 每项四周留出 space 像素 */
class SpaceDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space / 2, space / 2, space / 2, space / 2)
    }
}
