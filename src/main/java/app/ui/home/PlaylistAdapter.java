/*
 * Binds SongList rows with an icon chosen by the count field, the description as the title, a
 * song-count subtitle, a cover taken from the first song, and a marker shown while loaded is true.
 * Row taps go to PlaylistItemClickListener and the menu button goes to PlaylistMenuClickListener.
 */
package app.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.MusicUtils;
import app.model.SongList;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlaylistAdapter extends CommonAdapter {

    public PlaylistAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(ViewHolder helper, Object object, int position) {
        final SongList song = (SongList) object;
        final ImageView iconView = helper.getView(R.id.icon);

        // Only count values 2 through 7 pick a drawable here, and 4 and 6 share one. Any other
        // value sets no icon in this method.
        if (song.count == 5) {
            iconView.setImageResource(R.drawable.ic_lib_recents_white_24dp2);
        } else if (song.count == 3) {
            iconView.setImageResource(R.drawable.ic_lib_most_played_white_24dp);
        } else if (song.count == 4 || song.count == 6) {
            iconView.setImageResource(R.drawable.ic_lib_playlist_white_24dp2);
        } else if (song.count == 2) {
            iconView.setImageResource(R.drawable.ic_lib_albums_white_24dp);
        } else if (song.count == 7) {
            iconView.setImageResource(R.drawable.ic_lib_tracks_white_24dp2);
        }

        final TextView titleView = helper.getView(R.id.title);
        titleView.setText(song.description);
        final TextView subtitleView = helper.getView(R.id.artist);
        final View menuButton = helper.getView(R.id.menu_button);
        menuButton.setOnClickListener(new PlaylistMenuClickListener(this, song));

        if (song.loaded) {
            helper.getView(R.id.selected_button).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.selected_button).setVisibility(View.GONE);
        }

        final ImageView coverView = helper.getView(R.id.playlist_cover);

        // A null songs list gives an empty subtitle and the placeholder cover. A non-null list
        // always gets a count subtitle, even when it is empty.
        if (song.songs != null) {
            final int songCount = song.songs.size();
            // With three songs the subtitle reads "3 " followed by the tab_queue_list string.
            subtitleView.setText(songCount + " " + MusicApp.appContext.getString(R.string.tab_queue_list));
            if (songCount > 0) {
                coverView.setVisibility(View.VISIBLE);
                // The first song's songCover URL is used when it is non-empty. Otherwise album art
                // is looked up by that song's albumId, parsed through parseLongSafe.
                if (!TextUtils.isEmpty(((SongInfo) song.songs.get(0)).songCover)) {
                    MusicUtils.loadImageInto(((SongInfo) song.songs.get(0)).songCover, coverView, R.drawable.default_album_art);
                } else {
                    MusicUtils.loadAlbumArtInto(MusicUtils.parseLongSafe(((SongInfo) song.songs.get(0)).albumId), coverView, R.drawable.default_album_art);
                }
            } else
                coverView.setImageResource(R.drawable.ic_empty_music_default_pic);
        } else {
            subtitleView.setText("");
            coverView.setImageResource(R.drawable.ic_empty_music_default_pic);
        }
        helper.itemView.setOnClickListener(new PlaylistItemClickListener(this, song));

    }

}
