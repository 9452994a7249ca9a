/*
 * Binds SongInfo rows of the queue with a cover from songCover, the title, the artist, and an
 * equalizer animated only for the row whose songId equals playingSongId. Row taps go to
 * QueueItemClickListener and the menu button goes to SongMenuClickListener. Both are given this
 * adapter so they can reach activity, itemClickListener and the list.
 */
package app.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.MusicUtils;

import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;

public class SongQueueAdapter extends CommonAdapter {

    public Activity activity;
    public View.OnClickListener itemClickListener;
    public String playingSongId;

    public SongQueueAdapter(Activity activity, int layoutId, ArrayList<SongInfo> data) {
        super(activity, layoutId, data);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, Object object, int position) {
        final SongInfo song = (SongInfo) object;
        final ImageView coverView = helper.getView(R.id.cover);
        // Only songCover is used here, with no album-art lookup by albumId.
        MusicUtils.loadImageInto(song.songCover, coverView, R.drawable.default_album_art);
        final TextView titleView = helper.getView(R.id.title);
        titleView.setText(song.songName);
        final TextView subtitleView = helper.getView(R.id.artist);
        subtitleView.setText(song.artist);
        helper.getConvertView().setOnClickListener(new QueueItemClickListener(this, song));
        helper.getView(R.id.menu_button).setOnClickListener(new SongMenuClickListener(this, song));

        final EqualizerView equalizerView = helper.getView(R.id.equalizer_queue);

        // A null playingSongId matches no row. A recycled row that was animating is stopped before
        // it is hidden.
        if (song.songId.equals(playingSongId)) {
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
