/*
 * Holds one artist's id, name and album and song counts as plain public fields, all set once
 * through the constructor.
 */
package com.lanlevan.musicplayer.bean;

/**
 * An artist of the songs on the device, as the media store counts them.
 */
public class Artist {
    public long id;
    public String name;
    public int albumCount;
    public int songCount;

    public Artist(long id, String name, int albumCount, int songCount) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }
}
