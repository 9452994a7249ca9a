/*
 * Stand-in for base-rvadapter's HeaderAndFooterWrapper (a library not served here): wraps an
 * adapter and shows the footer views after its rows. The app adds footers only, straight into
 * mFootViews, keyed by their view type (200000 and up). T, the wrapped adapter's item type, is
 * unused.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The footer views by view type. */
    public final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;

    @SuppressWarnings("unchecked")
    public HeaderAndFooterWrapper(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        mInnerAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    @Override
    public int getItemViewType(int position) {
        int rows = mInnerAdapter.getItemCount();
        return position < rows ? mInnerAdapter.getItemViewType(position) : mFootViews.keyAt(position - rows);
    }

    /**
     * Footers keep the layout manager's usual span here; the library stretches them across a grid
     * row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View footer = mFootViews.get(viewType);
        return footer != null ? new ViewHolder(parent.getContext(), footer) : mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + mFootViews.size();
    }
}
