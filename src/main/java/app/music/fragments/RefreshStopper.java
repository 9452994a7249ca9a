/*
 * Hides the owner's refresh spinner; the song loader posts it with a 100 ms delay after a load
 * finishes.
 */
package app.music.fragments;

public final class RefreshStopper implements Runnable {

    public final SongListFragment owner;

    public RefreshStopper(SongListFragment owner){
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.refreshLayout.setRefreshing(false);
    }

}
