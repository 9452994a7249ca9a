// Stand-in for TaskScheduler's Task (a background-task library that the registry doesn't serve).
// TaskScheduler runs doInBackground on its threads; the result, the failure or the cancel of the
// latest run arrives on the main thread, and a cancelled run delivers nothing else.
package com.silencedut.taskscheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public abstract class Task<T> {
    private int run;
    private boolean pending;
    private boolean cancelled;
    private Future<?> future;

    public abstract T doInBackground() throws InterruptedException;

    public abstract void onSuccess(T result);

    public void onFail(Throwable error) {
    }

    public void onCancel() {
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    synchronized void start(ExecutorService pool) {
        final int id = ++run;
        pending = true;
        cancelled = false;
        future = pool.submit(() -> {
            try {
                T result = doInBackground();
                TaskScheduler.runOnUIThread(() -> {
                    if (deliver(id)) {
                        onSuccess(result);
                    }
                });
            } catch (Throwable error) {
                TaskScheduler.runOnUIThread(() -> {
                    if (deliver(id)) {
                        onFail(error);
                    }
                });
            }
        });
    }

    synchronized void cancel() {
        if (!pending) {
            return;
        }
        pending = false;
        cancelled = true;
        future.cancel(true);
        TaskScheduler.runOnUIThread(this::onCancel);
    }

    private synchronized boolean deliver(int id) {
        if (id != run || !pending) {
            return false;
        }
        pending = false;
        return true;
    }
}
