package app.playback;

public final class PlayerEvent {
}
