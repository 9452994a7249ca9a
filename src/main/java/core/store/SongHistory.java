/*
 * Checks the play history through the content resolver for any row whose id column equals the
 * given song id.
 */
package core.store;

import android.database.Cursor;

import com.lanlevan.musicplayer.MusicApp;

import app.data.provider.HistoryContract;

/**
 * The play history table (HistoryContract): whether a song already has a row.
 */
public final class SongHistory {

    public static boolean contains(String songId) {
        // The id is passed as a selection argument, so no text is spliced into the selection; the
        // null projection asks for all columns.
        Cursor cursor = MusicApp.appContext.getContentResolver().query(HistoryContract.contentUri,
                null, HistoryContract.idKey + "=?", new String[]{songId}, null);
        // A null cursor, for example when the provider cannot be reached, counts as not present.
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
