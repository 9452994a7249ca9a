/*
 * Switches a container between three states: nothing shown, a loading spinner, or a text message.
 * Both children are found by id in onFinishInflate, so the state methods work only after the
 * layout has been inflated.
 */
package com.lanlevan.musicplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevan.musicplayer.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingEmptyView extends FrameLayout {
    public TextView emptyTextView;
    public AVLoadingIndicatorView loadingIndicator;

    public LoadingEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Besides being set to GONE, the indicator also gets hide(), so its own animation stops along
     * with its visibility.
     */
    public void hideAll() {
        emptyTextView.setVisibility(GONE);
        loadingIndicator.setVisibility(GONE);
        loadingIndicator.hide();
    }

    public void showLoading() {
        emptyTextView.setVisibility(GONE);
        loadingIndicator.setVisibility(VISIBLE);
        loadingIndicator.show();
    }

    public void showText(String text) {
        emptyTextView.setVisibility(VISIBLE);
        emptyTextView.setText(text);
        loadingIndicator.hide();
        loadingIndicator.setVisibility(GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        emptyTextView = findViewById(R.id.empty_tips);
        loadingIndicator = findViewById(R.id.loading);
    }
}
