/*
 * Reloads one song source for the owner: the database tracks when cached is true, or the
 * downloaded songs otherwise. It leaves the other field as it was, then rebuilds the list passing
 * the same flag.
 */
package app.music.fragments;

import com.lanlevan.musicplayer.MusicApp;

import app.data.provider.TrackDao;

public class SourceLoadRunnable implements Runnable {

    public final LocalSongsFragment owner;
    public final boolean cached;

    public SourceLoadRunnable(LocalSongsFragment owner,boolean cached){
        this.owner = owner;
        this.cached = cached;
    }

    @Override
    public void run() {

        if(cached)
            owner.dbSongs = TrackDao.getAll();
        else
            owner.storageSongs = c.w.AppHelpers.getDownloadedSongs(MusicApp.appContext);

        LocalSongsFragment.refreshSongList(owner, cached
        );

    }

}
