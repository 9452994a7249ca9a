/*
 * Hides the home screen's pull-to-refresh spinner, reaching the fragment's refreshLayout through
 * the load task it was given.
 */
package app.home.data;

public class StopRefreshRunnable implements Runnable {

    public final HomeDataLoader loadTask;

    public StopRefreshRunnable(HomeDataLoader loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.fragment.refreshLayout.setRefreshing(false);
    }
}
