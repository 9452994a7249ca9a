/*
 * Immutable holder for a single song ID string.
 */
package app.playback;

public final class SongRef {
    public final String songId;

    public SongRef(String songId) {
        this.songId = songId;
    }
}
