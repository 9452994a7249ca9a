/*
 * Turns stored song records into SongInfo objects that the player can use. getSongs converts only
 * the files in the download folder. querySongs lists the download records first and then adds
 * folder songs it does not already hold. toSongInfo decides per entry whether the local file
 * exists and points the song's id and url at that file if it does, or at the remote url if it does
 * not.
 */
package lib.media;

import android.content.Context;
import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.provider.TrackDao;
import app.model.SongEntry;

/**
 * The songs the app keeps on the device: the files saved in its download folder, and those
 * together with the download records (the list the local-songs screen shows), as player songs.
 */
public final class SongStorage {

    /** The songs saved in the download folder. */
    public static List<SongInfo> getSongs() {
        return toSongs(c.w.AppHelpers.getDownloadedSongs(MusicApp.appContext));
    }

    /** The download records followed by the songs saved in the download folder. */
    public static List<SongInfo> querySongs(Context context) {
        List<SongInfo> songs = new ArrayList<>();
        // Records come first, and they keep the order the DAO returns them in.
        List<SongEntry> records = TrackDao.getAll();
        if (records != null) {
            songs.addAll(toSongs(records));
        }
        for (SongInfo song : toSongs(c.w.AppHelpers.getDownloadedSongs(context))) {
            // A folder song is skipped when the list already holds one equal to it by
            // SongInfo.equals.
            if (!songs.contains(song)) {
                songs.add(song);
            }
        }
        return songs;
    }

    private static List<SongInfo> toSongs(List<SongEntry> entries) {
        List<SongInfo> songs = new ArrayList<>();
        if (entries != null) {
            for (SongEntry entry : entries) {
                songs.add(toSongInfo(entry));
            }
        }
        return songs;
    }

    /** A player song for a download record or a saved file: it plays the file when it is there. */
    public static SongInfo toSongInfo(SongEntry entry) {
        SongInfo song = new SongInfo();
        // Saved only when the path is non-empty and names an existing regular file; a deleted file
        // makes this false.
        boolean saved = !TextUtils.isEmpty(entry.path) && new File(entry.path).isFile();
        // The id is the file path when saved, otherwise the url, or the title when the url is
        // empty; e.g. a record whose file was deleted but that has a url gets the url.
        song.setSongId(saved ? entry.path : (!TextUtils.isEmpty(entry.url) ? entry.url : entry.title));
        song.setSongName(entry.title);
        song.setArtist(entry.artist);
        song.setAlbumName(entry.album);
        song.setSongCover(entry.coverUrl);
        song.setSource(entry.source);
        song.lyrics = entry.lyricUrl;
        // The duration is narrowed from long to int.
        song.duration = (int) entry.duration;
        song.downloaded = saved;
        // For a saved song the url and the id are both the file path; otherwise the url is the
        // remote one, even when it is empty.
        song.setSongUrl(saved ? entry.path : entry.url);
        return song;
    }
}
