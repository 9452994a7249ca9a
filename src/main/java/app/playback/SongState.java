package app.playback;

import com.lzx.starrysky.SongInfo;

public final class SongState {
    public final boolean isPlaying;
    public final boolean isPrepared;
    public final SongInfo song;

    public SongState(boolean isPlaying, boolean isPrepared, SongInfo song) {
        this.isPlaying = isPlaying;
        this.isPrepared = isPrepared;
        this.song = song;
    }
}
