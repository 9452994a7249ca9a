package app.ui.home;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import d.s.b.e_2;

public class SongDeleteListener implements View.OnClickListener {

    public final SongListAdapter adapter;
    public final SongInfo info;

    public SongDeleteListener(SongListAdapter adapter, SongInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.data.remove(info);
            adapter.notifyDataSetChanged();
            e_2.d().f(adapter.data);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
