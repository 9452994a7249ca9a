/*
 * Paged song list for one playlist, built on LinearSongListFragment. The base class calls
 * onViewReady, then loadData for each page and hasMoreData to decide on load-more, and bindItem
 * for every row. onViewReady stores the playlist id, loadData passes it with the stored cursor to
 * SongResolver.fetchSongPage and keeps the returned cursor, and bindItem wires each row to the
 * equalizer screen and the song menu.
 */
package app.home.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import app.helper.MusicUtils;
import app.music.net.SongResolver;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import org.schabi.newpipe.extractor.Page;

/**
 * List of songs for one playlist, fetched page by page. The cursor from each page decides whether
 * another page is requested.
 */
public class LinkSongListFragment extends LinearSongListFragment {

    public static final String TAG = LinkSongListFragment.class.getSimpleName();
    /**
     * Holds whatever HomeListItemClickListener put under "id", which is the home item's url.
     */
    public String playlistId;

    /**
     * Null has two meanings: before the first fetch it asks for the first page, and after a fetch
     * it marks the last page.
     */
    public Page cursor = null;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // The name and id come from the arguments; the base class calls this before the first load is
        // started, so playlistId is set by the time loadData runs.
        setToolbarTitle(getArguments().getString("name"));
        playlistId = getArguments().getString("id");
        // A new view loads from the first page again.
        cursor = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_remote_info;
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int index) {
        // Every list item must be a SongInfo; any other type makes this cast throw.
        SongInfo song = (SongInfo) item;

        // With no image URL, the cover falls back to an album-art URI built from song.albumId. The
        // default thumbnail is passed to both placeholder and error.
        if (TextUtils.isEmpty(song.songCover)) {
            Glide.with(MusicApp.appContext).load(MusicUtils.buildAlbumArtUri(MusicUtils.parseLongSafe(song.albumId)))
                    .placeholder(R.drawable.ic_default_thumbnail).error(R.drawable.ic_default_thumbnail).into((ImageView) holder.getView(R.id.ivRemoteSongCover));
        } else {
            // The default thumbnail is passed as the fallback image for the remote cover.
            MusicUtils.loadImageInto(song.songCover, (ImageView) holder.getView(R.id.ivRemoteSongCover), R.drawable.ic_default_thumbnail);
        }

        ((TextView) holder.getView(R.id.tvRemoteSongTitle)).setText(song.songName);
        ((TextView) holder.getView(R.id.tvRemoteSongArtist)).setText(song.artist);

        // A tap on the row opens the equalizer screen with this song and the full list.
        holder.itemView.setOnClickListener(new EqualizerClickListener(this, song));

        // Made visible on every bind so a reused row always shows the more button.
        holder.getView(R.id.ivRemoteSongMore).setVisibility(View.VISIBLE);
        // A new listener per bind ties the menu to this row's song rather than to the one the row
        // showed before reuse.
        holder.getView(R.id.ivRemoteSongMore).setOnClickListener(new LinkSongMoreClickListener(this, song));
    }

    @Override
    public ArrayList<SongInfo> loadData() {
        try {
            // A null cursor asks for the first page. Passing the last one received continues from
            // where the previous page ended.
            Pair<Page, ArrayList<SongInfo>> pair = SongResolver.fetchSongPage(playlistId, cursor);
            // A null pair leaves the cursor unchanged.
            if (pair != null) {
                // The cursor is replaced even when the new value is null, which is what ends
                // paging.
                cursor = pair.first;
                return pair.second;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Null, whether from a thrown fetch or a null pair, is treated by the load task as an
        // empty page.
        return null;
    }

    @Override
    public boolean hasMoreData() {
        // A null cursor after a fetch means the last page has been reached, so load-more stops.
        return cursor != null;
    }
}
