/*
 * Stand-in for the song bean of the StarrySky music player library (not served here), with the
 * fields and setters this app gives it. Parcelable, so that a song or a list of songs travels in
 * Intents and Bundles. Two songs are equal when their ids are.
 */
package com.lzx.starrysky;

import android.os.Parcel;
import android.os.Parcelable;

public class SongInfo implements Parcelable {

    /** Song id. */
    public String songId;
    /** Play URL or local file path. */
    public String songUrl;
    /** Title. */
    public String songName;
    /** Artist. */
    public String artist;
    /** Cover image URL. */
    public String songCover;
    /** Resolved stream or download URL. */
    public String streamUrl;
    /** Source page URL, from which the play URL is resolved. */
    public String pageUrl;
    /** Source tag. */
    public String source;
    /** Downloaded (or favourite) flag. */
    public boolean downloaded;
    /** Album id. */
    public String albumId;
    /** Album name. */
    public String albumName;
    /** Lyrics: a URL or the text, by source. */
    public String lyrics;
    /** Duration or track number. */
    public int duration;
    /** Date added or composer. */
    public String dateAdded;

    public SongInfo() {
    }

    protected SongInfo(Parcel in) {
        songId = in.readString();
        songUrl = in.readString();
        songName = in.readString();
        artist = in.readString();
        songCover = in.readString();
        streamUrl = in.readString();
        pageUrl = in.readString();
        source = in.readString();
        downloaded = in.readInt() == 1;
        albumId = in.readString();
        albumName = in.readString();
        lyrics = in.readString();
        duration = in.readInt();
        dateAdded = in.readString();
    }

    /** Whether the song plays from a file on this device rather than from the network. */
    public boolean isLocal() {
        return songUrl != null && !songUrl.isEmpty() && !songUrl.startsWith("http://") && !songUrl.startsWith("https://");
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SongInfo && songId != null && songId.equals(((SongInfo) other).songId);
    }

    @Override
    public int hashCode() {
        return songId == null ? 0 : songId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songUrl);
        dest.writeString(songName);
        dest.writeString(artist);
        dest.writeString(songCover);
        dest.writeString(streamUrl);
        dest.writeString(pageUrl);
        dest.writeString(source);
        dest.writeInt(downloaded ? 1 : 0);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(lyrics);
        dest.writeInt(duration);
        dest.writeString(dateAdded);
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
