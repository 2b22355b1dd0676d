/*
 * A text view that always reports itself focused, so marquee scrolling keeps running without real
 * focus.
 */
package com.ly.weather.anticipate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义TextView实现跑马灯效果
 */
public class MarqueeTextView extends androidx.appcompat.widget.AppCompatTextView{

        public MarqueeTextView(Context context) {
            super(context);
        }

        public MarqueeTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Marquee scrolling runs only on a focused or selected text view; returning true keeps it
         * scrolling when other views hold focus.
         */
        @Override
        public boolean isFocused() {
            //始终视为已获得焦点，使跑马灯持续滚动
            return true;
        }

}
