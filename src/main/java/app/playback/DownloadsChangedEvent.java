/*
 * Empty EventBus marker that SongSaver posts; LocalSongsFragment reloads on it.
 */
package app.playback;

public final class DownloadsChangedEvent {
}
