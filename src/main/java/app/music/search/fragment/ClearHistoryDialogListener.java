package app.music.search.fragment;

import android.view.View;

import com.lanlevan.musicplayer.MusicApp;

import app.data.provider.ImageContract;

public class ClearHistoryDialogListener implements d.a.a.g_2.g_3 {

    public final SearchHistoryFragment fragment;

    public ClearHistoryDialogListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.a.a.g_2 dialog, d.a.a.b_2 click) {
        dialog.dismiss();
        fragment.searchHistory.clear();
        // refresh ui
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        fragment.recyclerView.setVisibility(View.GONE);
        // clear database
        Runnable clearTask = new Runnable() {
            @Override
            public void run() {
                MusicApp.appContext.getContentResolver()
                        .delete(ImageContract.contentUri, null, null);
            }
        };
        d.y.a.e_2.c(clearTask);
    }
}
