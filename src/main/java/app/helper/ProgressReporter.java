package app.helper;

import java.util.Objects;

public final class ProgressReporter implements Runnable {
    public final PlayerNotification owner;

    @Override
    public final void run() {
        PlayerNotification notification = this.owner;
        Objects.requireNonNull(notification);
        int currentPositionMs = (int) d.s.b.e_2.d().z();
        ((d.g.a.q_2) notification.bubbleView.e).e(currentPositionMs);
    }

    public ProgressReporter(PlayerNotification owner) {
        this.owner = owner;
    }
}
