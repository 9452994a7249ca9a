/*
 * Abstract pass-through to CommonAdapter: the constructor forwards the context, row layout id and
 * items unchanged, leaving row binding to subclasses.
 */
package app.dialog;

import android.content.Context;

import java.util.List;

/**
 * The row adapter of SongListDialog (the video screen's play list); its mContext is the context the
 * rows were made with, the activity the "more" menu opens on.
 */
public abstract class SongRowAdapter<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {
    public SongRowAdapter(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
    }
}
