package com.lanlevan.musicplayer.ui.widget;

import android.content.Context;

/**
 * The play queue's list layout: the same vertical layout that survives a list changed under it
 * ({@link WrapContentLinearLayoutManager}), under the name the queue dialog uses.
 */
public class CustomLayoutManager extends WrapContentLinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }
}
