/*
 * Builds styled text one segment at a time. append stages a piece of text, and the setters called
 * after it style that staged piece. The next append or create commits the piece and its spans into
 * the shared builder. create then puts the result in the bound TextView, and turns on link
 * movement if any committed segment carried a click span, so taps reach the span.
 */
package com.ly.weather.anticipate.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * 富文本：append 一段文字，其后的 set* 作用于这一段；create 把结果放进 TextView
 */
class SpanUtils private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    private var text: CharSequence = ""
    private var foregroundColor: Int? = null
    private var clickSpan: ClickableSpan? = null
    /**
     * Becomes true once any committed segment has a click span; create reads it to decide whether
     * to install LinkMovementMethod.
     */
    private var hasClick = false

    companion object {
        @JvmStatic
        fun with(textView: TextView): SpanUtils = SpanUtils(textView)
    }

    fun append(text: CharSequence): SpanUtils {
        // Committing before replacing text is what binds the styles set so far to the previous
        // segment; a color set before the first append carries over to the first segment.
        flush()
        this.text = text
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        foregroundColor = color
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        clickSpan = span
        return this
    }

    fun create(): SpannableStringBuilder {
        flush()
        if (hasClick) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        textView.text = builder
        return builder
    }

    private fun flush() {
        // An empty staged piece returns early without clearing the pending styles, so they apply
        // to whatever is appended next.
        if (text.isEmpty()) return
        val start = builder.length
        builder.append(text)
        val end = builder.length
        foregroundColor?.let {
            builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        clickSpan?.let {
            builder.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            hasClick = true
        }
        // Clearing the staged piece and styles stops them leaking into the next segment, and means
        // a second create appends nothing twice.
        text = ""
        foregroundColor = null
        clickSpan = null
    }
}
