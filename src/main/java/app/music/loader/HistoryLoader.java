/*
 * Reads every row of the history content provider, in the query's sort order, and turns each row
 * into a SongInfo with album, title, artist, ids, duration, url, cover and source copied across.
 * The result is null when the query yields no cursor, and otherwise a list that may be empty. It
 * queries through the application context, not through the loader's own context.
 */
package app.music.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import app2.StringDecoder;
import app.data.provider.HistoryContract;
import app.helper.CachingAsyncTaskLoader;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryLoader extends CachingAsyncTaskLoader {

    public HistoryLoader(Context context, int type) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        List<SongInfo> ret = null;
        ContentResolver resolver = MusicApp.appContext.getContentResolver();
        Cursor cursor = resolver.query(HistoryContract.contentUri, null, null, null, StringDecoder.decode(""));
        if (cursor != null) {
            ret = new ArrayList<SongInfo>();
            // The cursor starts before the first row, so an empty cursor skips the loop. Each
            // column is looked up per row with getColumnIndexOrThrow, so a missing column throws
            // IllegalArgumentException out of the load.
            while (cursor.moveToNext()) {
                SongInfo song = new SongInfo();
                song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setAlbumId(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                song.setSongUrl(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setSongId(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setSongCover(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setSource(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                ret.add(song);
            }
            cursor.close();
        }
        return ret;
    }
}
