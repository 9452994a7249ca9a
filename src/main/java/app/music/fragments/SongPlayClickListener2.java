package app.music.fragments;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import lib.sky.player.PlayerHub;

public class SongPlayClickListener2 implements View.OnClickListener {

    public final SongListFragment2.SongAdapter adapter;
    public final SongInfo song;


    public SongPlayClickListener2(SongListFragment2.SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {

        PlayerHub.with().playMusic(adapter.b, adapter.b.indexOf(song));

    }

}
