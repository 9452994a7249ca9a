/*
 * Stand-in for base-rvadapter's HeaderAndFooterWrapper (a library not served here), under the
 * name the app uses: wraps an adapter and shows the footer views after its rows. The app adds
 * footers only, straight into b, keyed by their view type (200000 and up). T, the wrapped
 * adapter's item type, is unused.
 */
package d.d0.a.a.g;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import d.d0.a.a.e.c_2;

public class a_2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The footer views by view type. */
    public final SparseArrayCompat<View> b = new SparseArrayCompat<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;

    @SuppressWarnings("unchecked")
    public a_2(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        this.inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) inner;
    }

    @Override
    public int getItemViewType(int position) {
        int rows = inner.getItemCount();
        return position < rows ? inner.getItemViewType(position) : b.keyAt(position - rows);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View footer = b.get(viewType);
        return footer != null ? new c_2(parent.getContext(), footer) : inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + b.size();
    }
}
