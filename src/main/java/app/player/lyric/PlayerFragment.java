/*
 * Drives the main player screen: play and pause, previous and next, repeat mode, seek bar, cover,
 * title and artist, a rotating cover, an audio visualizer and an overflow menu. onViewCreated
 * binds the views and listeners, restores the saved play mode, and attaches a TimerTaskManager
 * running ProgressUpdateTask. It then observes StarrySky's playback state through playbackListener
 * and registers for sticky SongState events. A prepared SongState refreshes the text, cover and
 * lyrics through updateSongInfo, while playbackListener starts and stops the progress timer, the
 * rotation and the visualizer. currentSong is the shared song that every handler reads.
 */
package app.player.lyric;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Lifecycle;
import c.w.AppHelpers;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity;
import com.lanlevan.musicplayer.ui.widget.MyLineBarVisualizer;
import com.lanlevan.musicplayer.ui.widget.MyLoadingProgressBar;
import com.lanlevan.musicplayer.ui.widget.PlayPauseView;
import com.lzx.basecode.TimerTaskManager;
import com.lzx.starrysky.SongInfo;

import app.http.request.RequestExecutor;
import app2.StringDecoder;
import app.helper.AppPrefs;
import app.helper.BitmapCallback;
import app.helper.LyricsManager;
import app.helper.MusicUtils;
import app.helper.PlayerMenuListener;
import app.helper.PrefsHolder;
import app.playback.SongState;
import app.music.net.AppSettings;
import app.dialog.PlayQueueDialog;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.StarrySky;

import de.hdodenhof.circleimageview.CircleImageView;

import me.yokeyword.fragmentation.SupportFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for main player controls.
 */
public class PlayerFragment extends SupportFragment {

    /**
     * Song the screen shows: the now-playing song, else the first playlist entry, replaced by each
     * prepared SongState that carries a song; while null, the click handlers do nothing.
     */
    public SongInfo currentSong;
    public static final int DEFAULT_MODE = 0;

    public PlayPauseView playPauseView;
    public ImageView repeatButton;
    public ImageView nextButton;
    public ImageView previousButton;
    public MyLoadingProgressBar loadingView;
    public TextView songNameView;
    public TextView artistView;

    public ImageView albumArt;

    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekBar seekBar;
    public CircleImageView albumImage;
    public View videoButton;
    public ImageView moreButton;
    /**
     * Spins albumImage once every 20 seconds; the playback callbacks pause and resume it rather
     * than restart it, so the angle is kept across pauses.
     */
    public ObjectAnimator mRotateAnimator;

    /**
     * Runs ProgressUpdateTask between startToUpdateProgress and stopToUpdateProgress calls; it is
     * created in onViewCreated, which the seek bar listener relies on.
     */
    public TimerTaskManager progressTimer;

