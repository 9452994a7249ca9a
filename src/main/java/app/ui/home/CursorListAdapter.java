/*
 * Shows cursor rows through SimpleCursorAdapter's column-to-view binding, but catches any
 * Throwable from the cursor calls so the list degrades instead of crashing. Each override
 * delegates to the base class. On failure it returns a neutral value: a null cursor, a zero count,
 * a null item, a zero id, or an empty-list row.
 */
package app.ui.home;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

public class CursorListAdapter extends SimpleCursorAdapter {

    /**
     * The cursor argument is not passed on, so the base starts with null and rows appear only
     * after swapCursor supplies a cursor.
     */
    public CursorListAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, null, from, to, flags);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        try {
            return super.swapCursor(cursor);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    @Override
    public int getCount() {
        try {
            return super.getCount();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            return super.getItem(position);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        try {
            return super.getItemId(position);
        } catch (Throwable throwable) {
            throwable.getMessage();
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            return super.getView(position, convertView, parent);
        } catch (Throwable throwable) {
            // A recycled row is reused if one was offered. Otherwise the empty-list layout is
            // inflated from the application context with no parent.
            throwable.printStackTrace();
            if (convertView == null)
                convertView = LayoutInflater.from(MusicApp.appContext).inflate(R.layout.empty_listview, null);
            return convertView;
        }
    }

}
