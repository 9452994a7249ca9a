/*
 * Immutable snapshot of playback state: the loading and prepared flags plus the SongInfo they
 * describe.
 */
package app.playback;

import com.lzx.starrysky.SongInfo;

public final class SongState {
    public final boolean isLoading;
    public final boolean isPrepared;
    public final SongInfo song;

    public SongState(boolean isLoading, boolean isPrepared, SongInfo song) {
        this.isLoading = isLoading;
        this.isPrepared = isPrepared;
        this.song = song;
    }
}
