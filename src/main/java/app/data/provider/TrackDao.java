/*
 * Moves song rows between the provider at SongContract.contentUri and SongEntry objects. getAll
 * reads every row into a list, deleteById removes the rows matching one id, and toValues copies a
 * SongEntry into the shared static ContentValues. Column names are decoded at each use, so reads
 * and writes line up only while the same decoded strings are used in each method.
 */
package app.data.provider;

import android.content.ContentValues;
import android.database.Cursor;

import app.model.SongEntry;
import app2.StringDecoder;

import com.lanlevan.musicplayer.MusicApp;

import java.util.ArrayList;

public class TrackDao {
    /**
     * A single instance is reused by every toValues call, and volatile covers only the reference,
     * not the contents. A caller must consume the values before the next toValues call replaces
     * them.
     */
    public static volatile ContentValues values = new ContentValues();

    public static ArrayList<SongEntry> getAll() {
        try {
            // The last argument is a decoded sort order, which decides the order of the returned
            // list.
            Cursor cursor = MusicApp.appContext.getContentResolver().query(SongContract.contentUri, null, null, null, StringDecoder.decode(""));
            if (cursor != null) {
                ArrayList<SongEntry> songEntries = new ArrayList<>();
                while (cursor.moveToNext()) {
                    SongEntry song = new SongEntry();

                    // A missing column makes getColumnIndexOrThrow throw, and the catch below then
                    // returns null rather than a partial list.
                    song.startTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.sortIndex = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.state = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.duration = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.url = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.playIndex = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.path = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.lyricUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.favorite = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.artist = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.title = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.coverUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    song.album = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    songEntries.add(song);
                }
                cursor.close();
                // The list is empty, not null, when the query matches no rows.
                return songEntries;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        // A null result means either that there was no cursor or that a Throwable was caught.
        return null;
    }

    public static void deleteById(int id) {
        try {
            // ContentResolver binds the id, as the single selection argument, to a ? placeholder
            // in the decoded where clause. The deleted-row count is discarded and failures are
            // swallowed.
            MusicApp.appContext.getContentResolver().delete(SongContract.contentUri, StringDecoder.decode(""), new String[]{String.valueOf(id)});
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void toValues(SongEntry song) {
        // Clearing first stops keys left from a previous song from staying in the shared values.
        values.clear();
        values.put(StringDecoder.decode(""), song.lyricUrl);
        values.put(StringDecoder.decode(""), song.path);
        values.put(StringDecoder.decode(""), song.sortIndex);
        values.put(StringDecoder.decode(""), song.state);
        values.put(StringDecoder.decode(""), song.duration);
        values.put(StringDecoder.decode(""), song.url);
        values.put(StringDecoder.decode(""), song.playIndex);
        values.put(StringDecoder.decode(""), song.startTime);
        values.put(StringDecoder.decode(""), song.source);
        values.put(StringDecoder.decode(""), song.title);
        values.put(StringDecoder.decode(""), song.favorite);
        values.put(StringDecoder.decode(""), song.artist);
        values.put(StringDecoder.decode(""), song.coverUrl);
        values.put(StringDecoder.decode(""), song.album);
    }

}