    /**
     * Opens MusicEQActivity for currentSong; updateSongInfo shows and enables the button only for
     * entries with a page address, the video source and a premium user.
     */
    public View.OnClickListener videoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (currentSong != null) {
                MusicEQActivity.launch(_mActivity, currentSong);
            }

        }
    };

    public MyLineBarVisualizer visualizer;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        visualizer = (MyLineBarVisualizer) view.findViewById(R.id.visualizer);
        visualizer.setColor(ContextCompat.getColor(MusicApp.appContext, R.color.music_color));
        visualizer.setDensity(70.0F);

        videoButton = view.findViewById(R.id.videoButton);
        videoButton.setOnClickListener(videoClickListener);

        moreButton = (ImageView) view.findViewById(R.id.moreButton);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (currentSong != null) {
                        new PlayQueueDialog(_mActivity, currentSong).show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // Clears Glide's memory cache each time the view is created, before any cover is loaded
        // below.
        com.bumptech.glide.Glide.get(MusicApp.appContext).clearMemory();

        // likeButton and albumArt are looked up in the activity rather than in this fragment's
        // view, so they must be in the activity's layout.
        _mActivity.findViewById(R.id.likeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                me.yokeyword.fragmentation.SupportActivity mContext = _mActivity;
                SongInfo currentSong = PlayerFragment.this.currentSong;

                /**
                 * Show popup menu.
                 *
                 */

                if (currentSong != null) {

                    PopupMenu popupMenu = new PopupMenu(mContext, v);
                    popupMenu.getMenuInflater().inflate(R.menu.player_popup_menu, popupMenu.getMenu());

                    // Visibility rules: delete shows for premium or trial users but is always
                    // hidden for local songs, which get pinLock instead. For example, a local song
                    // for a premium user shows pinLock and no delete.
                    if (AppSettings.getInstance().isPremiumOrTrial()) {
                        popupMenu.getMenu().findItem(R.id.delete).setVisible(true);
                    } else {
                        popupMenu.getMenu().findItem(R.id.delete).setVisible(false);
                    }
                    if (currentSong.isLocal()) {
                        popupMenu.getMenu().findItem(R.id.pinLock).setVisible(true);
                        popupMenu.getMenu().findItem(R.id.delete).setVisible(false);
                    } else {
                        popupMenu.getMenu().findItem(R.id.pinLock).setVisible(false);
                    }
                    PlayerMenuListener playerMenu = new PlayerMenuListener(currentSong, mContext);

                    popupMenu.setOnMenuItemClickListener(playerMenu);

                    popupMenu.show();
                }

            }
        });

        albumArt = (ImageView) _mActivity.findViewById(R.id.albumArt);
        songNameView = (TextView) view.findViewById(R.id.songNameView);
        artistView = (TextView) view.findViewById(R.id.artistView);
        currentTimeView = (TextView) view.findViewById(R.id.timeView);
        seekBar = (SeekBar) view.findViewById(R.id.songProgressBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek here; without the fromUser check, the timer's own
                // setProgress calls would seek the player back to where it already is.
                if (fromUser)
                    StarrySky.with().seekTo(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the timer while the thumb is held keeps ProgressUpdateTask from moving
                // it back to the playing position; on release, the timer restarts and playback
                // seeks to the final position.
                progressTimer.stopToUpdateProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressTimer.startToUpdateProgress();
                StarrySky.with().seekTo(seekBar.getProgress());
            }
        });
        totalTimeView = (TextView) view.findViewById(R.id.totalTimeView);
        repeatButton = (ImageView) view.findViewById(R.id.repeatButton);
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play modes: 0 repeat all, 1 repeat one, 2 shuffle
                int mode = (AppPrefs.getPlayMode() + 1) % 3;

                PrefsHolder.getInstance(MusicApp.appContext).putInt(StringDecoder.decode(""), mode);
                switch (mode) {
                    case 0:
                        StarrySky.with().setRepeatMode(PlayerControl.REPEAT_MODE_NONE, false);
                        MusicUtils.showShortToastRes(R.string.playmode_repeat_all);
                        repeatButton.setImageResource(R.drawable.ic_repeat);
                        break;

                    case 1:
                        StarrySky.with().setRepeatMode(PlayerControl.REPEAT_MODE_ONE, true);
                        MusicUtils.showShortToastRes(R.string.playmode_repeat_one);
                        repeatButton.setImageResource(R.drawable.ic_repeat_one);
                        break;

                    case 2:
                        StarrySky.with().setRepeatMode(PlayerControl.REPEAT_MODE_SHUFFLE, false);
                        MusicUtils.showShortToastRes(R.string.playmode_shuffle);
                        repeatButton.setImageResource(R.drawable.ic_shuffle);
                        break;
                }
            }
        });
        // Applies the stored mode on each view creation without a toast; a stored value other than
        // 0, 1 or 2 leaves both the player mode and the icon as they are.
        switch (AppPrefs.getPlayMode()) {
            case 0:
                StarrySky.with().setRepeatMode(PlayerControl.REPEAT_MODE_NONE, false);
                repeatButton.setImageResource(R.drawable.ic_repeat);
                break;

            case 1:
                StarrySky.with().setRepeatMode(PlayerControl.REPEAT_MODE_ONE, true);
                repeatButton.setImageResource(R.drawable.ic_repeat_one);
                break;

            case 2:
                StarrySky.with().setRepeatMode(PlayerControl.REPEAT_MODE_SHUFFLE, false);
                repeatButton.setImageResource(R.drawable.ic_shuffle);
                break;
        }

        nextButton = (ImageView) view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the end of the queue only a toast is shown; previousButton handles the start
                // of the queue the same way.
                if (StarrySky.with().isSkipToNextEnabled()) {
                    StarrySky.with().skipToNext();
                } else {
                    MusicUtils.showShortToastRes(R.string.end_of_queue);
                }
            }
        });
        playPauseView = (PlayPauseView) view.findViewById(R.id.playButton);

        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three cases: an idle player starts currentSong from scratch, a playing one is
                // paused, and any other state is resumed with restoreMusic.
                if (StarrySky.with().isIdle()) {
                    try {
                        if (currentSong != null) {
                            StarrySky.with().playMusicByInfo(currentSong);
                            playPauseView.play();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if (StarrySky.with().isPlaying()) {
                    StarrySky.with().pauseMusic();
                    playPauseView.pause();
                } else {
                    StarrySky.with().restoreMusic();
                    playPauseView.play();
                }
            }
        });

        loadingView = (MyLoadingProgressBar) view.findViewById(R.id.loadingView);
        previousButton = (ImageView) view.findViewById(R.id.previousButton);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StarrySky.with().isSkipToPreviousEnabled()) {
                    StarrySky.with().skipToPrevious();
                } else {
                    MusicUtils.showShortToastRes(R.string.start_of_queue);
                }
            }
        });
        albumImage = (CircleImageView) view.findViewById(R.id.album_art);
        mRotateAnimator = ObjectAnimator.ofFloat(albumImage, "rotation", 0.f, 359.f);
        mRotateAnimator.setDuration(20000);
        mRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        progressTimer = new TimerTaskManager();
        // Rebind the progress timer to the activity lifecycle
        Lifecycle lifecycle = _mActivity.getLifecycle();
        if (lifecycle != null) {
            lifecycle.removeObserver(progressTimer);
        }
        if (lifecycle != null) {
            lifecycle.addObserver(progressTimer);
        }
        // The task holds this fragment and reads its views on every tick, so the views must be
        // bound before the timer starts.
        progressTimer.setUpdateProgressTask(new ProgressUpdateTask(this));

        StarrySky.with().playbackState().observe(_mActivity, playbackListener);

        // Falls back to the first playlist entry when nothing is playing; with an empty playlist,
        // the views keep their layout defaults.
        boolean hasSong = true;
        currentSong = StarrySky.with().getNowPlayingSongInfo();
        if (currentSong == null) {
            List<SongInfo> playlist = StarrySky.with().getPlayList();
            if (playlist.size() > 0) {
                currentSong = playlist.get(0);
            } else {
                hasSong = false;
            }
        }

        // Registered before the early return so a later prepared SongState can still fill the
        // screen; because the handler is sticky, the last posted state is delivered during this
        // call.
        EventBus.getDefault().register(this);
        if (!hasSong) {
            return;
        }

        updateSongInfo();
        // Brings the controls in line with a player already running when the view is created:
        // playing starts the timer and the playing look, while paused enables the button, shows
        // the paused look and hides the spinner.
        if (StarrySky.with().isPlaying()) {
            progressTimer.startToUpdateProgress();
            if (!playPauseView.isPlaying) {
                playPauseView.play();
            }

        } else if (StarrySky.with().isPaused()) {
            playPauseView.setEnabled(true);
            playPauseView.pause();
            loadingView.setVisibility(View.GONE);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_player, null);
    }


    /**
     * Refreshes the screen from currentSong and the player, and returns at once without a song.
     * Times are written only when positive, so an unknown duration leaves the previous or initial
     * text. It ends by asking the lyric page to reload.
     */
    public final void updateSongInfo() {

        if (currentSong == null) {
            return;
        }

        if (StarrySky.with().getDuration() > 0) {
            totalTimeView.setText(MusicUtils.formatDuration(StarrySky.with().getDuration()));
        }
        if (StarrySky.with().getPlayingPosition() > 0) {
            currentTimeView.setText(MusicUtils.formatDuration(StarrySky.with().getPlayingPosition()));
        }

        // The video button is only offered for video entries of premium users
        if (!TextUtils.isEmpty(currentSong.pageUrl) && "vidseo_ymsic_music".equals(currentSong.source) && AppSettings.getInstance().isPremium()) {
            videoButton.setVisibility(View.VISIBLE);
            videoButton.setEnabled(true);
        } else {
            videoButton.setVisibility(View.GONE);
            videoButton.setEnabled(false);
        }

        // A song with no cover address loads album art by its albumId, parsed with parseLongSafe;
        // otherwise the address is loaded. Both paths fall back to default_songs_king and report
        // to coverLoadCallback.
        if (TextUtils.isEmpty(currentSong.songCover)) {
            MusicUtils.loadAlbumArt(
                    MusicUtils.parseLongSafe(currentSong.albumId), R.drawable.default_songs_king, coverLoadCallback);
        } else {
            MusicUtils.loadImageBitmap(currentSong.songCover,
             R.drawable.default_songs_king, coverLoadCallback);
        }

        songNameView.setText(currentSong.songName);

        if (!TextUtils.isEmpty(currentSong.artist)) {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(currentSong.artist);
        } else {
            artistView.setVisibility(View.GONE);
        }

        // Rotation starts here only while playing; resume keeps the angle a pause left, while
        // start begins again at 0 degrees.
        if (StarrySky.with().isPlaying()) {
            if (mRotateAnimator.isPaused()) {
                mRotateAnimator.resume();
            } else {
                mRotateAnimator.start();
            }
        }
        MusicPlayerActivity activity = (MusicPlayerActivity) _mActivity;
        SongInfo songInfo = currentSong;

        try {
            // The pager item at position 1 is cast to the lyric page; a failed lookup or cast is
            // printed, not thrown, and lyrics are loaded only once that fragment is added.
            LyricFragment fragment = (LyricFragment) activity.pagerAdapter.getItem(1);
            if (fragment.isAdded()) {
                fragment.initLyric(songInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Both callbacks do the same thing: the bitmap goes on the round cover and is passed to
     * AppHelpers.showBlurred for albumArt; failures are printed.
     */
    public BitmapCallback coverLoadCallback = new BitmapCallback() {
        @Override
        public void onCoverLoaded(Bitmap bitmap) {
            try {
                albumImage.setImageBitmap(bitmap);

                AppHelpers.showBlurred(MusicApp.appContext, bitmap, albumArt);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCoverBlurred(Bitmap bitmap) {
            try {
                albumImage.setImageBitmap(bitmap);

                AppHelpers.showBlurred(MusicApp.appContext, bitmap, albumArt);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reacts to StarrySky playback states; every state handled here other than playing stops the
     * progress timer and pauses the rotation.
     */
    public lib.sky.player.PlaybackObserver playbackListener = new lib.sky.player.PlaybackObserver() {

        @Override
        public void onPlaying() {

            if (!playPauseView.isPlaying) {
                playPauseView.play();
            }

            progressTimer.startToUpdateProgress();
            if (mRotateAnimator.isPaused()) {
                mRotateAnimator.resume();
            } else {
                mRotateAnimator.start();
            }

            // Duration is read again here because it may still be unknown when the song is
            // prepared; only a positive value replaces the text.
            long duration = StarrySky.with().getDuration();
            if (duration > 0) {
                totalTimeView.setText(MusicUtils.formatDuration(duration));
            }
            try {
                // The visualizer is rebound only when the session id changes. The old one is
                // released when recording is permitted and one exists, then session 0 hides the
                // bars and any other id attaches to that session. For example, going from session
                // 12 to 0 releases and hides; staying on 12 just shows it again.
                int session = StarrySky.with().getAudioSessionId();

                if (visualizer.getAudioSessionId() != session) {

                    if (AppHelpers.canRecordAudio(MusicApp.appContext) && visualizer.getVisualizer() != null) {
                        visualizer.release();
                    }

                    if (session == 0) {
                        visualizer.setVisibility(View.INVISIBLE);
                    } else {
                        visualizer.setPlayer(session);
                        visualizer.setVisibility(View.VISIBLE);
                    }

                } else {
                    visualizer.setVisibility(View.VISIBLE);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onBuffering() {

            // Buffering also hides the visualizer, which onPlaying shows again.
            progressTimer.stopToUpdateProgress();
            mRotateAnimator.pause();
            visualizer.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPaused() {
            progressTimer.stopToUpdateProgress();
            mRotateAnimator.pause();
        }

        @Override
        public void onStopped() {
            // Stopping resets more than pausing does: the spinner is hidden, the play button is
            // clickable again and the visualizer is hidden.
            playPauseView.pause();

            progressTimer.stopToUpdateProgress();
            mRotateAnimator.pause();
            loadingView.setVisibility(View.GONE);
            playPauseView.setClickable(true);
            visualizer.setVisibility(View.INVISIBLE);

        }

        @Override
        public void onError(int error, String msg) {

            playPauseView.pause();

            mRotateAnimator.pause();
            progressTimer.stopToUpdateProgress();
        }

        @Override
        public void onCompleted(SongInfo songInfo) {
            try {

                // Same release guard as in onPlaying and onDestroyView: only when recording is
                // permitted and a visualizer exists.
                if (AppHelpers.canRecordAudio(MusicApp.appContext) && visualizer.getVisualizer() != null) {
                    visualizer.release();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            playPauseView.pause();
            mRotateAnimator.pause();
            progressTimer.stopToUpdateProgress();
        }
    };


    /**
     * Teardown order: release the visualizer, detach the progress task, unregister from EventBus
     * and cancel the rotation. It then cancels the lyric task held in LyricsManager.currentTask,
     * plus what RequestExecutor holds under the LyricsManager class name.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {

            if (AppHelpers.canRecordAudio(MusicApp.appContext) && visualizer.getVisualizer() != null) {
                visualizer.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        progressTimer.removeUpdateProgressTask();

        EventBus.getDefault().unregister(this);

        this.mRotateAnimator.cancel();

        com.silencedut.taskscheduler.Task<String> currentLoadTask = LyricsManager.currentTask;
        if (currentLoadTask != null) {
            com.silencedut.taskscheduler.TaskScheduler.cancelTask(currentLoadTask);
        }
        RequestExecutor.cancel(LyricsManager.class.getName());
    }

    /**
     * Sticky, main-thread handler that returns until onViewCreated has bound seekBar. A prepared
     * state takes the new song if it has one, resets both times and the progress to the initial
     * display, and refreshes through updateSongInfo. It also hides the visualizer until onPlaying.
     * Failures are dropped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateUI(SongState state) {

        if (state == null) {
            return;
        }

        try {
            if (seekBar == null) {
                return;
            }
            if (state.isPrepared) {

                if (state.song != null) {
                    this.currentSong = state.song;
                }

                if (!playPauseView.isPlaying) {
                    playPauseView.play();
                }
                totalTimeView.setText(getString(R.string.initial_time_display));
                currentTimeView.setText(getString(R.string.initial_time_display));
                seekBar.setProgress(0);

                updateSongInfo();

                visualizer.setVisibility(View.INVISIBLE);

            }

            // While loading, the play button is disabled and the spinner is shown; any other state
            // enables the button and hides the spinner.
            if (state.isLoading) {
                loadingView.setVisibility(View.VISIBLE);
                playPauseView.setEnabled(false);

            } else {
                playPauseView.setEnabled(true);
                loadingView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.getMessage();
        }

    }

    /**
     * The visualizer is disabled while the fragment is paused and re-enabled in onResume, behind
     * the same permission and existence check as its release.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (AppHelpers.canRecordAudio(MusicApp.appContext) && visualizer.getVisualizer() != null) {
                if (visualizer.getVisualizer().getEnabled()) {
                    visualizer.getVisualizer().setEnabled(false);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (AppHelpers.canRecordAudio(MusicApp.appContext) && visualizer.getVisualizer() != null) {
                if (!visualizer.getVisualizer().getEnabled()) {
                    visualizer.getVisualizer().setEnabled(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
