/*
 * Runnable, posted from PlaylistsFragment.onLoadFinished, that turns off the given fragment's
 * pull-to-refresh spinner.
 */
package app.music.fragments;

public class StopRefreshTask implements Runnable {
    public final PlaylistsFragment fragment;

    public StopRefreshTask(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
