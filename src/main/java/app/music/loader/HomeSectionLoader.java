/*
 * Builds the home screen's list of song sections in a fixed order: device audio, a SongStorage
 * section for premium or trial users, one section per saved folder, songs from
 * SongStorage.getSongs, and songs from the history provider. Each section is a SongList with a
 * fixed count value, and each added section except the folders gets a string-resource description.
 * Sections whose list is null or empty are left out, except the premium-or-trial section and the
 * folder sections, which are added as they are. Two child loaders are reused by calling their
 * loadInBackground directly on this loader's background thread.
 */
package app.music.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app2.StringDecoder;
import app.music.net.AppSettings;
import app.data.provider.HistoryContract;
import app.data.provider.FolderDao;
import app.helper.CachingAsyncTaskLoader;
import app.model.SongList;

import lib.media.SongStorage;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeSectionLoader extends CachingAsyncTaskLoader {
    /**
     * One instance is shared across all folders. Its keyword is overwritten for each folder, so
     * after a load it holds the last folder's name.
     */
    public SongSearchLoader loader;

    public LocalAudioLoader localAudioLoader;

    public HomeSectionLoader(Context context) {
        super(context);

        loader = new SongSearchLoader(context);
        localAudioLoader = new LocalAudioLoader(context);
    }

    @Override
    public Object loadInBackground() {
        SongList songList;
        List<SongList> ret = new ArrayList<>();

        // Null here means no permission or a failed query. Either way only this section is
        // skipped, not the whole load.
        List<SongInfo> localSongs = localAudioLoader.loadInBackground();
        if (localSongs != null && localSongs.size() > 0) {
            songList = new SongList();
            songList.count = 7;
            songList.description = MusicApp.appContext.getString(R.string.home_top_songs);
            songList.songs = localSongs;
            ret.add(songList);
        }

        // Added without checking the returned list, so this section can be empty or null.
        if (AppSettings.getInstance().isPremiumOrTrial()) {
            songList = new SongList();
            songList.count = 5;
            songList.songs = SongStorage.querySongs(MusicApp.appContext);
            songList.description = MusicApp.appContext.getString(R.string.history);
            ret.add(songList);
        }

        List<SongList> folders = FolderDao.getAll();
        if (folders != null) {
            for (SongList songFolder : folders) {
                // Folders are searched one after another. A folder with an empty name gets null
                // songs, because SongSearchLoader returns null for an empty keyword, and the
                // folder is still added.
                loader.keyword = songFolder.name;
                songFolder.songs = loader.loadInBackground();
                songFolder.count = 4;
                ret.add(songFolder);
            }
        }

        List<SongInfo> cloudSongs = SongStorage.getSongs();
        if (cloudSongs != null && cloudSongs.size() > 0) {
            songList = new SongList();
            songList.count = 2;
            songList.description = MusicApp.appContext.getString(R.string.home_cloud_songs);
            songList.songs = cloudSongs;
            ret.add(songList);
        }

        // Any Throwable while reading drops the whole download list, so this section is omitted
        // while the sections already built are kept.
        List<SongInfo> downloadSongs = null;
        Cursor cursor = null;
        try {
            ContentResolver resolver = MusicApp.appContext.getContentResolver();
            cursor = resolver.query(HistoryContract.contentUri, null, null, null, StringDecoder.decode(""));
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    downloadSongs = new ArrayList<SongInfo>();
                    boolean islocal;
                    // Rows are kept in cursor order. For example, three rows (one local with a
                    // missing file, one local whose file exists, one not local) give two songs.
                    while (cursor.moveToNext()) {
                        SongInfo song = new SongInfo();
                        islocal = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))) == 1;
                        song.downloaded = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))) == 1;
                        song.setSongId(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                        song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                        song.setAlbumId(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                        song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                        song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                        // Only local rows get a song url. Non-local rows are kept by the check
                        // below without one.
                        if (islocal) {
                            song.setSongUrl(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                        }
                        song.setSource(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                        song.setSongCover(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                        song.setPageUrl(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                        song.setStreamUrl(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));

                        // local entries are kept only while their file still exists
                        if ((!TextUtils.isEmpty(song.songUrl) && new File(song.songUrl).exists()) || !islocal) {
                            downloadSongs.add(song);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            downloadSongs = null;
        } finally {
            // closed on every path: a full read, no rows, or a row that can't be read
            if (cursor != null) {
                cursor.close();
            }
        }

        if (downloadSongs != null && downloadSongs.size() > 0) {
            songList = new SongList();
            songList.count = 3;
            songList.description = MusicApp.appContext.getString(R.string.android_downloads);
            songList.songs = downloadSongs;
            ret.add(songList);
        }
        return ret;
    }
}
