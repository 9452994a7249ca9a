/*
 * Handles a tap on a queue row in one of three ways, checked in order. Premium users get a song
 * action sheet over the whole list. Otherwise a set itemClickListener receives the view tagged
 * with the song. Otherwise playback starts over the adapter's list.
 */
package app.ui.home;

import android.view.View;

import app.music.net.AppSettings;
import app.dialog.SongActionSheet;

import androidx.appcompat.app.AppCompatActivity;

import com.lzx.starrysky.SongInfo;

import com.lzx.starrysky.StarrySky;

import java.util.ArrayList;

public class QueueItemClickListener implements View.OnClickListener {

    public final SongQueueAdapter adapter;
    public final SongInfo info;

    public QueueItemClickListener(SongQueueAdapter adapter, SongInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (AppSettings.getInstance().isPremium()) {
            SongActionSheet.newInstance((ArrayList<SongInfo>) adapter.mDatas, info, 1).showSheet(((AppCompatActivity) adapter.activity).getSupportFragmentManager());
        } else if (adapter.itemClickListener != null) {
            v.setTag(info);
            adapter.itemClickListener.onClick(v);
        } else {
            // Playback starts at the first element equal to this song, so with duplicates the
            // earliest copy plays.
            StarrySky.with().playMusic(adapter.mDatas, adapter.mDatas.indexOf(info));
        }
    }

}
