/*
 * Handles a tap on a song row by choosing how to play it, and catches and prints any error raised
 * along the way.
 */
package app.music.fragments;

import android.view.View;

import app.music.net.AppSettings;
import app.dialog.SongActionSheet;
import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class SongPlayClickListener implements View.OnClickListener {

    public final SongListFragment.SongAdapter adapter;
    public final SongInfo song;

    public SongPlayClickListener(SongListFragment.SongAdapter adapter, SongInfo song){
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {

        try {

            // Premium users get an action sheet over the adapter's full list, opened at the tapped
            // song; everyone else plays directly.
            if (AppSettings.getInstance().isPremium()) {
                SongActionSheet.newInstance((ArrayList<SongInfo>) adapter.mDatas, song, 0).showSheet(adapter.owner.getChildFragmentManager());
            }else{

                // Songs with this source open the equalizer screen with the whole list; any other
                // song starts playback of the adapter's list at that song's index.
                if("vidseo_ymsic_music".equals(song.source)){
                    MusicEQActivity.launchWithList(adapter.owner._mActivity, song,adapter.songs);
                }else {
                    List<SongInfo> songs = adapter.mDatas;
                    com.lzx.starrysky.StarrySky.with().playMusic(songs, songs.indexOf(song));
                }

            }

        }catch (Throwable th){
            th.printStackTrace();
        }
    }

}
