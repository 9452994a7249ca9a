package app.music.player.helper;

import android.content.Context;

import app.helper.CachingAsyncTaskLoader;

/**
 * The loader a search page runs (the name the search pages use for {@link CachingAsyncTaskLoader}).
 */
public abstract class DataLoader<T> extends CachingAsyncTaskLoader<T> {

    public DataLoader(Context context) {
        super(context);
    }
}
