/*
 * Forwards a row tap to the adapter's itemClickListener, with the tapped Entry set as the view's
 * tag.
 */
package app.ui.home;

import android.view.View;

import app.music.core.model.Entry;

public class EntryClickListener implements View.OnClickListener {

    public final EntryAdapter adapter;
    public final Entry entry;

    public EntryClickListener(EntryAdapter adapter, Entry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still receives taps.
        if (adapter.itemClickListener != null) {
            view.setTag(entry);
            adapter.itemClickListener.onClick(view);
        }
    }

}
