/*
 * Searches the playlist-song content provider for rows matching keyword, which is passed as the
 * only selection argument, and maps each row onto a SongInfo. Callers set keyword before each
 * load. An empty or null keyword returns null without querying. Local rows whose file is missing
 * are dropped, while non-local rows are kept whatever their path. A null cursor or no rows gives
 * an empty list. HomeSectionLoader reuses one instance for every folder by resetting keyword.
 */
package app.music.loader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app2.StringDecoder;
import app.data.provider.PlaylistSongContract;
import app.helper.CachingAsyncTaskLoader;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongSearchLoader extends CachingAsyncTaskLoader<List<SongInfo>> {

    public String keyword;

    public SongSearchLoader(Context context) {
        super(context);
    }

    @Override
    public List<SongInfo> loadInBackground() {
        String searchString = keyword;
        if (TextUtils.isEmpty(searchString)) {
            return null;
        }

        List<SongInfo> ret = new ArrayList<>();
        Cursor cursor = MusicApp.appContext.getContentResolver().query(PlaylistSongContract.contentUri, null,
                StringDecoder.decode(""), new String[]{searchString}, StringDecoder.decode(""));
        if (cursor != null && cursor.moveToFirst()) {
            // Looked up once before the loop. The projection is null, so every column the provider
            // offers is in the cursor.
            final int mTITLEIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mARTISTIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mCOMPOSERIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mALBUMIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mFOLDERNAMEIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mDURATIONIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mTRACKINDEX = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mDATAINDEX = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mISLOCALIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mDISPLAIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mALBUMARTIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mMIMETYPEIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            final int mLOVEIndex = cursor.getColumnIndex(StringDecoder.decode(""));

            do {
                String title = cursor.getString(mTITLEIndex);
                String artist = cursor.getString(mARTISTIndex);
                String composer = cursor.getString(mCOMPOSERIndex);
                String album = cursor.getString(mALBUMIndex);
                String folder = cursor.getString(mFOLDERNAMEIndex);
                long duration = cursor.getLong(mDURATIONIndex);
                int track = cursor.getInt(mTRACKINDEX);
                String path = cursor.getString(mDATAINDEX);
                boolean isLocal = cursor.getInt(mISLOCALIndex) == 1;

                String show_name = cursor.getString(mDISPLAIndex);
                String cover = cursor.getString(mALBUMARTIndex);
                String mimetype = cursor.getString(mMIMETYPEIndex);
                boolean isLove = cursor.getInt(mLOVEIndex) == 1;
                // Created before the filter, so a skipped row just discards it. continue in the
                // do-while still calls moveToNext().
                SongInfo songInfo = new SongInfo();
                // local entries are kept only while their file still exists
                if (!(!TextUtils.isEmpty(path) && new File(path).exists()) && isLocal) {
                    continue;
                }
                // Each value is stored as follows: isLove sets downloaded, show_name the source,
                // folder the album name, album the artist, title the song id, duration the album
                // id as text, track the duration, artist the song name, cover the cover, composer
                // dateAdded and mimetype the page url.
                songInfo.downloaded = isLove;
                songInfo.setSource(show_name);
                songInfo.setAlbumName(folder);
                // The song url is set only for local rows, but path always goes into the stream
                // url, so non-local rows still carry it there.
                if (isLocal) {
                    songInfo.setSongUrl(path);
                }
                songInfo.setArtist(album);
                songInfo.setSongId(title);
                songInfo.setAlbumId(String.valueOf(duration));
                songInfo.duration = track;
                songInfo.setSongName(artist);
                songInfo.setSongCover(cover);
                songInfo.dateAdded = composer;
                songInfo.setPageUrl(mimetype);
                songInfo.setStreamUrl(path);
                ret.add(songInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return ret;
    }
}
