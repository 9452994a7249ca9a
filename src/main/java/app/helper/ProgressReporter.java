/*
 * Reads the player's current playback position and pushes it, in milliseconds, to the bubble view
 * controller of the owning PlayerNotification whenever the task runs.
 */
package app.helper;

import java.util.Objects;

public final class ProgressReporter implements Runnable {
    public final PlayerNotification owner;

    @Override
    public final void run() {
        PlayerNotification notification = this.owner;
        Objects.requireNonNull(notification);
        // The long position is narrowed to int, which holds positions up to about 24.8 days.
        int currentPositionMs = (int) com.lzx.starrysky.StarrySky.with().getPlayingPosition();
        notification.bubbleView.controller().position(currentPositionMs);
    }

    public ProgressReporter(PlayerNotification owner) {
        this.owner = owner;
    }
}
