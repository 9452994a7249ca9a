package app.playback;

public final class PlaylistEntry {
}
