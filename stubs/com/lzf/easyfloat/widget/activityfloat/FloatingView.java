package com.lzf.easyfloat.widget.activityfloat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lzf.easyfloat.data.FloatConfig;

/**
 * Stand-in for EasyFloat's FloatingView (com.lzf.easyfloat): the frame of a float inside one
 * activity; it shows the config's layout.
 */
public class FloatingView extends FrameLayout {

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only inflates; the library's view is also draggable.
     */
    public void setFloatConfig(FloatConfig config) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(config.getLayoutId(), this, true);
    }
}
