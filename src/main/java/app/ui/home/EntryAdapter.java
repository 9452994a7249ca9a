/*
 * Binds each Entry to a row that shows its name. A row tap goes through EntryClickListener to the
 * optional itemClickListener, and the delete button goes through EntryDeleteListener. The
 * recyclerView reference is kept so the delete listener can refresh the list after it removes an
 * entry.
 */
package app.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.core.model.Entry;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import com.lanlevan.musicplayer.R;

public class EntryAdapter extends CommonAdapter {

    public RecyclerView recyclerView;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    public View.OnClickListener itemClickListener;

    public EntryAdapter(Context context, int resourceId, List<? extends Entry> data, RecyclerView recyclerView) {
        super(context, resourceId, data);
        this.recyclerView = recyclerView;
    }

    @Override
    public void convert(ViewHolder helper, Object object, int position) {
        final Entry entry = (Entry) object;
        helper.itemView.setOnClickListener(new EntryClickListener(this, entry));
        final TextView nameView = helper.getView(R.id.name_text);
        nameView.setText(entry.name);
        final View deleteButton = helper.getView(R.id.delete);
        deleteButton.setOnClickListener(new EntryDeleteListener(EntryAdapter.this, entry));
    }

}
