/*
 * Keeps a final reference to the PlayQueueDialog it was created for, set once in the constructor.
 */
package app.dialog;

import app.player.ui.BaseSongAdapter;

/**
 * Row taps of the play queue sheet: {@link BaseSongAdapter#onItemClick} plays the song of the
 * tapped row from the sheet's adapter.
 */
public final class SongClickListener implements BaseSongAdapter.ItemClickListener {

    public final PlayQueueDialog owner;

    public SongClickListener(PlayQueueDialog owner) {
        this.owner = owner;
    }
}
