/*
 * Stand-in for base-rvadapter's MultiItemTypeAdapter (a library not served here), under the
 * name the app uses: a RecyclerView adapter over a list whose rows are laid out and bound by
 * the first item view delegate (e.a_2) that claims each item.
 */
package d.d0.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import d.d0.a.a.e.a_2;
import d.d0.a.a.e.c_2;

import java.util.ArrayList;
import java.util.List;

public class d_2<T> extends RecyclerView.Adapter<c_2> {
    /** The context the adapter was made with. */
    public Context d_4;
    /** The items. */
    public List<T> b;
    /** The delegates; a row's view type is its delegate's index. */
    private final List<a_2> delegates = new ArrayList<>();

    public d_2(Context context, List<T> items) {
        d_4 = context;
        b = items;
    }

    /** Adds an item view delegate. */
    public d_2<T> b(a_2 delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).a(b.get(position), position)) {
                return i;
            }
        }
        throw new IllegalStateException("No item view delegate for position " + position);
    }

    @Override
    public c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new c_2(d_4, LayoutInflater.from(parent.getContext())
                .inflate(delegates.get(viewType).b(), parent, false));
    }

    @Override
    public void onBindViewHolder(c_2 holder, int position) {
        delegates.get(holder.getItemViewType()).c(holder, b.get(position), position);
    }

    @Override
    public int getItemCount() {
        return b == null ? 0 : b.size();
    }
}
