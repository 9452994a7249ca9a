/*
 * Opens a song's overflow menu through MusicUtils.showSongMoreMenu, choosing the flags and
 * playlist id from the owning fragment's type when the icon is clicked.
 */
package app.music.fragments;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MainActivity;
import com.lzx.starrysky.SongInfo;

import app.helper.MusicUtils;

public class SectionSongMenuClickListener implements View.OnClickListener {

    public final SectionSongsFragment.SongAdapter adapter;
    public final SongInfo song;

    public SectionSongMenuClickListener(SectionSongsFragment.SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;

    }

    @Override
    public void onClick(View v) {

        // Type 3 passes false and false; types 4 and 6 pass true and true with the fragment's
        // playlistId; every other type passes true and false with an empty id. Each branch's cast
        // throws unless the adapter's context is a MainActivity.
        if (adapter.fragment.listType == 3) {
            MusicUtils.showSongMoreMenu((MainActivity) adapter.mContext, v, song, false, false, "");
        } else if (adapter.fragment.listType == 4 || adapter.fragment.listType == 6) {

            MusicUtils.showSongMoreMenu((MainActivity) adapter.mContext, v, song, true, true, adapter.fragment.playlistId);
        } else {
            MusicUtils.showSongMoreMenu((MainActivity) adapter.mContext, v, song, true, false, "");
        }
    }
}
