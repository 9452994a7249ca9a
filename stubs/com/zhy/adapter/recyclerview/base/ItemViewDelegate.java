/*
 * Stand-in for base-rvadapter's ItemViewDelegate (a library not served here): one kind of row of a
 * MultiItemTypeAdapter.
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate {
    /** The row's layout. */
    int getItemViewLayoutId();

    /** Whether this delegate shows item. */
    boolean isForViewType(Object item, int position);

    /** Binds item to the row's views. */
    void convert(ViewHolder holder, Object item, int position);
}
