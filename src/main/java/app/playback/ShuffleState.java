package app.playback;

public final class ShuffleState {
}
