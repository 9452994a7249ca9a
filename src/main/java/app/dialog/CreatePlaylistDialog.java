/*
 * Shows a MaterialDialog asking for a playlist name. On a background task it checks the user
 * playlist provider for a row matching that name and inserts a new one if none exists. The new
 * playlist's id is the name's hashCode written as a string. When a song was passed in the "song"
 * argument, it is added to that playlist right away. A toast reports the outcome, and a
 * PlaylistsChangedEvent is posted on the default EventBus only when a row was inserted.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import app2.StringDecoder;
import app.data.provider.UserPlaylistContract;
import app.helper.MusicUtils;
import app.playback.PlaylistsChangedEvent;
import com.silencedut.taskscheduler.TaskScheduler;

public class CreatePlaylistDialog extends DialogFragment {
    public static final int DEFAULT_INDEX;
    
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Colors are resolved through the application context, while the dialog itself is built
        // from the hosting activity.
        final MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this.getActivity());
        alertDialogBuilder.title(R.string.new_playlist);
        alertDialogBuilder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.dialog_bg));
        alertDialogBuilder.itemsColor(ContextCompat.getColor(MusicApp.appContext, R.color.dialog_button));
        alertDialogBuilder.titleColor(Color.WHITE);
        alertDialogBuilder.positiveText(R.string.create);
        // MaterialDialog builder setters return the same builder, so inputBuilder keeps
        // configuring the dialog set up above.
        final MaterialDialog.Builder inputBuilder = alertDialogBuilder.negativeText(android.R.string.cancel);
        inputBuilder.inputType(8289);
        inputBuilder.contentColor(ContextCompat.getColor(MusicApp.appContext, R.color.dialog_button));
        final MaterialDialog.InputCallback callback = new MaterialDialog.InputCallback() {
            public void onInput(final MaterialDialog alertDialog, final CharSequence charSequence) {
                // The callback can run after the fragment has lost its activity; in that case the
                // input is dropped and nothing is created.
                if (CreatePlaylistDialog.this.getActivity() == null) {
                    return;
                }
                final String name = charSequence.toString().trim();
                final SongInfo song = (SongInfo)CreatePlaylistDialog.this.getArguments().getParcelable("song");
                // Because the name was trimmed, input made only of spaces counts as empty and
                // creates nothing.
                if (name.isEmpty()) {
                    return;
                }
                // The provider query, the insert and the playlist add run off the UI thread; name
                // and song are captured as finals for the task.
                TaskScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Look for an existing folder with the same name
                        boolean exists = false;
                        try {
                            // The trimmed name is passed as the only selection argument, and any
                            // returned row marks the name as already taken.
                            Cursor cursor = MusicApp.appContext.getContentResolver()
                                    .query(UserPlaylistContract.contentUri, null, StringDecoder.decode(""), new String[]{name}, null);
                            if (cursor != null) {
                                int count;
                                // The cursor is closed both on the normal path and when getCount
                                // throws, before rethrowing into the outer catch.
                                try {
                                    count = cursor.getCount();
                                } catch (Throwable e) {
                                    cursor.close();
                                    throw e;
                                }
                                cursor.close();
                                exists = count > 0;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        boolean created = false;
                        if (!exists) {
                            created = true;
                            // The id depends only on the name, so the same trimmed name always
                            // gives the same id; for example "Rock" hashes to 2552709, giving id
                            // "2552709".
                            final String playlistId = String.valueOf(name.hashCode());
                            // Capacity 2 matches the two values put below: the id first, then the
                            // name.
                            final ContentValues contentValues = new ContentValues(2);
                            contentValues.put(StringDecoder.decode(""), playlistId);
                            contentValues.put(StringDecoder.decode(""), name);
                            MusicApp.appContext.getContentResolver().insert(UserPlaylistContract.contentUri, contentValues);
                            String message;
                            if (song != null) {
                                // The song is added under the same hash-derived id that was just
                                // inserted, so the insert has to come first.
                                c.w.AppHelpers.addToPlaylist(song, String.valueOf(name.hashCode()));
                                message = MusicApp.appContext.getResources().getString(R.string.added_to) + " " + name;
                            } else {
                                message = MusicApp.appContext.getResources().getString(R.string.playlist_created);
                            }
                            MusicUtils.showShortToast(message);
                        }
                        else {
                            MusicUtils.showShortToast(MusicApp.appContext.getString(R.string.playlist_exists));
                        }
                        // created mirrors !exists, so listeners hear about a change only after an
                        // insert, not when the name already existed.
                        if (created) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new PlaylistsChangedEvent());
                        }
                    }
                });
            }
        };
        // Set up the name input
        final CharSequence hint = inputBuilder.getContext().getText(R.string.playlist_name);
        // allowEmptyInput is false, so confirming requires non-empty text, and the callback above
        // runs when the user confirms.
        inputBuilder.input(hint, null, false, callback);
        return inputBuilder.build();
    }
    
    static {
        DEFAULT_INDEX = 0;
    }
}
