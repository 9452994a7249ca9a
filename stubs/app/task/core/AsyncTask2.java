// Stand-in for the background-task library that the registry doesn't serve (a TaskScheduler-style
// task; the code also names it d.y.a.d_2, task.AsyncTask2 and app.async.task.AsyncTask2).
// TaskExecutor runs doInBackground on its threads; the result, the failure or the cancel of the
// latest run arrives on the main thread, and a cancelled run delivers nothing else.
package app.task.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public abstract class AsyncTask2<T> {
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
                TaskExecutor.runOnMainThread(() -> {
                    if (deliver(id)) {
                        onSuccess(result);
                    }
                });
            } catch (Throwable error) {
                TaskExecutor.runOnMainThread(() -> {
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
        TaskExecutor.runOnMainThread(this::onCancel);
    }

    private synchronized boolean deliver(int id) {
        if (id != run || !pending) {
            return false;
        }
        pending = false;
        return true;
    }
}
