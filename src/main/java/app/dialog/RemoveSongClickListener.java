package app.dialog;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

public class RemoveSongClickListener implements View.OnClickListener {

    public final SongViewHolder holder;
    public final SongInfo song;

    public RemoveSongClickListener(SongViewHolder holder, SongInfo song) {
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        try{
            MusicEQActivity.playList.remove(this.song);
            holder.notifyDataSetChanged();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

}
