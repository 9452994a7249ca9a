/*
 * Opens a popup menu anchored on the clicked view, filled from song_more_menu. Selections are
 * handed to a SongMenuListener built from this song and the adapter's context as an Activity. Any
 * exception, such as a failed cast, is caught and printed, and no menu appears.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import app.helper.SongMenuListener;

public class SongMoreClickListener implements View.OnClickListener {

    public final SongRowAdapter adapter;
    public final SongInfo song;

    public SongMoreClickListener(SongRowAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        try{
            // adapter.mContext must be an Activity, because both PopupMenu and SongMenuListener
            // receive it as one.
            Activity activity = (Activity) adapter.mContext;
            androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(activity, v);
            popupMenu.getMenuInflater().inflate(R.menu.song_more_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new SongMenuListener(this.song, activity));
            popupMenu.show();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

}
