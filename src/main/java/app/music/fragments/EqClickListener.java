/*
 * Opens the equalizer screen for the song stored in the clicked view's tag, using the host's
 * activity; the tag must hold a SongInfo or the cast fails.
 */
package app.music.fragments;

import android.view.View;

import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

public final class EqClickListener implements View.OnClickListener {

    public final VideoListFragment host;

    public EqClickListener(VideoListFragment host){
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        SongInfo song = (SongInfo) view.getTag();
        MusicEQActivity.launch(host._mActivity, song);
    }

}
