// Stand-in for the background-task library that the registry doesn't serve (a TaskScheduler-style
// executor; the code also names it d.y.a.e_2, task.TaskExecutor, util.TaskExecutor,
// app.task.TaskExecutor and app.async.task.TaskExecutor): a thread pool for tasks and runnables,
// and the main Looper's Handler for results and for work posted to the main thread, optionally
// bound to an activity (dropped once it is finishing or destroyed).
package app.task.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });
    private static Handler mainHandler;

    private TaskExecutor() {
    }

    public static void execute(AsyncTask2<?> task) {
        task.start(POOL);
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void cancel(AsyncTask2<?> task) {
        task.cancel();
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void runOnMainThread(Runnable runnable) {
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
