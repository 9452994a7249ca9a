/*
 * Empty marker; SectionSongsFragment restarts its current loader when it arrives.
 */
package app.playback;

public final class FileDeletedEvent {
}
