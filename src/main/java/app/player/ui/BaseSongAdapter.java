/*
 * Base RecyclerView adapter for song lists: items live in a public list, and a click at a valid
 * position looks the song up through the listener's owner adapter and starts it with StarrySky.
 */
package app.player.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;

import app.dialog.SongClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSongAdapter<TData, TViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<TViewHolder> {
    public ItemClickListener clickListener;
    public final Context context;
    public List<TData> data = new ArrayList();

    public interface ItemClickListener {
    }

    public BaseSongAdapter(Context context) {
        this.context = context.getApplicationContext();
        LayoutInflater.from(context);
        this.data = new ArrayList();
        notifyDataSetChanged();
    }

    public void onItemClick(int position, View view) {
        if (this.clickListener == null) {
            return;
        }
        // Positions at or past the end of the list are only logged.
        if (position < this.data.size()) {
            // The listener must be a SongClickListener; this cast sits outside the try block.
            SongClickListener songClickListener = (SongClickListener) this.clickListener;
            // Lookup or playback failures are logged, not rethrown.
            try {
                SongInfo songInfo = songClickListener.owner.adapter.getSong(position);
                com.lzx.starrysky.StarrySky.with().playMusicByInfo(songInfo);
            } catch (Throwable e) {
                Log.e("Adapter", "play_error", e);
            }
        } else {
            Log.e("Adapter", "pos_error");
        }
    }
}
