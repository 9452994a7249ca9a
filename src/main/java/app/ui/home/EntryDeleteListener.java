/*
 * Removes an entry from the list at once, then deletes the matching search-history row on a
 * background task and posts an event about the change.
 */
package app.ui.home;

import android.view.View;

import app2.StringDecoder;
import app.data.provider.SearchHistoryContract;
import app.playback.SearchHistoryChangedEvent;
import app.music.core.model.Entry;

import com.lanlevan.musicplayer.MusicApp;

import com.silencedut.taskscheduler.TaskScheduler;
import org.greenrobot.eventbus.EventBus;

public class EntryDeleteListener implements View.OnClickListener {

    public final EntryAdapter adapter;
    public final Entry entry;

    public EntryDeleteListener(EntryAdapter adapter, Entry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        // The list is updated on the UI thread first, so the row disappears before the provider
        // delete finishes.
        adapter.mDatas.remove(entry);
        adapter.recyclerView.getAdapter().notifyDataSetChanged();

        TaskScheduler.execute(new Runnable() {
            public void run() {
                String name = entry.name;
                // The entry's name is the only selection argument. The event is posted only after
                // the delete call returns.
                MusicApp.appContext.getContentResolver().delete(SearchHistoryContract.contentUri, StringDecoder.decode(""), new String[]{name});
                EventBus.getDefault().post(new SearchHistoryChangedEvent());
            }
        });
    }

}
