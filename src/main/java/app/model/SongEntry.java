/*
 * Song record built from a SongInfo, together with its source, favorite flag and sort position.
 */
package app.model;

import com.lzx.starrysky.SongInfo;

public class SongEntry {

    public String title;
    public String artist;
    public String album;
    public String coverUrl;
    public String source;
    public int playIndex = 0;
    public int favorite;
    public int sortIndex;

    public String path;
    public String lyricUrl;
    public String url;

    public long duration;
	public int state;
	public long startTime;

    /**
     * Fields are not copied name for name: artist takes songInfo.source, album the streamUrl,
     * coverUrl the pageUrl, path the artist, lyricUrl the albumName and url the songCover. The
     * favorite boolean is stored as 1 or 0.
     */
    public SongEntry(SongInfo songInfo, String source, boolean isFav, int sortIndex) {
        title = songInfo.songName;
        this.source = source;
        artist = songInfo.source;
        album = songInfo.streamUrl;
        coverUrl = songInfo.pageUrl;
        favorite = isFav ? 1 : 0;
        lyricUrl = songInfo.albumName;
        path = songInfo.artist;
        this.sortIndex = sortIndex;
        url = songInfo.songCover;
    }
	
	public SongEntry() {
		
	}
}
