// Stand-in for TaskScheduler (a background-task library that the registry doesn't serve): a thread pool for tasks and runnables,
// and the main Looper's Handler for results and for work posted to the main thread, optionally
// bound to an activity (dropped once it is finishing or destroyed).
package com.silencedut.taskscheduler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TaskScheduler");
        thread.setDaemon(true);
        return thread;
    });
    private static Handler mainHandler;

    private TaskScheduler() {
    }

    public static void execute(Task<?> task) {
        task.start(POOL);
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void cancelTask(Task<?> task) {
        task.cancel();
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void runOnUIThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void runOnUi(Activity activity, Runnable runnable) {
        postDelayed(activity, runnable, 0L);
    }

    public static void postDelayed(Activity activity, Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                runnable.run();
            }
        }, delayMillis);
    }
}
