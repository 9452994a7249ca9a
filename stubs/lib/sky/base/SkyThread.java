/*
 * Stand-in for the interceptor thread of the StarrySky music player library (not served here):
 * the background threads on which the interceptors that run before a song plays do their work.
 */
package lib.sky.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SkyThread {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
