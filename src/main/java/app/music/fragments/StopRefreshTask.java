package app.music.fragments;

public class StopRefreshTask implements Runnable {
    public final PlaylistsFragment f;

    public StopRefreshTask(PlaylistsFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        this.f.refreshLayout.setRefreshing(false);
    }
}
