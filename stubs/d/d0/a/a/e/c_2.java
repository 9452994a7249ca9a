/*
 * Stand-in for base-rvadapter's ViewHolder (a library not served here), under the name the app
 * uses: a row and the views found in it by id.
 */
package d.d0.a.a.e;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends RecyclerView.ViewHolder {
    /** The row's view. */
    public final View b;
    private final SparseArray<View> views = new SparseArray<>();

    public c_2(Context context, View itemView) {
        super(itemView);
        b = itemView;
    }

    /** The view with this id in the row. */
    @SuppressWarnings("unchecked")
    public <V extends View> V c(int id) {
        View view = views.get(id);
        if (view == null) {
            view = b.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
