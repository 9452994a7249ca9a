/*
 * Builds a bottom-sheet dialog whose content view is inflated once, kept on the fragment and
 * reused by later onCreateDialog calls. On the first build it reads the song and song list from
 * the arguments, fills an ad slot from up to three ad sources, sets the title and wires four
 * action buttons. onAttach must store the context before onCreateDialog inflates. onStart expands
 * the sheet, and onDestroy detaches the cached view so that it can be attached again.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.AdViewCache;
import ads.NativeAdManager;
import ads.MoPubNativeHelper;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lzx.starrysky.SongInfo;

import app.music.net.AppSettings;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseSongSheetDialog extends BottomSheetDialogFragment {
    public Context context;
    public View contentView;
    public BottomSheetBehavior behavior;
    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new BottomSheetDialog(getContext(), getTheme());
        // Only the first build inflates and wires the view; a rebuild reuses it unchanged.
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.bottom_sheet_song_action, null);
            // The cast requires every subclass to be SongActionSheet; any other subclass throws
            // ClassCastException here.
            SongActionSheet sheet = (SongActionSheet) this;
            sheet.activity = sheet.getActivity();
            // The arguments must carry a "song" entry, because the title below reads
            // currentSong.songName.
            sheet.currentSong = (SongInfo) sheet.getArguments().getParcelable("song");
            sheet.songList = sheet.getArguments().getParcelableArrayList("songlist");
            sheet.getArguments().getInt("from");
            try {
                FrameLayout adContainer = (FrameLayout) sheet.contentView.findViewById(R.id.fl_ad);
                // Ad sources are tried in order: the native ad manager, then the view cache, then
                // the static native helper, but only when AppSettings.hasAnyAccess returns true.
                View adView = NativeAdManager.getNativeView(sheet.getActivity());
                if (adView == null) {
                    adView = AdViewCache.getCachedView();
                }
                // The fallback view is added as is; the others get wrapped in a frame first.
                boolean fallbackAd;
                if (adView == null && AppSettings.getInstance().hasAnyAccess()) {
                    adView = MoPubNativeHelper.getStaticNativeView();
                    fallbackAd = true;
                } else {
                    fallbackAd = false;
                }
                if (adView != null) {
                    if (!fallbackAd) {
                        View adFrame = LayoutInflater.from(MusicApp.appContext).inflate(R.layout.layout_ad_frame, null);
                        ((FrameLayout) adFrame.findViewById(R.id.ad_frame)).addView(adView);
                        adContainer.removeAllViews();
                        adContainer.addView(adFrame);
                    } else {
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ((TextView) sheet.contentView.findViewById(R.id.title_text)).setText(sheet.currentSong.songName);
            sheet.contentView.findViewById(R.id.download).setOnClickListener(new DownloadClickListener(sheet));
            sheet.contentView.findViewById(R.id.play).setOnClickListener(new PlayListClickListener(sheet));
            sheet.contentView.findViewById(R.id.share).setOnClickListener(new ShareClickListener(sheet));
            sheet.contentView.findViewById(R.id.playlist_add).setOnClickListener(new AddPlaylistClickListener(sheet));
        }
        dialog.setContentView(contentView);
        // BottomSheetDialog places the content inside its own sheet container, so the behavior is
        // taken from the parent, which exists only after setContentView.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setHideable(true);
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        // The height is known only after layout, so the peek height is set in a posted task; using
        // the full height lets the collapsed sheet show all of the content.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(contentView.getHeight());
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Detaching the cached view from its parent lets a later dialog attach it again, since a
        // view that still has a parent cannot be added to another.
        try {
            super.onDestroy();
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // Opens the sheet fully each time the fragment starts; behavior comes from
            // onCreateDialog, and any failure is logged.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating the content view in onCreateDialog.
        this.context = context;
    }
}
