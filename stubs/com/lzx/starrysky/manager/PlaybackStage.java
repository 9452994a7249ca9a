/*
 * Stand-in for the playback stage of the StarrySky music player library (not served here): the
 * stage the player has reached, the song concerned and, for ERROR, the error.
 */
package com.lzx.starrysky.manager;

import com.lzx.starrysky.SongInfo;

public class PlaybackStage {

    public static final String IDEA = "IDEA";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSE = "PAUSE";
    public static final String STOP = "STOP";
    public static final String BUFFERING = "BUFFERING";
    public static final String ERROR = "ERROR";

    public final String stage;
    public final SongInfo songInfo;
    public final int errorCode;
    public final String errorMsg;

    public PlaybackStage(String stage, SongInfo songInfo, int errorCode, String errorMsg) {
        this.stage = stage;
        this.songInfo = songInfo;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
