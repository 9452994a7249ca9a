/*
 * Empty EventBus marker class; subscribers match on its type alone.
 */
package app.playback;

public final class PlaylistsChangedEvent {
}
