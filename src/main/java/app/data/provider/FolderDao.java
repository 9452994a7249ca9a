/*
 * Reads every row from UserPlaylistContract.contentUri into SongList objects, keeping only a name
 * and a description per row. It also holds a static array of eight decoded column names, built
 * when the class loads.
 */
package app.data.provider;

import android.database.Cursor;

import app.model.SongList;
import app2.StringDecoder;

import com.lanlevan.musicplayer.MusicApp;

import java.util.ArrayList;
import java.util.List;

public class FolderDao {
    public static final String[] columns;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        columns = new String[] {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };
    }

    public static List<SongList> getAll() {
        Cursor cursor = null;
        try {
            // Null projection, selection and sort order request every column in the provider's
            // default order.
            cursor = MusicApp.appContext.getContentResolver().query(UserPlaylistContract.contentUri, null, null, null, null);
            if (cursor != null) {
                ArrayList<SongList> songLists = new ArrayList<>();
                while (cursor.moveToNext()) {
                    SongList songList = new SongList();
                    // getColumnIndexOrThrow throws when the column is absent, and the catch below
                    // then turns the whole call into null.
                    songList.name = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    songList.description = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    songLists.add(songList);
                }
                // The list is empty, not null, when the query yields no rows.
                return songLists;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including after the return above, so the
            // cursor is closed on success and on failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returned when the resolver gives no cursor or a Throwable was caught.
        return null;
    }

}
