/*
 * Empty marker class, posted and received purely by its type.
 */
package app.playback;

public final class SpeedChangedEvent {
}
