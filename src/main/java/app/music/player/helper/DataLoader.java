package app.music.player.helper;

import android.content.Context;

import app.helper.PendingValueLiveData;

/**
 * The loader a search page runs (the name the search pages use for {@link PendingValueLiveData}).
 */
public abstract class DataLoader<T> extends PendingValueLiveData<T> {

    public DataLoader(Context context) {
        super(context);
    }
}
