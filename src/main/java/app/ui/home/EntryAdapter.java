package app.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.core.model.Entry;

import d.d0.a.a.a_2;
import d.d0.a.a.e.c_2;

import java.util.List;
import com.lanlevan.musicplayer.R;

public class EntryAdapter extends a_2 {

    public RecyclerView recyclerView;
    public View.OnClickListener itemClickListener;

    public EntryAdapter(Context context, int resourceId, List<? extends Entry> data, RecyclerView recyclerView) {
        super(context, resourceId, data);
        this.recyclerView = recyclerView;
    }

    @Override
    public void c(c_2 helper, Object object, int position) {
        final Entry entry = (Entry) object;
        helper.itemView.setOnClickListener(new EntryClickListener(this, entry));
        final TextView nameView = helper.c(R.id.name_text);
        nameView.setText(entry.name);
        final View deleteButton = helper.c(R.id.delete);
        deleteButton.setOnClickListener(new EntryDeleteListener(EntryAdapter.this, entry));
    }

}
