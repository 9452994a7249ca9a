/*
 * Shows the owner's pull-to-refresh spinner; the song loader posts it to the UI thread when a load
 * starts.
 */
package app.music.fragments;

public class RefreshStartRunnable implements Runnable {

    public final SongListFragment owner;

    public RefreshStartRunnable(SongListFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(true);
    }

}
