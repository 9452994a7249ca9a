/*
 * Loads audio files from MediaStore's external media table into SongInfo objects, using a fixed
 * projection plus an optional selection, arguments and sort order that callers set as public
 * fields before loading. Rows whose path is null or whose file is no longer on disk are dropped.
 * The result is null on missing permission or on any Throwable, an empty list when the query
 * returns no cursor, and otherwise the remaining rows in cursor order. HomeSectionLoader calls
 * loadInBackground directly to fill its first section.
 */
package app.music.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import app2.StringDecoder;
import app.helper.CachingAsyncTaskLoader;

import androidx.core.content.ContextCompat;

import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalAudioLoader extends CachingAsyncTaskLoader<List<SongInfo>> {

    public String selection = null;

    public String sortOrder = null;

    public String[] selectionArgs = null;

    /**
     * Eleven column names are passed as the query projection, so the lookups below can find only
     * columns from this set.
     */
    public String[] projection = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    public LocalAudioLoader(Context context) {
        super(context);
    }

    @Override
    public List<SongInfo> loadInBackground() {
        List<SongInfo> ret = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (ContextCompat.checkSelfPermission(getContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection, selection, selectionArgs, sortOrder);
                if (cursor != null && cursor.moveToFirst()) {
                    // Looked up once before the loop. A name missing from the cursor yields -1.
                    final int idIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int songIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int artistNameIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int albumIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int albumIdIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int durationIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int dataIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int mimeIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int dateAddedIndex = cursor.getColumnIndex(StringDecoder.decode(""));

                    do {
                        long id = cursor.getLong(idIndex);
                        String name = cursor.getString(songIndex);
                        String artist = cursor.getString(artistNameIndex);
                        String album = cursor.getString(albumIndex);
                        String path = cursor.getString(dataIndex);
                        long albumId = cursor.getLong(albumIdIndex);
                        int duration = cursor.getInt(durationIndex);
                        String mimetype = cursor.getString(mimeIndex);
                        long dateAdded = cursor.getLong(dateAddedIndex);
                        // skip entries whose file no longer exists
                        if (path == null || !(new File(path).exists())){
                            // continue inside a do-while still evaluates cursor.moveToNext(), so
                            // the loop moves to the next row instead of ending or repeating this
                            // one.
                            continue;
                        }
                        SongInfo song = new SongInfo();
                        // Album and artist are set only when not null, so SongInfo's defaults stay
                        // otherwise. The title is set even when it is null.
                        if (album != null) {
                            song.albumName = album;
                        }
                        if (path != null) {
                            song.songUrl = path;
                        }
                        if (artist != null) {
                            song.artist = artist;
                        }
                        song.setSongId(String.valueOf(id));
                        song.setAlbumId(String.valueOf(albumId));
                        song.duration = duration;
                        song.setSongName(name);
                        // Stored as the decimal text of the column's long value, for example 42
                        // becomes "42".
                        song.dateAdded = String.valueOf(dateAdded);
                        ret.add(song);
                    } while (cursor.moveToNext());
                }
                if (cursor == null) {
                    return Collections.emptyList();
                }
            } else {
                return null;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return null;
        } finally {
            // closed on every path: a full read, no rows, or a row that can't be read
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }
}
