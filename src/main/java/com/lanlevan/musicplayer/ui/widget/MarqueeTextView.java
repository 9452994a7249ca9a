/*
 * Reports focus unconditionally, because TextView scrolls a marquee only while focused; this keeps
 * the text scrolling without real focus.
 */
package com.lanlevan.musicplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView 没有获取焦点的跑马灯 会关闭跑马灯
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
