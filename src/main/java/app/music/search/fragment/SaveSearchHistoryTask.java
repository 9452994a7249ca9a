/*
 * Upserts one search keyword into the history content provider. It first queries for rows that
 * match the keyword. If any exist, their time column is set to now; otherwise a new row with the
 * keyword and the current time is inserted.
 */
package app.music.search.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lanlevan.musicplayer.MusicApp;

import app2.StringDecoder;
import app.data.provider.SearchHistoryContract;

public class SaveSearchHistoryTask implements Runnable {

    public final String keyword;

    public SaveSearchHistoryTask(SearchHistoryFragment fragment, String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // check for the record in the database
        String key = keyword;
        ContentResolver resolver = MusicApp.appContext.getContentResolver();
        Uri uri = SearchHistoryContract.contentUri;
        // search in the database
        Cursor cursor = resolver.query(uri, null, StringDecoder.decode(""),
                new String[]{key}, null);
        // With a null cursor nothing is updated or inserted.
        if (cursor == null) return;

        if (cursor.getCount() > 0) {
            // update input time
            ContentValues values = new ContentValues(1);
            values.put(StringDecoder.decode(""),
                    System.currentTimeMillis());
            // Every row that the update selection matches for this keyword gets the same new time
            // in milliseconds.
            MusicApp.appContext.getContentResolver().update(uri, values,
                    StringDecoder.decode(""),
                    new String[]{key});
        }
        else {
            // insert a new record
            ContentValues values = new ContentValues(2);
            values.put(StringDecoder.decode(""),
                    System.currentTimeMillis());
            values.put(StringDecoder.decode(""), key);
            MusicApp.appContext.getContentResolver().insert(uri, values);
        }
        // The cursor is used only for its count and is closed after the write.
        cursor.close();
    }
}
