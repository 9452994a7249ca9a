package app.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.MusicUtils;

import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import d.d0.a.a.a_2;
import d.d0.a.a.e.c_2;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;

public class SongQueueAdapter extends a_2 {

    public Activity activity;
    public View.OnClickListener itemClickListener;
    public String playingSongId;

    public SongQueueAdapter(Activity activity, int layoutId, ArrayList<SongInfo> data) {
        super(activity, layoutId, data);
        this.activity = activity;
    }

    @Override
    public void c(c_2 helper, Object object, int position) {
        final SongInfo song = (SongInfo) object;
        final ImageView coverView = helper.c(R.id.cover);
        MusicUtils.loadImageInto(song.f, coverView, R.drawable.default_album_art);
        final TextView titleView = helper.c(R.id.title);
        titleView.setText(song.d_4);
        final TextView subtitleView = helper.c(R.id.artist);
        subtitleView.setText(song.e);
        helper.b.setOnClickListener(new QueueItemClickListener(this, song));
        helper.c(R.id.menu_button).setOnClickListener(new SongMenuClickListener(this, song));

        final EqualizerView equalizerView = helper.c(R.id.equalizer_queue);

        if (song.b.equals(playingSongId)) {
            equalizerView.setVisibility(View.VISIBLE);
            equalizerView.animateBars();
        } else {
            if (equalizerView.isAnimating()) {
                equalizerView.stopBars();
            }
            equalizerView.setVisibility(View.GONE);
        }
    }

}
