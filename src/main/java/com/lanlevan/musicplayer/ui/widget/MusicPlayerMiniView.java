/*
 * Shows a compact now-playing bar with spinning cover art, title, artist, a progress bar,
 * play/pause and next buttons, and a loading spinner that stands in for the play controls. State
 * arrives three ways: the player's playbackState drives playerListener, sticky SongState events on
 * EventBus drive onUpdateData, and the host's lifecycle drives onResume and onPause through the
 * shared paused flag. onFinishInflate wires all of this and binds the initial song, and
 * onDetachedFromWindow removes the progress task, the EventBus subscription and the rotation.
 * Tapping the bar outside its buttons opens MusicPlayerActivity.
 */
package com.lanlevan.musicplayer.ui.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity;
import com.lzx.basecode.TimerTaskManager;
import com.lzx.starrysky.SongInfo;

import lib.sky.player.PlaybackObserver;
import com.lzx.starrysky.StarrySky;

import app.helper.MusicUtils;
import app.playback.SongState;
import app.player.ui.MiniPlayerProgressTask;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayerMiniView extends LinearLayout implements LifecycleObserver {


    public ImageView coverImage;
    public ImageView nextButton;
    public ImageView playPauseButton;

    public TextView titleView;
    public TextView artistView;
    public ProgressBar progressBar;
    public View playArea;

    /**
     * Song last passed to bindSong. When the player is idle, the play area replays this song, and
     * it stays null if nothing was ever bound.
     */
    public SongInfo currentSong;

    public TimerTaskManager timerTaskManager;
    public ObjectAnimator rotateAnimator;
    /**
     * True between the host's ON_PAUSE and ON_RESUME. While it is set, onPlaying and bindSong
     * leave the progress ticks and cover rotation stopped.
     */
    public boolean paused = false;
    public MyLoadingProgressBar loadingProgressBar;

    public MusicPlayerMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the setup from onFinishInflate, so the timer task and EventBus no longer hold
        // this view after it leaves the window.
        timerTaskManager.removeUpdateProgressTask();
        EventBus.getDefault().unregister(this);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ((me.yokeyword.fragmentation.SupportActivity) getContext()).getLifecycle().addObserver(this);
        loadingProgressBar = findViewById(R.id.progressBar);
        playArea = findViewById(R.id.play_area);
        playArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An idle player has nothing loaded, so the tap starts currentSong and does
                // nothing if it is null. Otherwise the tap toggles between pause and restore,
                // keeping the cover rotation and the icon in step.
                if (StarrySky.with().isIdle()) {
                    try {
                        if (currentSong != null) {
                            StarrySky.with().playMusicByInfo(currentSong);
                            playPauseButton.setImageResource(R.drawable.ic_pause);
                        }
                    } catch (Throwable ignored) {
                        // do not crash
                        ignored.printStackTrace();
                    }
                } else {
                    if (StarrySky.with().isPlaying()) {
                        StarrySky.with().pauseMusic();
                        rotateAnimator.pause();
                        playPauseButton.setImageResource(R.drawable.ic_play);
                    } else {
                        StarrySky.with().restoreMusic();
                        rotateAnimator.resume();
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                    }
                }
            }
        });
        timerTaskManager = new TimerTaskManager();
        // The task is given this view. playerListener, onResume and onPause start and stop it
        // through this manager.
        timerTaskManager.setUpdateProgressTask(new MiniPlayerProgressTask(this));
        progressBar = findViewById(R.id.progress);
        titleView = findViewById(R.id.title);
        artistView = findViewById(R.id.subtitle);

        coverImage = findViewById(R.id.cover);
        // Going from 0 to 359 degrees in 30000 ms with a linear interpolator turns the cover about
        // 12 degrees per second. Because it ends at 359 rather than 360, the restart frame at 0
        // does not repeat the last frame.
        rotateAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 0, 359);
        rotateAnimator.setDuration(30000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限旋转
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART); // 每次从头开始旋转

        nextButton = findViewById(R.id.next_button);
        playPauseButton = findViewById(R.id.play_pause_button);

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the player reports no next song, a toast is shown instead of skipping.
                if (StarrySky.with().isSkipToNextEnabled()) {
                    StarrySky.with().skipToNext();
                } else {
                    MusicUtils.showLongToastRes(R.string.cannot_skip_tip);
                }
            }
        });

        StarrySky.with().playbackState().observe((me.yokeyword.fragmentation.SupportActivity) getContext(), playerListener);
        // Initial state is taken from the now-playing song if there is one, otherwise from the
        // first play-list entry with a play icon, otherwise the bar hides until a later bindSong
        // shows it. Progress ticking starts here only when playback is already under way.
        SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo();
        if (songInfo != null) {
            bindSong(songInfo);
            if (StarrySky.with().isPlaying()) {
                timerTaskManager.startToUpdateProgress();
                playPauseButton.setImageResource(R.drawable.ic_pause);
            } else playPauseButton.setImageResource(R.drawable.ic_play);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_play);
            List<SongInfo> songList = StarrySky.with().getPlayList();
            if (songList.size() > 0) {
                bindSong(songList.get(0));
            } else setVisibility(GONE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the context is an Activity. The player screen slides in with
                // enter_bottom, and 0 gives this screen no exit animation.
                Activity parent = (Activity) getContext();
                Intent intent = new Intent(parent, MusicPlayerActivity.class);
                parent.startActivity(intent);
                // 分别是进入动画和退出动画
                parent.overridePendingTransition(R.anim.enter_bottom, 0);
            }
        });
        // registered last, so the sticky loading state finds the views
        EventBus.getDefault().register(this);
    }

    /**
     * Makes the bar visible again. If the song has no image URL, album art is loaded by the parsed
     * id from song.albumId. Rotation starts only when playing and the host is not paused. A paused
     * animator resumes where it stopped; otherwise it starts from 0°.
     */
    public final void bindSong(SongInfo song) {
        // Undoes a GONE state, such as the one onFinishInflate sets when the play list is empty.
        if (getVisibility() == GONE) setVisibility(VISIBLE);
        currentSong = song;
        titleView.setText(song.songName);
        artistView.setText(song.artist);
        if (TextUtils.isEmpty(song.songCover)) {
            MusicUtils.loadAlbumArtInto(MusicUtils.parseLongSafe(song.albumId), coverImage, R.drawable
                    .ic_artwork);
        } else {
            MusicUtils.loadImageInto(song.songCover, coverImage, R.drawable.ic_artwork);
        }
        if (!paused) {
            if (StarrySky.with().isPlaying()) {
                if (rotateAnimator.isPaused())
                    rotateAnimator.resume();
                else
                    rotateAnimator.start();
            }
        }
    }

    /**
     * Every callback but onPlaying() and onBuffering() stops ticking, shows the play icon, freezes the cover.
     * Only onPlaying() restarts them, and only while the host is not paused.
     */
    public PlaybackObserver playerListener=new PlaybackObserver() {

        @Override
        public void onStopped() {
            // Unlike onPaused, a stop also hides the loading spinner and re-shows the play area,
            // so stopping during a load does not leave the controls hidden.
            playArea.setVisibility(View.VISIBLE);
            timerTaskManager.stopToUpdateProgress();
            playPauseButton.setImageResource(R.drawable.ic_play);
            rotateAnimator.pause();
            loadingProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPaused() {
            timerTaskManager.stopToUpdateProgress();
            playPauseButton.setImageResource(R.drawable.ic_play);
            rotateAnimator.pause();
        }

        @Override
        public void onPlaying() {
            playPauseButton.setImageResource(R.drawable.ic_pause);
            playArea.setVisibility(View.VISIBLE);
            // The icon and the play area update even while the host is paused. Only the ticking
            // and the rotation wait for onResume.
            if (!paused) {
                timerTaskManager.startToUpdateProgress();
            }
            if (!paused) {
                if (rotateAnimator.isPaused())
                    rotateAnimator.resume();
                else
                    rotateAnimator.start();
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            playArea.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.drawable.ic_play);
            timerTaskManager.stopToUpdateProgress();
            rotateAnimator.pause();
        }

        // Left empty, so buffering keeps whatever icon, ticking and rotation the previous callback
        // set. The loading visuals come from onUpdateData instead.
        @Override
        public void onBuffering() {

        }

        @Override
        public void onCompleted(SongInfo songInfo) {
            timerTaskManager.stopToUpdateProgress();
            playPauseButton.setImageResource(R.drawable.ic_play);
            rotateAnimator.pause();
        }
    };

    /**
     * The register call at the end of onFinishInflate comes after the views are found, so the
     * sticky state is shown at once; the guard skips a state without views. While state.isLoading,
     * the spinner takes the place of the play area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateData(SongState state) {
        if (loadingProgressBar == null || playPauseButton == null) {
            return;
        }
        // A newly prepared song resets the bar to 0 and rebinds the title, artist and cover.
        if (state.isPrepared) {
            progressBar.setProgress(0);
            bindSong(state.song);
        }
        if (state.isLoading) {
            loadingProgressBar.setVisibility(View.VISIBLE);
            playArea.setVisibility(View.GONE);
        } else {
            playArea.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Only a paused animator is resumed here. If rotation never started, it waits for the next
        // onPlaying or bindSong. Both isPlaying checks read the player at the moment of resume.
        paused = false;
        if (StarrySky.with().isPlaying()) {
            if (timerTaskManager != null) {
                timerTaskManager.startToUpdateProgress();
            }
        }
        if (StarrySky.with().isPlaying()) {
            if (rotateAnimator != null) {
                if (rotateAnimator.isPaused())
                    rotateAnimator.resume();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // The flag is set even before the timer exists, so an early ON_PAUSE still keeps onPlaying
        // from starting ticks or rotation.
        paused = true;
        if (timerTaskManager != null) {
            timerTaskManager.stopToUpdateProgress();
        }
        if (StarrySky.with().isPlaying()) {
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.pause();
            }
        }
    }
}
