/*
 * Shows the lyrics for the now-playing song and keeps them in step with playback changes.
 * onViewCreated binds the views, makes tapping a lyric line seek playback, and makes the detail
 * button open an edit dialog. It then loads lyrics for the current song and registers for
 * SongState events, and each prepared state reloads the lyrics through initLyric. initLyric picks
 * a loader from the song's source and hands it weak references to the views. It first cancels
 * whatever download is held in the shared static slot LyricsManager.currentTask, which
 * PlayerFragment also cancels when its own view is destroyed.
 */
package app.player.lyric;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import app.helper.CachedLyricsTask;
import app.helper.LogTag;
import app.helper.LrcDownloadTask;
import app.helper.LyricsManager;
import app.helper.LyricsTask;
import app.playback.SongState;
import app.music.net.AppSettings;
import app.dialog.EditSongDialog;
import com.lzx.starrysky.StarrySky;

import me.yokeyword.fragmentation.SupportFragment;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LyricFragment extends SupportFragment {

    public static final String TAG = LogTag.class.getSimpleName();

    public TextView titleView;

    /**
     * Null until onViewCreated runs; initLyric returns early and ProgressUpdateTask skips the time
     * update while it is null.
     */
    public LrcView lrcView;

    public View lrcContainer;

    public TextView detailButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        titleView = (TextView) view.findViewById(R.id.title_view);

        LrcView lrcView = (LrcView) view.findViewById(R.id.lrcView);
        this.lrcView = lrcView;
        // Tapping the play control beside a lyric line seeks playback to that line's time.
        lrcView.setOnPlayClickListener(new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(long time) {
                StarrySky.with().seekTo(time);
                return true;
            }
        });

        this.lrcContainer = view.findViewById(R.id.lrcContainer);
        detailButton = (TextView) view.findViewById(R.id.detailButton);

        // setFlags replaces every paint flag, which clears antialiasing, so it is switched back on
        // in the next call; the underline makes the button read as a link.
        detailButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        detailButton.getPaint().setAntiAlias(true);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens when no song is playing, and any failure while building the dialog
                // is printed rather than thrown out of the click.
                try {
                    SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo();
                    if (songInfo != null) {
                        me.yokeyword.fragmentation.SupportActivity activity = _mActivity;
                        EditSongDialog editSongDialog = new EditSongDialog(activity, songInfo, LyricFragment.this);
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                        builder.customView(editSongDialog.view, false);
                        (editSongDialog.dialog = builder.build()).getWindow().setBackgroundDrawableResource(R.color.transparent);
                        editSongDialog.dialog.show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // Initial load for the song already playing; the try keeps a failure here from skipping
        // the EventBus registration below.
        try {
            initLyric(StarrySky.with().getNowPlayingSongInfo());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // This has to come after the views are bound: the handler is sticky, so the last posted
        // SongState is delivered during this call and may run initLyric, which needs those views.
        EventBus.getDefault().register(this);
    }

    /**
     * Chooses how to fetch lyrics from songInfo.source. For example, source "kusgou_music" with
     * songId "123" cancels the running task and starts an LrcDownloadTask for "123". An unmatched
     * source falls to a search by name and artist when AppSettings reports any access; otherwise
     * the no-lyrics label is shown.
     */
    public void initLyric(SongInfo songInfo) {

        // Returns quietly when called before onViewCreated or without a song, leaving the screen
        // as it was.
        if (lrcContainer == null || lrcView == null || songInfo == null) {

            new StringBuilder("songInfo == null ").append(lrcContainer).append(" songInfo ").append(songInfo).toString();

            return;
        }
        // Reset shared by every branch: the container is shown, the detail button hidden and any
        // old label cleared, and each branch then adjusts visibility.
        this.lrcContainer.setVisibility(View.VISIBLE);
        this.detailButton.setVisibility(View.GONE);

        this.lrcView.setLabel("");

        String channel = songInfo.source;

        // For this source, songInfo.lyrics is plain text shown in titleView instead of the timed
        // LrcView.
        if ("jamesdndo_music".equals(channel)) {

            titleView.setVisibility(View.VISIBLE);
            lrcView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(songInfo.lyrics)) {
                titleView.setText(songInfo.lyrics);
            }
            lrcContainer.setVisibility(View.GONE);

        } else if ("xmsi_music".equals(channel) && !TextUtils.isEmpty(songInfo.lyrics)) {

            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);

            // Here songInfo.lyrics is handed to CachedLyricsTask as its address; the branch is
            // taken only when it is non-empty, otherwise the later checks decide.
            String url = songInfo.lyrics;

            // Only one lyric download runs at a time
            com.silencedut.taskscheduler.Task<String> previousTask = LyricsManager.currentTask;
            if (previousTask != null) {
                com.silencedut.taskscheduler.TaskScheduler.cancelTask(previousTask);
            }
            // The task is stored in the static slot in the same expression that executes it, so
            // the next initLyric call or PlayerFragment.onDestroyView can cancel it. Weak
            // references let the views be collected if the fragment goes away mid-download.
            com.silencedut.taskscheduler.TaskScheduler.execute(LyricsManager.currentTask = new CachedLyricsTask(
                    url,
                    new WeakReference<>(this.lrcView),
                    new WeakReference<>(this.lrcContainer)));

        } else if ("kusgou_music".equals(channel)) {

            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);

            // These sources are looked up by songId rather than by name and artist.
            String keyword = songInfo.songId;

            com.silencedut.taskscheduler.Task<String> previousTask = LyricsManager.currentTask;
            if (previousTask != null) {
                com.silencedut.taskscheduler.TaskScheduler.cancelTask(previousTask);
            }
            com.silencedut.taskscheduler.TaskScheduler.execute(LyricsManager.currentTask = new LrcDownloadTask(
                    keyword,
                    new WeakReference<>(this.lrcView),
                    new WeakReference<>(this.lrcContainer)));

        } else if ("kuswo_music".equals(channel)) {

            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);

            String keyword = songInfo.songId;

            com.silencedut.taskscheduler.Task<String> previousTask = LyricsManager.currentTask;
            if (previousTask != null) {
                com.silencedut.taskscheduler.TaskScheduler.cancelTask(previousTask);
            }
            com.silencedut.taskscheduler.TaskScheduler.execute(LyricsManager.currentTask = new LyricsTask(
                    keyword,
                    new WeakReference<>(this.lrcView),
                    new WeakReference<>(this.lrcContainer)));

        } else if (AppSettings.getInstance().hasAnyAccess()) {

            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            LrcView lrcView = this.lrcView;
            // Loading empty lyric text keeps the previous song's lines from showing while the
            // search runs.
            lrcView.loadLrc("");

            // Searches by song name and artist, and also gets a weak reference to the detail
            // button, which was hidden at the start of initLyric.
            LyricsManager.loadLyrics(songInfo.songName,
                    songInfo.artist,
                    new WeakReference<>(this.lrcView),
                    new WeakReference<>(this.lrcContainer),
                    new WeakReference<>(detailButton),
                    "",
                    ""
            );

        }
        else {
            // no lyrics source for this song
            lrcContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            lrcView.setLabel(getString(R.string.no_lyrics));
        }

    }

    /**
     * Sticky, main-thread handler: only prepared states reload lyrics, so loading updates leave
     * the current lyrics untouched; failures are printed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateUI(SongState state) {

        try {
            if (state.isPrepared) {
                initLyric(state.song);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework adds the returned view to its
        // container.
        return inflater.inflate(R.layout.fragment_music_lyric, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call at the end of onViewCreated, so a recreated view is
        // registered only once at a time.
        EventBus.getDefault().unregister(this);
    }
}
