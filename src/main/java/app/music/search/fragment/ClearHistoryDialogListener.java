/*
 * Runs when the clear-history dialog is confirmed. The in-memory list and its view are emptied at
 * once on the calling thread, and the stored rows are deleted afterwards on a background task
 * through the content resolver.
 */
package app.music.search.fragment;

import android.view.View;

import com.lanlevan.musicplayer.MusicApp;

import app.data.provider.SearchHistoryContract;

public class ClearHistoryDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    public final SearchHistoryFragment fragment;

    public ClearHistoryDialogListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction click) {
        dialog.dismiss();
        // The adapter was built over this same list, so clearing it in place and then notifying
        // keeps them in step; the list is then hidden because it has no rows.
        fragment.searchHistory.clear();
        // refresh ui
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        fragment.recyclerView.setVisibility(View.GONE);
        // clear database
        Runnable clearTask = new Runnable() {
            @Override
            public void run() {
                // A null selection deletes every row under the history URI.
                MusicApp.appContext.getContentResolver()
                        .delete(SearchHistoryContract.contentUri, null, null);
            }
        };
        com.silencedut.taskscheduler.TaskScheduler.execute(clearTask);
    }
}
