package app.music.loader;

import android.content.Context;

import app.helper.PendingValueLiveData;

import lib.media.SongStorage;

public class LocalSongsLoader extends PendingValueLiveData {

    public LocalSongsLoader(Context context, int type) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return SongStorage.getSongs();
    }
}
