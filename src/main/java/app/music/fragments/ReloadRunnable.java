/*
 * Re-reads both song sources, database tracks and downloaded songs, into the owner's fields, then
 * has the fragment rebuild its list, passing false.
 */
package app.music.fragments;

import com.lanlevan.musicplayer.MusicApp;

import app.data.provider.TrackDao;

public class ReloadRunnable implements Runnable {

    public final LocalSongsFragment owner;

    public ReloadRunnable(LocalSongsFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dbSongs = TrackDao.getAll();
        owner.storageSongs = c.w.AppHelpers.getDownloadedSongs(MusicApp.appContext);
        LocalSongsFragment.refreshSongList(owner, false);
    }

}
