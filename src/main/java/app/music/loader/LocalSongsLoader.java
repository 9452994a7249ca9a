/*
 * Background loader whose result is SongStorage.getSongs(), returned as is. It is the same source
 * HomeSectionLoader uses for its SongStorage.getSongs section.
 */
package app.music.loader;

import android.content.Context;

import app.helper.CachingAsyncTaskLoader;

import lib.media.SongStorage;

public class LocalSongsLoader extends CachingAsyncTaskLoader {

    public LocalSongsLoader(Context context, int type) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return SongStorage.getSongs();
    }
}
