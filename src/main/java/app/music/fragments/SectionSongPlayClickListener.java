/*
 * Plays the adapter's whole list as the queue, starting at the clicked song.
 */
package app.music.fragments;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import com.lzx.starrysky.StarrySky;

public class SectionSongPlayClickListener implements View.OnClickListener {

    public final SectionSongsFragment.SongAdapter adapter;
    public final SongInfo song;


    public SectionSongPlayClickListener(SectionSongsFragment.SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {

        // The position is looked up on each click with indexOf; a song no longer in the list gives
        // -1.
        StarrySky.with().playMusic(adapter.mDatas, adapter.mDatas.indexOf(song));

    }

}
