/*
 * Keeps one single-thread scheduled executor and the future of one pending timer; stopTimer
 * cancels that future only when running is set, and Task just calls stopTimer when it fires.
 */
package app.helper;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class TimerScheduler {

    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    public static ScheduledFuture timerFuture;
    public static volatile boolean running = false;

    public static void stopTimer(){
        if (running) {
            // cancel(true) also interrupts the timer if it is running.
            timerFuture.cancel(true);
        }
        running = false;
    }

    public static class Task implements Runnable {

        public Task(Context appContext) {
        }

        @Override
        public void run() {
            try {
                stopTimer();
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }
}
