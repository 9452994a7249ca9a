package app.playback;

public final class QueueEntry {
}
