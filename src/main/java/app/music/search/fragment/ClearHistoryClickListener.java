package app.music.search.fragment;

import android.view.View;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

public class ClearHistoryClickListener implements View.OnClickListener  {

    public final SearchHistoryFragment fragment;

    public ClearHistoryClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // show dialog
        d.a.a.g_2.a_2 builder = new d.a.a.g_2
                .a_2(fragment.Y);
        builder.a(R.string.md_dialog_warning_title);
        builder.i(R.string.md_dialog_warning_text);
        builder.j(-1);
        builder.g(R.string.md_dialog_warning_cancel);
        builder = builder.f(R.string.md_dialog_warning_confirm);
        builder.b(c.i.b.a_2.b(MusicApp
                .appContext, R.color.dialog_confirm));
        builder.H = c.i.b.a_2.b(MusicApp.appContext,
                R.color.dialog_cancel);
        builder.A = true;
        builder.u = new ClearHistoryDialogListener(fragment);
        builder.v = new DismissDialogListener(fragment);
        d.a.a.g_2 dialog = new d.a.a.g_2(builder);
        dialog.show();
    }

}
