package app.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import app2.StringDecoder;
import app.data.provider.FolderContract;
import app.data.provider.FolderTable;
import app.helper.MusicUtils;
import app.playback.ShuffleState;
import task.TaskExecutor;

public class CreatePlaylistDialog extends DialogFragment {
    public static final int DEFAULT_INDEX;
    
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this.u());
        alertDialogBuilder.i(2131755354);
        alertDialogBuilder.H = ContextCompat.getColor(MusicApp.appContext, 2131099724);
        alertDialogBuilder.e(ContextCompat.getColor(MusicApp.appContext, 2131099735));
        alertDialogBuilder.j(-1);
        alertDialogBuilder.g(2131755092);
        final MaterialDialog.Builder inputBuilder = alertDialogBuilder.f(android.R.string.cancel);
        inputBuilder.N = 8289;
        inputBuilder.b(ContextCompat.getColor(MusicApp.appContext, 2131099735));
        final MaterialDialog.InputCallback callback = new MaterialDialog.InputCallback() {
            public void onInput(final MaterialDialog alertDialog, final CharSequence charSequence) {
                if (CreatePlaylistDialog.this.u() == null) {
                    return;
                }
                final String name = charSequence.toString().trim();
                final SongInfo song = (SongInfo)CreatePlaylistDialog.this.f.getParcelable("song");
                if (name.isEmpty()) {
                    return;
                }
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        int defaultIndex = CreatePlaylistDialog.DEFAULT_INDEX;
                        String[] columns = FolderTable.COLUMNS;
                        // Look for an existing folder with the same name
                        boolean exists = false;
                        try {
                            Cursor cursor = MusicApp.appContext.getContentResolver()
                                    .query(FolderContract.contentUri, null, StringDecoder.decode(""), new String[]{name}, null);
                            if (cursor != null) {
                                int count;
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
                        boolean b = false;
                        if (!exists) {
                            b = true;
                            final String value = String.valueOf(name.hashCode());
                            final ContentValues contentValues = new ContentValues(2);
                            contentValues.put(StringDecoder.decode(""), value);
                            contentValues.put(StringDecoder.decode(""), name);
                            MusicApp.appContext.getContentResolver().insert(FolderContract.contentUri, contentValues);
                            String message;
                            if (song != null) {
                                c.w.s.b(song, String.valueOf(name.hashCode()));
                                message = MusicApp.appContext.getResources().getString(2131755171) + " " + name;
                            } else {
                                message = MusicApp.appContext.getResources().getString(2131755094);
                            }
                            MusicUtils.showShortToast(message);
                        }
                        else {
                            MusicUtils.showShortToast(MusicApp.appContext.getString(2131755405));
                        }
                        if (b) {
                            k.a.a.c_2.b().f(new ShuffleState());
                        }
                    }
                });
            }
        };
        // Set up the name input
        final CharSequence hint = inputBuilder.a.getText(2131755404);
        if (inputBuilder.o != null) {
            throw new IllegalStateException("You cannot set content() when you're using a custom view.");
        }
        inputBuilder.L = callback;
        inputBuilder.K = hint;
        inputBuilder.J = null;
        inputBuilder.M = false;
        return new MaterialDialog(inputBuilder);
    }
    
    static {
        DEFAULT_INDEX = 0;
    }
}
