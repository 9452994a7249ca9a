/*
 * Paged song list for a searched playlist, built on LinearSongListFragment. onViewReady takes the
 * id and title from the arguments and resets the cursor. loadData fetches one page through
 * SongResolver and keeps the returned cursor, which hasMoreData checks. bindItem shows cover,
 * title and artist and wires the row and its more button.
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

/**
 * Pages songs for the list id taken from the arguments. cursor marks the next page, and null means
 * there are no more.
 */
public class SearchedPlaylistFragment extends LinearSongListFragment {
    public static final String TAG = SearchedPlaylistFragment.class.getSimpleName();
    /**
     * An extractor Page marking where the next fetch continues; null before the first fetch as
     * well as after the last page.
     */
    public org.schabi.newpipe.extractor.Page cursor = null;
    public String id;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // The arguments must be present; a fragment created without them fails here.
        Bundle args = getArguments();
        // loadData reads id, which is set only here.
        id = args.getString("id");
        setToolbarTitle(args.getString("name"));
        // A new view loads from the first page again.
        cursor = null;

    }


    @Override
    public int getLayoutId() {
        return R.layout.online_song_item;
    }

    @Override
    public void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int i) {
        // Items must be SongInfo instances; the cast throws for any other type.
        SongInfo item = (SongInfo) o;
        // isEmpty treats both null and "" as no artwork url.
        if(TextUtils.isEmpty(item.songCover)) {
            // No artwork url: fall back to the album art of the local song
            com.bumptech.glide.Glide.with(MusicApp.appContext).load(MusicUtils.buildAlbumArtUri(MusicUtils.parseLongSafe(item.albumId))).placeholder(R.drawable.default_cover).error(R.drawable.default_cover).into((ImageView) holder.getView(R.id.image));
        } else {
            // default_cover serves as the fallback image for the remote artwork.
            MusicUtils.loadImageInto(item.songCover,(ImageView) holder.getView(R.id.image), R.drawable.default_cover);
        }

        ((TextView) holder.getView(R.id.tv_title)).setText(item.songName);
        ((TextView) holder.getView(R.id.subtitle)).setText(item.artist);
        // A new listener per bind keeps the row tied to this song when rows are reused.
        holder.itemView.setOnClickListener(new SearchedPlaylistEqClickListener(this, item));
        // Set on every bind so a reused row always shows the button.
        holder.getView(R.id.more).setVisibility(View.VISIBLE);
        // The menu listener is also rebuilt per bind, so it carries this row's song.
        holder.getView(R.id.more).setOnClickListener(new SearchedPlaylistMoreClickListener(this, item));
    }

    @Override
    public ArrayList<SongInfo> loadData() {
        // Any Throwable or a null result returns null and leaves cursor unchanged.
        try {
            // A null cursor asks for the first page, and the last received cursor continues from
            // there.
            Pair<org.schabi.newpipe.extractor.Page, ArrayList<SongInfo>> items = SongResolver.fetchSongPage(id, cursor);
            if(items != null) {
                // A null first value makes hasMoreData false, which ends paging.
                cursor = items.first;
                return items.second;
            }
        } catch (Throwable t) {
            t.getMessage();
        }

        return null;
    }

    @Override
    public boolean hasMoreData() {
        return cursor != null;
    }
}
