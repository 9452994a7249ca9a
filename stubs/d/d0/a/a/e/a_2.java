/*
 * Stand-in for base-rvadapter's ItemViewDelegate (a library not served here), under the name
 * the app uses: one kind of row of a MultiItemTypeAdapter (d.d0.a.a.d_2).
 */
package d.d0.a.a.e;

public interface a_2 {
    /** The row's layout. */
    int b();

    /** Whether this delegate shows item. */
    boolean a(Object item, int position);

    /** Binds item to the row's views. */
    void c(c_2 holder, Object item, int position);
}
