/*
 * Paged list of songs found by searching for the name passed in the arguments. Each loadData call
 * fetches the page at cursor through SongResolver and stores the returned next-page cursor.
 * hasMoreData reports further pages while that cursor is non-null. bindItem shows the cover, title
 * and artist, with separate click handlers for the row and for its more button.
 */
package app.home.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.MusicUtils;
import app.music.net.SongResolver;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

public class PlaylistSongFragment extends LinearSongListFragment {
    public static final String TAG = PlaylistSongFragment.class.getSimpleName();
    public org.schabi.newpipe.extractor.Page cursor = null;
    public String singer;

    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
        SongInfo item = (SongInfo) o;
        // When item.songCover is empty, the cover URL is built from item.albumId instead.
        if (TextUtils.isEmpty(item.songCover)) {
            com.bumptech.glide.Glide.with(MusicApp.appContext)
                    .load(MusicUtils.buildCoverUrl(MusicUtils.extractMediaId(item.albumId)))
                    .placeholder(R.drawable.album_default_placeholder)
                    .error(R.drawable.album_default_placeholder).into((ImageView) holder.getView(R.id.thumbnail));
        } else {
            MusicUtils.loadImageInto(item.songCover, (ImageView) holder.getView(R.id.thumbnail), R.drawable.album_default_placeholder);
        }
        TextView name = holder.getView(R.id.title);
        TextView artist = holder.getView(R.id.artist);
        name.setText(item.songName);
        artist.setText(item.artist);
        holder.itemView.setOnClickListener(new PlaylistSongClickListener(this, item));
        // The more button is shown and rewired on every bind, so a recycled row always acts on its
        // current song.
        holder.getView(R.id.more).setVisibility(View.VISIBLE);
        holder.getView(R.id.more).setOnClickListener(new PlaylistSongMoreClickListener(this, item));
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        topBanner.setVisibility(View.GONE);
        getArguments().getString("id");
        // The name argument becomes the search query that loadData sends.
        singer = getArguments().getString("name");
        // A new view loads from the first page again.
        cursor = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_song_list;
    }

    @Override
    public ArrayList<SongInfo> loadData() {
        try {
            // A null cursor starts from the first page. Each successful call then moves the cursor
            // to the next page, and a later call fetches that page.
            Pair<org.schabi.newpipe.extractor.Page, ArrayList<SongInfo>> res = SongResolver.fetchSearchPage(singer, cursor);
            if (res != null) {
                // When the result has no next page, this stores null, which stops hasMoreData from
                // asking for more.
                cursor = res.first;
                return res.second;
            }
        } catch (Throwable ex) {
            ex.getMessage();
        }
        // The method returns null when the result is null or an error is thrown, and cursor keeps
        // its previous value in both cases.
        return null;
    }

    @Override
    public boolean hasMoreData() {
        return (cursor != null);
    }
}
