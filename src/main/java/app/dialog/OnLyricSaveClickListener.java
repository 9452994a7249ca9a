/*
 * Runs a lyric lookup with an edited title and artist. Clicking switches the lyric panel from its
 * title and detail button to the lyric view, starts a new load through LyricsManager and closes
 * the edit dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import com.lzx.starrysky.SongInfo;

import app.helper.LyricsManager;
import app.player.lyric.LyricFragment;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

public final class OnLyricSaveClickListener implements View.OnClickListener {
    public final EditSongDialog holder;
    public final LyricFragment lrcPanel;
    public final SongInfo song;
    public final EditText artistInput, titleInput;

    /**
     * Callers pass the title field before the artist field, which is the reverse of the field
     * declaration order.
     */
    public OnLyricSaveClickListener(EditSongDialog holder, LyricFragment lrcPanel, SongInfo song, EditText titleInput, EditText artistInput) {
        this.holder = holder;
        this.lrcPanel = lrcPanel;
        this.song = song;
        this.titleInput = titleInput;
        this.artistInput = artistInput;
    }

    @Override
    public final void onClick(View view) {
        String title = titleInput.getText().toString();
        String artist = artistInput.getText().toString();
        lrcPanel.titleView.setVisibility(View.GONE);
        lrcPanel.detailButton.setVisibility(View.GONE);
        lrcPanel.lrcView.setVisibility(View.VISIBLE);
        lrcPanel.lrcContainer.setVisibility(View.VISIBLE);
        LrcView lrcView = lrcPanel.lrcView;
        lrcView.loadLrc("");
        // Weak references let the pending load run without keeping the panel's views alive; the
        // load receives the song's stored name and artist along with the edited values.
        LyricsManager.loadLyrics(song.songName, song.artist, new WeakReference<>(lrcPanel.lrcView),
                new WeakReference<View>(lrcPanel.lrcContainer), new WeakReference<View>(lrcPanel.detailButton), title, artist);
        com.afollestad.materialdialogs.MaterialDialog dialog = holder.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
