package app.playback;

public final class LyricsRequest {
}
