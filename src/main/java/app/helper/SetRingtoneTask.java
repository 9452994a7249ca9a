/*
 * Makes the given audio file the default ringtone. It looks the path up in MediaStore. An existing
 * row is updated and its URI is built from its id; otherwise a new row is inserted with the path,
 * title and flags. The resulting URI goes to RingtoneManager and done records success, and the
 * cursor is closed on every path.
 */
package app.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import app2.StringDecoder;

import com.lanlevan.musicplayer.MusicApp;

import java.io.File;

public final class SetRingtoneTask implements Runnable {

    public final File file;
    public final String title;
    // whether the run set the ringtone
    public boolean done;

    public SetRingtoneTask(File file, String title) {
        this.file = file;
        this.title = title;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            String absolutePath = file.getPath();

            // getContentUriForPath picks the internal or external audio table by where the path
            // lives.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(absolutePath);
            ContentResolver resolver = MusicApp.appContext.getContentResolver();
            cursor = resolver.query(uri, null, StringDecoder.decode(""),
                    new String[] { absolutePath }, null);

            ContentValues values = new ContentValues();

            Uri ringtoneUri = null;

            // Both branches write the same four boolean flags (one true, three false), so an
            // existing row ends in the same state as a new one.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                values.put(StringDecoder.decode(""), true);
                values.put(StringDecoder.decode(""), false);
                values.put(StringDecoder.decode(""), false);
                values.put(StringDecoder.decode(""), false);
                resolver.update(uri, values, StringDecoder.decode(""),
                        new String[] { absolutePath });
                // Long.valueOf throws on a non-numeric id, which lands in the catch and leaves
                // done false.
                ringtoneUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
            } else {
                values.put(StringDecoder.decode(""), absolutePath);
                values.put(StringDecoder.decode(""), title);
                values.put(StringDecoder.decode(""), StringDecoder.decode(""));
                values.put(StringDecoder.decode(""), true);
                values.put(StringDecoder.decode(""), false);
                values.put(StringDecoder.decode(""), false);
                values.put(StringDecoder.decode(""), false);
                ringtoneUri = resolver.insert(uri, values);
            }

            // insert may return null, in which case the ringtone is unchanged and done stays
            // false.
            if (ringtoneUri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(MusicApp.appContext,
                        RingtoneManager.TYPE_RINGTONE, ringtoneUri);
                done = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
