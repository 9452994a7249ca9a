/*
 * Shows a list dialog whose first row opens CreatePlaylistDialog for the song and whose other rows
 * are the stored playlists. Choosing a playlist hands the song and that playlist to
 * SaveSongRunnable on TaskScheduler. newInstance stores the song under the "songs" key that the
 * selection callback reads.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import app.data.provider.FolderDao;
import app.model.SongList;
import com.silencedut.taskscheduler.TaskScheduler;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class SongChooserDialog extends DialogFragment {

    public List<SongList> playlists;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null result from FolderDao is treated as no playlists, which leaves a dialog with a
        // single row.
        playlists = FolderDao.getAll();
        if (playlists == null) {
            playlists = new ArrayList<>();
        }
        // Rows are shifted by one for the first entry: with two playlists there are three rows,
        // and row 2 shows playlists.get(1).
        CharSequence[] items = new CharSequence[playlists.size() + 1];
        items[0] = getActivity().getResources().getString(R.string.play_selected_duration);
        for (int i = 1; i < items.length; i++) {
            items[i] = playlists.get(i - 1).description;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.choose_playlist);
        builder.items(items);
        builder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.dialog_bg));
        builder.itemsColor(ContextCompat.getColor(MusicApp.appContext, R.color.dialog_button));
        builder.titleColor(Color.WHITE);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // The song is read at selection time, under the same "songs" key that newInstance
                // writes.
                SongInfo song = getArguments().getParcelable("songs");
                if (position == 0) {
                    // "new playlist": create one, with the song in it
                    CreatePlaylistDialog createDialog = new CreatePlaylistDialog();
                    Bundle args = new Bundle();
                    // CreatePlaylistDialog receives the song under "song", a different key from
                    // the one this dialog uses.
                    args.putParcelable("song", song);
                    createDialog.setArguments(args);
                    createDialog.show(getParentFragmentManager(), "CREATE_PLAYLIST");
                } else {
                    // Subtracting one from position undoes the row shift, and the save runs
                    // through TaskScheduler rather than inside this click.
                    TaskScheduler.execute(new SaveSongRunnable(this, song, playlists.get(position - 1)));
                }
            }
        });
        return builder.build();
    }

    public static SongChooserDialog newInstance(SongInfo song) {
        SongChooserDialog frag = new SongChooserDialog();
        Bundle args = new Bundle();
        args.putParcelable("songs", song);
        frag.setArguments(args);
        return frag;
    }

}
