/*
 * Empty marker; LocalSongsFragment runs SourceLoadRunnable when it arrives.
 */
package app.playback;

public final class FilesChangedEvent {
}
