/*
 * Stand-in for base-rvadapter's CommonAdapter (a library not served here): every row has the same
 * layout and is bound by convert(holder, item, position).
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> items) {
        super(context, items);
        addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return true;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void convert(ViewHolder holder, Object item, int position) {
                CommonAdapter.this.convert(holder, (T) item, position);
            }
        });
    }

    /** Binds item to the row's views. */
    public abstract void convert(ViewHolder holder, T item, int position);
}
