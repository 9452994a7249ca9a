package app.playback;

public final class SongMetadata {
}
