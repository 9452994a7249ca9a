package app.ui.home;

import android.view.View;

import app.music.net.AppSettings;
import app.dialog.SongActionSheet;

import c.b.a.h_2;

import com.lzx.starrysky.SongInfo;

import d.s.b.e_2;

import java.util.ArrayList;

public class QueueItemClickListener implements View.OnClickListener {

    public final SongQueueAdapter adapter;
    public final SongInfo info;

    public QueueItemClickListener(SongQueueAdapter adapter, SongInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (AppSettings.getInstance().isPremium()) {
            SongActionSheet.newInstance((ArrayList<SongInfo>) adapter.b, info, 1).showSheet(((h_2) adapter.activity).t());
        } else if (adapter.itemClickListener != null) {
            v.setTag(info);
            adapter.itemClickListener.onClick(v);
        } else {
            e_2.d().e(adapter.b, adapter.b.indexOf(info));
        }
    }

}
