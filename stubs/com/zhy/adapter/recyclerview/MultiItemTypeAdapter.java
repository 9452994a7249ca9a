/*
 * Stand-in for base-rvadapter's MultiItemTypeAdapter (a library not served here): a RecyclerView
 * adapter over a list whose rows are laid out and bound by the first item view delegate that
 * claims each item.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /** The context the adapter was made with. */
    public Context mContext;
    /** The items. */
    public List<T> mDatas;
    /** The delegates; a row's view type is its delegate's index. */
    private final List<ItemViewDelegate> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> items) {
        mContext = context;
        mDatas = items;
    }

    /** Adds an item view delegate. */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(mDatas.get(position), position)) {
                return i;
            }
        }
        // Also thrown when no delegate was added; the library then gives the default view type.
        throw new IllegalStateException("No item view delegate for position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mContext, LayoutInflater.from(parent.getContext())
                .inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
