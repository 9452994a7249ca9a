/*
 * Backs the reorderable queue list. Each row shows a song's cover, title and artist, a delete
 * control, a menu button, and an equalizer that animates only for the song whose songId equals
 * playingSongId. As a SwipeListener it applies drags and swipes to the data list, notifies the
 * matching item change, then pushes the whole list to the StarrySky player so the player's order
 * follows the screen. Row taps go through SongViewHolder to the base class's onItemClick.
 */
package app.ui.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.MusicUtils;
import app.player.ui.BaseSongAdapter;
import app.player.ui.SwipeDragCallback.ItemTouchViewHolder;
import app.player.ui.SwipeDragCallback.SwipeListener;
import app.player.ui.SwipeDragCallback.TypedHolder;

import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class SongListAdapter extends BaseSongAdapter<SongInfo, RecyclerView.ViewHolder> implements SwipeListener {

    public int layoutId = R.layout.adapter_playlist_item_queue;
    public Activity activity;
    /**
     * Compared with each song's songId on bind, so while it is null no row shows the equalizer.
     * Rows pick up a new value only when they are rebound.
     */
    public String playingSongId;
    public int playingIndex = -1;

    /**
     * The holder argument is not stored; rows always use layoutId.
     */
    public SongListAdapter(Context context, TypedHolder holder, Activity activity) {
        super(context);
        this.activity = activity;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list and for any index outside 0 to size minus 1, so
     * callers get null instead of an exception.
     */
    public SongInfo getSong(int index) {
        if (data == null || data.size() < 0 || data.size() == 0)
            return null;
        if (index >= data.size() || index < 0)
            return null;
        return data.get(index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SongViewHolder songViewHolder = (SongViewHolder) holder;
        final SongInfo item = getSong(position);

        // A non-empty songCover URL is loaded directly. Otherwise the cover comes from album art
        // looked up by albumId through parseLongSafe.
        if (!TextUtils.isEmpty(item.songCover)) {
            MusicUtils.loadImageInto(item.songCover, songViewHolder.coverView, R.drawable.default_album_art);
        } else {
            MusicUtils.loadAlbumArtInto(MusicUtils.parseLongSafe(item.albumId), songViewHolder.coverView, R.drawable.default_album_art);
        }

        songViewHolder.moreButton.setOnClickListener(new SongInfoClickListener(SongListAdapter.this, item));
        songViewHolder.titleView.setText(item.songName);
        songViewHolder.artistView.setText(item.artist);
        songViewHolder.menuView.setVisibility(View.VISIBLE);
        songViewHolder.menuView.setOnClickListener(new SongDeleteListener(SongListAdapter.this, item));

        EqualizerView equalizerView = songViewHolder.equalizerView;

        // The equalizer is stopped before it is hidden, so a recycled row that showed the playing
        // song does not keep animating.
        if (item.songId.equals(playingSongId)) {
            equalizerView.setVisibility(View.VISIBLE);
            equalizerView.animateBars();
        } else {
            if (equalizerView.isAnimating()) {
                equalizerView.stopBars();
            }
            equalizerView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /** Moves a queue row and hands the new order to the player. */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both positions must lie inside the list; otherwise nothing moves and false is returned.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= data.size() || toPosition >= data.size()) {
            return false;
        }
        // Removing and then inserting shifts the items in between: moving from 0 to 2 in [A, B, C,
        // D] gives [B, C, A, D].
        data.add(toPosition, data.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        com.lzx.starrysky.StarrySky.with().updatePlayList(data);
        return true;
    }

    /** Removes a swiped queue row from the list and from the player. */
    @Override
    public void onItemDismiss(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        // The player is handed the list without the dismissed song.
        com.lzx.starrysky.StarrySky.with().updatePlayList(data);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchViewHolder {

        public ImageView coverView;
        public TextView titleView;
        public TextView artistView;
        public ImageButton moreButton;
        public View highlightView;
        public View menuView;
        public EqualizerView equalizerView;

        public SongViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover);
            itemView.findViewById(R.id.handle).setOnClickListener(this);
            itemView.setOnClickListener(this);
            menuView = itemView.findViewById(R.id.menu);
            titleView = itemView.findViewById(R.id.title);
            artistView = itemView.findViewById(R.id.artist);
            moreButton = itemView.findViewById(R.id.menu_button);
            equalizerView = itemView.findViewById(R.id.equalizer_queue);
            highlightView = itemView.findViewById(R.id.drag_handle);
        }

        @Override
        public void onClick(View v) {
            try {
                // Both the row and its handle land here. getAdapterPosition is passed as is, and
                // it can be RecyclerView.NO_POSITION once the row is no longer bound. Errors from
                // onItemClick are logged.
                onItemClick(getAdapterPosition(), v);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public void onItemSelected() {
            // Darkens the drag handle while the row is picked up. onItemClear resets it to 0, a
            // fully transparent color.
            highlightView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.black_30));
        }

        @Override
        public void onItemClear() {
            highlightView.setBackgroundColor(0);
        }
    }

}
