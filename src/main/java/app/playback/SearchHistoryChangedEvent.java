/*
 * Empty EventBus marker class with no fields; only its type matters.
 */
package app.playback;

public final class SearchHistoryChangedEvent {
}
