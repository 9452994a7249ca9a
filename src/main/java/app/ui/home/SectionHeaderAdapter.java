/*
 * Presents another RecyclerView adapter with extra header rows inserted at fixed positions of the
 * combined list. Headers sit in a sparse array keyed by the view type they report, and each holds
 * its view and its combined-list position. Every other position is turned into a wrapped index by
 * subtracting the headers placed before it. View creation, binding and view types go through that
 * translation, while lifecycle and observer calls are forwarded to the wrapped adapter.
 */
package app.ui.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.music.fragments.SectionSongsFragment;

/**
 * Wraps another adapter and places header views between its items.
 */
public class SectionHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * A header row: a ready-made view to show, and its position in the combined list rather than
     * in the wrapped adapter.
     */
    public static class SectionHeader {

        public View view;

        public int position;

        public SectionHeader(View view, int position) {
            this.view = view;
            this.position = position;
        }

    }

    public RecyclerView.Adapter wrappedAdapter;

    public SectionHeaderAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    /**
     * Keys are header view types. They must differ from every view type of the wrapped adapter and
     * from -1, because onCreateViewHolder checks headers first and -1 means "no header".
     */
    public androidx.collection.SparseArrayCompat<SectionHeader> headers = new androidx.collection.SparseArrayCompat<SectionHeader>(10);

    @Override
    public String getSectionName(int position) {
        // Falls back to an empty name when the wrapped adapter isn't a SongAdapter or the lookup
        // throws, so the fast-scroll popup gets no label.
        String sectionName = "";
        try {
            if (wrappedAdapter instanceof SectionSongsFragment.SongAdapter) {
                SectionSongsFragment.SongAdapter songAdapter = (SectionSongsFragment.SongAdapter) wrappedAdapter;
                sectionName = songAdapter.getSectionName(position - headersBefore(position));
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return sectionName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headers.get(viewType, null) != null) {
            // The header's stored view is wrapped as it is; nothing is inflated for header rows.
            return new com.zhy.adapter.recyclerview.base.ViewHolder(parent.getContext(), headers.get(viewType, null).view);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    // Returns the view type of the header placed at the given position, or -1 if there is none
    public final int headerPositionFor(int itemPosition) {
        for (int i = 0; i < headers.size(); i++) {
            SectionHeader sh = headers.valueAt(i);
            if (sh != null && sh.position == itemPosition) {
                return headers.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * Counts headers placed strictly above the position. With headers at 0 and 5, position 3 gives
     * 1 and position 7 gives 2.
     */
    public int headersBefore(int position) {
        int count = 0;
        for (int i = 0; i < headers.size(); i++) {
            SectionHeader sh = headers.valueAt(i);
            if (sh != null && sh.position < position) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (wrappedAdapter != null) {
            count = wrappedAdapter.getItemCount();
            // Each header adds one row on top of the wrapped adapter's items, so 10 items and 2
            // headers give 12.
            return count + headers.size();
        } else {
            return count + headers.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int headerPosition = headerPositionFor(position);
        if (headerPosition != -1) {
            return headerPosition;
        }
        // Example with headers at 0 and 5: position 3 maps to wrapped index 2, and position 6 maps
        // to wrapped index 4.
        int headersBefore = headersBefore(position);
        try {
            return wrappedAdapter.getItemViewType(position - headersBefore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the wrapped adapter throws for the translated index.
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are never bound; their view is shown exactly as stored.
        if (headerPositionFor(position) == -1) {
            int headersBefore = headersBefore(position);
            try {
                wrappedAdapter.onBindViewHolder(holder, position - headersBefore);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // The observer is also registered on the wrapped adapter, so the wrapped adapter's change
        // notifications reach the RecyclerView directly.
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

}
