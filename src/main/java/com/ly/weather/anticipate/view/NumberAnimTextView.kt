/*
 * Counts a number up or down over 500 ms when both the shown text and the new text are leading
 * digits plus a suffix; any other text is set at once. The count starts from the number now on
 * screen and uses the new suffix.
 */
package com.ly.weather.anticipate.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 数字变化时从旧值滚动到新值的 TextView，如 "20%" -> "25%"
 */
class NumberAnimTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null
    private var animating = false

    override fun setText(text: CharSequence?, type: BufferType?) {
        val match = text?.let { NUMBER.matchEntire(it) }
        val old = this.text?.let { NUMBER.matchEntire(it) }
        if (animating || match == null || old == null) {
            // Non-numeric text cancels any running count so that a late frame cannot replace it.
            if (!animating) animator?.cancel()
            super.setText(text, type)
            return
        }
        val suffix = match.groupValues[2]
        animator?.cancel()
        animator = ValueAnimator.ofInt(old.groupValues[1].toInt(), match.groupValues[1].toInt()).apply {
            duration = 500
            addUpdateListener {
                // The flag is set around each frame's own text update, so that update goes
                // straight to the superclass without starting a new count.
                animating = true
                super.setText("${it.animatedValue}$suffix", type)
                animating = false
            }
            start()
        }
    }

    companion object {
        /**
         * Group 1 holds the digits and group 2 the rest: "25%" gives 25 and "%". Text that starts
         * with a sign or a letter does not match.
         */
        private val NUMBER = Regex("(\\d+)(\\D*)")
    }
}
