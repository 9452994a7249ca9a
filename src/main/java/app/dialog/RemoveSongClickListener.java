/*
 * Removes one song from the shared static MusicEQActivity.playList when clicked and redraws the
 * adapter; any exception is printed and otherwise ignored.
 */
package app.dialog;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

public class RemoveSongClickListener implements View.OnClickListener {

    public final SongRowAdapter adapter;
    public final SongInfo song;

    public RemoveSongClickListener(SongRowAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        try{
            // List.remove uses equals, removes only the first match, and does nothing if the song
            // is absent.
            MusicEQActivity.playList.remove(this.song);
            adapter.notifyDataSetChanged();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

}
