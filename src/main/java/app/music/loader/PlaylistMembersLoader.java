/*
 * Loads the members of one MediaStore playlist, chosen by the id given at construction, as
 * SongInfo objects, using FolderDao's column list as the projection. Members whose path is empty
 * or whose file is gone are dropped. The result is null when the id is 0, when the permission is
 * missing, or when the query or the read throws. Otherwise it is a list, which is empty when the
 * query gives no cursor or no rows.
 */
package app.music.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import app2.StringDecoder;
import app.data.provider.FolderDao;
import app.helper.CachingAsyncTaskLoader;

import androidx.core.content.ContextCompat;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlaylistMembersLoader extends CachingAsyncTaskLoader {

    public long playlistId;

    public PlaylistMembersLoader(Context context, long id) {
        super(context);
        playlistId = id;
    }

    @Override
    public Object loadInBackground() {
        // Read once, so the whole load uses one id even if the field changes during it.
        long playlistId = this.playlistId;
        Cursor cursor;
        String[] columns = FolderDao.columns;
        List<SongInfo> ret = new ArrayList<SongInfo>();
        if (playlistId != 0 && ContextCompat.checkSelfPermission(MusicApp.appContext, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            try {
                cursor = MusicApp.appContext.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri(StringDecoder.decode(""), playlistId),
                        FolderDao.columns, "", null, StringDecoder.decode(""));
                if (cursor != null && cursor.moveToFirst()) {
                    // If the first id column name is absent (-1), a second name is tried, so the
                    // cursor may carry its id under either name.
                    int idIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    if (idIndex == -1) {
                        idIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    }
                    final int songIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int artistNameIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int albumIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int albumIdIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int durationIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    final int pathIndex = cursor.getColumnIndex(StringDecoder.decode(""));

                    do {
                        long id = cursor.getLong(idIndex);
                        String name = cursor.getString(songIndex);
                        String artist = cursor.getString(artistNameIndex);
                        String album = cursor.getString(albumIndex);
                        long albumId = cursor.getLong(albumIdIndex);
                        int duration = cursor.getInt(durationIndex);
                        String path = cursor.getString(pathIndex);
                        // skip members whose file no longer exists
                        if (!(!TextUtils.isEmpty(path) && new File(path).exists())) {
                            // continue in a do-while evaluates moveToNext(), so the loop moves on
                            // to the next member.
                            continue;
                        }
                        SongInfo song = new SongInfo();
                        song.setAlbumName(album);
                        song.setSongUrl(path);
                        song.setArtist(artist);
                        song.setSongId(String.valueOf(id));
                        song.setAlbumId(String.valueOf(albumId));
                        song.duration = duration;
                        song.setSongName(name);
                        ret.add(song);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Also reached when the cursor was null, which gives an empty list, not null.
                return ret;
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
        return null;
    }
}
