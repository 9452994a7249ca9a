/*
 * Handles a tap on the clear-history view below the history list by asking for confirmation in a
 * dialog hosted by the fragment's activity. The confirm button hands off to
 * ClearHistoryDialogListener, which empties the list and the stored history. The cancel button
 * hands off to DismissDialogListener, which only closes the dialog.
 */
package app.music.search.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

public class ClearHistoryClickListener implements View.OnClickListener  {

    /**
     * Passed on to both button callbacks, so the confirm path can reach the fragment's list and
     * views.
     */
    public final SearchHistoryFragment fragment;

    public ClearHistoryClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // show dialog
        MaterialDialog.Builder builder = new MaterialDialog
                .Builder(fragment._mActivity);
        builder.title(R.string.md_dialog_warning_title);
        builder.content(R.string.md_dialog_warning_text);
        builder.titleColor(Color.WHITE);
        builder.positiveText(R.string.md_dialog_warning_confirm);
        builder = builder.negativeText(R.string.md_dialog_warning_cancel);
        builder.positiveColor(ContextCompat.getColor(MusicApp
                .appContext, R.color.dialog_confirm));
        builder.negativeColor(ContextCompat.getColor(MusicApp.appContext,
                R.color.dialog_cancel));
        // autoDismiss closes the dialog after either button, and each callback also calls dismiss
        // itself.
        builder.autoDismiss(true);
        builder.onPositive(new ClearHistoryDialogListener(fragment));
        builder.onNegative(new DismissDialogListener(fragment));
        builder.build().show();
    }

}
