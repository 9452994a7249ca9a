/*
 * Loads artists from the MediaStore artist table in the background, one Artist per cursor row, in
 * the order the query returns them. Callers may set selection, selectionArgs and sortOrder before
 * the load. They pass straight to the query, where null means no filter and the provider's default
 * order.
 */
package app.music.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import app2.StringDecoder;

import androidx.core.content.ContextCompat;

import com.lanlevan.musicplayer.bean.Artist;
import app.helper.CachingAsyncTaskLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtistLoader extends CachingAsyncTaskLoader {

    public String selection;

    public String[] selectionArgs;

    public String sortOrder;

    public ArtistLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        List<Artist> ret = new ArrayList<>();
        // There are three outcomes: null when the permission is not granted, an empty list when
        // the query returns no cursor, and otherwise a list that is empty when the cursor has no
        // rows.
        if (ContextCompat.checkSelfPermission(getContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    null, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                // Indices are looked up once, before the loop. The null projection puts every
                // column the provider offers into the cursor.
                final int idIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                final int artistNameIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                final int albumIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                final int songIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                do {
                    long id = cursor.getLong(idIndex);
                    String artistName = cursor.getString(artistNameIndex);
                    int albumCount = cursor.getInt(albumIndex);
                    int songCount = cursor.getInt(songIndex);
                    ret.add(new Artist(id, artistName, albumCount, songCount));
                } while (cursor.moveToNext());
            }
            if (cursor == null) {
                return Collections.emptyList();
            }
            cursor.close();
        } else {
            return null;
        }
        return ret;
    }
}
