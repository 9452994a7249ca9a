package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import app.data.provider.FolderDao;
import app.model.SongList;

import c.n.a.b_2;

import java.util.List;
import java.util.concurrent.Executor;

public class SongChooserDialog extends b_2 {

    public List<SongList> songs;

    @Override
    public Dialog W0(Bundle savedInstanceState) {
        Context context = MusicApp.appContext;
        Executor executor = c.q.b.c_2.h;
        context.getApplicationContext();
        songs = FolderDao.getAll();
        CharSequence[] items = new CharSequence[songs.size() + 1];
        items[0] = u().getResources().getString(R.string.play_selected_duration);
        for (int i = 1; i < items.length; i++) {
            items[i] = songs.get(i - 1).description;
        }
        d.a.a.g_2.a_2 builder = new d.a.a.g_2.a_2(u());
        builder.i(R.string.choose_playlist);
        builder.d(items);
        builder.H = ContextCompat.getColor(MusicApp.appContext, 2131099724);
        builder.e(ContextCompat.getColor(MusicApp.appContext, 2131099735));
        builder.j(-1);
        builder.w = new d.a.a.g_2.d_2() {};
        builder.x = null;
        return new d.a.a.g_2(builder);
    }

    public static SongChooserDialog newInstance(SongInfo song) {
        SongChooserDialog frag = new SongChooserDialog();
        Bundle args = new Bundle();
        args.putParcelable("songs", song);
        frag.L0(args);
        return frag;
    }

}
