/*
 * Stand-in for base-rvadapter's CommonAdapter (a library not served here), under the name the
 * app uses: every row has the same layout and is bound by c(holder, item, position).
 */
package d.d0.a.a;

import android.content.Context;

import d.d0.a.a.e.c_2;

import java.util.List;

public abstract class a_2<T> extends d_2<T> {

    public a_2(Context context, int layoutId, List<T> items) {
        super(context, items);
        b(new d.d0.a.a.e.a_2() {
            @Override
            public int b() {
                return layoutId;
            }

            @Override
            public boolean a(Object item, int position) {
                return true;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void c(c_2 holder, Object item, int position) {
                a_2.this.c(holder, (T) item, position);
            }
        });
    }

    /** Binds item to the row's views. */
    public abstract void c(c_2 holder, T item, int position);
}
