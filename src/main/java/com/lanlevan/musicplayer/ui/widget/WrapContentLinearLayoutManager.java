/*
 * Wraps LinearLayoutManager's layout pass in a catch for IndexOutOfBoundsException, logs the
 * exception and returns instead of letting it crash the app.
 */
package com.lanlevan.musicplayer.ui.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a list changed under it between a notify and the next
 * layout ("Inconsistency detected"): the layout is skipped and done again on the next pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    /**
     * Log tag, the simple class name.
     */
    public static final String TAG = WrapContentLinearLayoutManager.class.getSimpleName();

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught. When it is thrown this pass ends without
        // finishing the layout, and any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren", e);
        }
    }
}
