/*
 * Drives a floating AudioWidget bubble that mirrors the StarrySky player. toggleBubble shows it at
 * a saved or default spot and attaches the widget callbacks, a player stage listener and an
 * EventBus subscription, or hides it and detaches all of them. Stage changes, sticky SongState
 * events and the progress timer then update the widget's play state, position, duration and cover,
 * while its buttons call back into the player. Dragging the widget away (state REMOVED) runs the
 * same teardown as hiding. appContext must be set before the first getInstance call, because the
 * constructor builds the widget and reads preferences through it.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cleveroad.audiowidget.AudioWidget;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity;
import com.lzx.basecode.TimerTaskManager;
import com.lzx.starrysky.SongInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app2.StringDecoder;
import app.playback.SongState;

public class PlayerNotification implements AudioWidget.OnControlsClickListener, AudioWidget.OnWidgetStateChangedListener {
    /**
     * Preference keys for the bubble's last x and y, written on every drag and read back when the
     * bubble is shown.
     */
    public static final String KEY_X = StringDecoder.decode("");
    public static final String KEY_Y = StringDecoder.decode("");
    public static final String TAG = PlayerNotification.class.getSimpleName();
    public static PlayerNotification instance;
    /**
     * Static context the constructor and cover loading depend on; nothing in this class assigns
     * it.
     */
    public static Context appContext;
    public SharedPreferences prefs;
    public AudioWidget bubbleView;
    /**
     * Kept in step by onWidgetStateChanged so hiding can collapse an expanded widget first.
     */
    public boolean expanded = false;
    public TimerTaskManager timer;
    /**
     * Registered under TAG while the bubble is shown and removed with the same tag on hide or
     * removal.
     */
    public com.lzx.starrysky.OnPlayerEventListener playbackListener = new com.lzx.starrysky.OnPlayerEventListener() {
        @Override
        public void onPlaybackStageChange(com.lzx.starrysky.manager.PlaybackStage event) {
            String stage = event.stage;
            int action = -1;
            // hashCode picks the case and equals confirms it, mapping each known stage to an
            // action from 0 to 5; an unknown stage keeps -1 and returns below without touching the
            // widget.
            switch (stage.hashCode()) {
                case -1446859902:
                    if (stage.equals(StringDecoder.decode(""))) {
                        action = 0;
                        break;
                    }
                    break;
                case 66247144:
                    if (stage.equals(StringDecoder.decode(""))) {
                        action = 4;
                        break;
                    }
                    break;
                case 75902422:
                    if (stage.equals(StringDecoder.decode(""))) {
                        action = 2;
                        break;
                    }
                    break;
                case 224418830:
                    if (stage.equals(StringDecoder.decode(""))) {
                        action = 1;
                        break;
                    }
                    break;
                case 2242295:
                    if (stage.equals(StringDecoder.decode(""))) {
                        action = 3;
                        break;
                    }
                    break;
                case 2555906:
                    if (stage.equals(StringDecoder.decode(""))) {
                        action = 5;
                        break;
                    }
                    break;
            }
            // Action 0 skips this block and only stops the widget at the end; action 1 starts
            // progress updates and the widget, then returns; actions 2 to 5 stop progress updates,
            // pause the widget and fall through to the final stop.
            if (action != 0) {
                if (action == 1) {
                    TimerTaskManager timerTaskManager = PlayerNotification.this.timer;
                    if (timerTaskManager != null) {
                        timerTaskManager.startToUpdateProgress();
                    }
                    AudioWidget bubble = PlayerNotification.this.bubbleView;
                    if (bubble != null) {
                        bubble.controller().start();
                        PlayerNotification.this.bubbleView.controller().start();
                    }
                    return;
                }
                AudioWidget bubble;
                if (action != 2) {
                    if (action != 3 && action != 4 && action != 5) {
                        return;
                    }
                    // For actions 3 to 5 the timer and widget are used without null checks,
                    // relying on the constructor having set both.
                    PlayerNotification.this.timer.stopToUpdateProgress();
                    bubble = PlayerNotification.this.bubbleView;
                } else {
                    TimerTaskManager timerTaskManager = PlayerNotification.this.timer;
                    if (timerTaskManager != null) {
                        timerTaskManager.stopToUpdateProgress();
                    }
                    bubble = PlayerNotification.this.bubbleView;
                    if (bubble == null) {
                        return;
                    }
                }
                bubble.controller().pause();
            }
            // Reached by actions 0, 2, 3, 4 and 5.
            PlayerNotification.this.bubbleView.controller().stop();
        }
    };

    /**
     * Double-checked lazy singleton on the class lock; the first call builds the widget, so
     * appContext must already be set then.
     */
    public static PlayerNotification getInstance() {
        if (instance == null) {
            synchronized (PlayerNotification.class) {
                if (instance == null) {
                    instance = new PlayerNotification();
                }
            }
        }
        return instance;
    }

    public PlayerNotification() {
        // The widget is built once here and reused across every show and hide cycle.
        this.bubbleView = new AudioWidget.Builder(appContext).build();
        this.prefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        this.timer = new TimerTaskManager();
        // Progress task bound to this instance; it is started and stopped by the stage listener,
        // refreshNotification and both teardown paths.
        this.timer.setUpdateProgressTask(new ProgressReporter(this));
    }

    @Override
    public boolean onPlayPauseClicked() {
        // While playing, pauses the player and resets the widget with start then stop; otherwise
        // pauses the widget first, resumes the player and then starts the widget.
        if (com.lzx.starrysky.StarrySky.with().isPlaying()) {
            com.lzx.starrysky.StarrySky.with().pauseMusic();
            this.bubbleView.controller().start();
            this.bubbleView.controller().stop();
        } else {
            this.bubbleView.controller().pause();
            com.lzx.starrysky.StarrySky.with().restoreMusic();
            this.bubbleView.controller().start();
        }
        return false;
    }

    @Override
    public void onNextClicked() {
        // The player is asked first so a skip that would do nothing becomes a toast instead.
        if (com.lzx.starrysky.StarrySky.with().isSkipToNextEnabled()) {
            com.lzx.starrysky.StarrySky.with().skipToNext();
        } else {
            MusicUtils.showToastRes(R.string.no_next_song);
        }
    }

    @Override
    public void onWidgetStateChanged(AudioWidget.State state) {
        // REMOVED runs the same detachment as hiding, inside a try so a partly attached state only
        // logs; any other state only updates expanded.
        if (state == AudioWidget.State.REMOVED) {
            this.expanded = false;
            String str = TAG;
            StringDecoder.decode("");
            try {
                this.bubbleView.controller().stop();
                this.bubbleView.controller().onControlsClickListener(null);
                this.bubbleView.controller().onWidgetStateChangedListener(null);
                this.timer.stopToUpdateProgress();
                // Removed by TAG, the same tag toggleBubble registered it with.
                com.lzx.starrysky.StarrySky.with().removePlayerEventListener(str);
                EventBus.getDefault().unregister(this);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else if (state == AudioWidget.State.EXPANDED) {
            this.expanded = true;
        } else {
            this.expanded = false;
        }
    }

    @Override
    public boolean onPlaylistClicked() {
        // Collapses the panel, then hides the bubble through the full toggleBubble(false)
        // teardown.
        this.bubbleView.collapse();
        toggleBubble(false);
        return false;
    }

    @Override
    public void onNextLongClicked() {
    }

    @Override
    public void onPreviousLongClicked() {
    }

    @Override
    public void onPreviousClicked() {
        // Skipping back is guarded like skipping forward, with any exception from the player
        // logged.
        try {
            if (com.lzx.starrysky.StarrySky.with().isSkipToPreviousEnabled()) {
                com.lzx.starrysky.StarrySky.with().skipToPrevious();
            } else {
                MusicUtils.showToastRes(R.string.no_previous_song);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onPlaylistLongClicked() {
    }

    @Override
    public void onAlbumLongClicked() {
    }

    @Override
    public void onPlayPauseLongClicked() {
    }

    @Override
    public void onWidgetPositionChanged(int x, int y) {
        // Saved on every move; apply writes in the background, and the next show reads these
        // values as its starting spot.
        this.prefs.edit().putInt(KEY_X, x).putInt(KEY_Y, y).apply();
    }

    /**
     * A null songInfo falls back to the now-playing song, and if neither exists nothing changes.
     * With playing true, a paused player shows its current position while a running one starts at
     * 0; both branches then set the duration, start progress updates and start the widget. The
     * cover is then reset to the default and replaced by a circle-cropped Glide load of songCover,
     * or of album art built from albumId when songCover is empty.
     */
    public final void refreshNotification(boolean playing, SongInfo songInfo) {
        if (songInfo == null) {
            songInfo = com.lzx.starrysky.StarrySky.with().getNowPlayingSongInfo();
        }
        if (songInfo != null) {
            if (playing) {
                if (com.lzx.starrysky.StarrySky.with().isPaused()) {
                    this.bubbleView.controller().pause();
                    // Position and duration are cast from long to int, so values above
                    // Integer.MAX_VALUE milliseconds, about 24.8 days, would wrap.
                    this.bubbleView.controller().position((int) com.lzx.starrysky.StarrySky.with().getPlayingPosition());
                } else {
                    this.bubbleView.controller().start();
                    this.bubbleView.controller().position(0);
                }
                this.bubbleView.controller().duration((int) com.lzx.starrysky.StarrySky.with().getDuration());
                this.timer.startToUpdateProgress();
                this.bubbleView.controller().start();
            }
            AudioWidget bubble = this.bubbleView;
            if (bubble != null) {
                // The default cover goes in first so the previous song's art does not stay while
                // the new one loads.
                bubble.controller().albumCover(appContext.getDrawable(R.drawable.default_bubble_cover));
            }
            // Both requests are sized to this dimension so the loaded bitmap matches the bubble.
            int dimensionPixelSize = appContext.getResources().getDimensionPixelSize(R.dimen.media_bubble_size);
            RequestBuilder request;
            CustomTarget<Bitmap> target;
            if (TextUtils.isEmpty(songInfo.songCover)) {
                // albumId is a string here and is converted with parseLongSafe before building the
                // album art URI.
                request = Glide.with(appContext).asBitmap().placeholder(R.drawable.default_bubble_cover)
                        .load(MusicUtils.buildAlbumArtUri(MusicUtils.parseLongSafe(songInfo.albumId)))
                        .override(dimensionPixelSize, dimensionPixelSize)
                        .centerCrop()
                        .apply(new RequestOptions().circleCrop());
                target = new CustomTarget() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                        if (PlayerNotification.this.bubbleView != null) {
                            PlayerNotification.this.bubbleView.controller().albumCover(PlayerNotification.appContext.getDrawable(R.drawable.default_bubble_cover));
                        }
                    }

                    @Override
                    public void onResourceReady(Object obj, Transition transition) {
                        Bitmap bitmap = (Bitmap) obj;
                        AudioWidget bubble = PlayerNotification.this.bubbleView;
                        if (bubble != null) {
                            bubble.controller().albumCoverBitmap(bitmap);
                        }
                    }
                };
            } else {
                request = Glide.with(appContext).asBitmap().placeholder(R.drawable.default_bubble_cover)
                        .load(songInfo.songCover)
                        .override(dimensionPixelSize, dimensionPixelSize)
                        .centerCrop()
                        .apply(new RequestOptions().circleCrop());
                // Same target behaviour as above, for covers loaded straight from songCover.
                target = new CustomTarget() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                        if (PlayerNotification.this.bubbleView != null) {
                            PlayerNotification.this.bubbleView.controller().albumCover(PlayerNotification.appContext.getDrawable(R.drawable.default_bubble_cover));
                        }
                    }

                    @Override
                    public void onResourceReady(Object obj, Transition transition) {
                        Bitmap bitmap = (Bitmap) obj;
                        AudioWidget bubble = PlayerNotification.this.bubbleView;
                        if (bubble != null) {
                            bubble.controller().albumCoverBitmap(bitmap);
                        }
                    }
                };
            }
            // Each call starts a fresh request with a new target, and either callback updates the
            // shared widget.
            request.into(target);
        }
    }

    /**
     * Does nothing on M and later without overlay permission. Showing needs a now-playing song and
     * a hidden bubble; the default spot is 100 dp from the right and 250 dp from the bottom, so on
     * a 1080-pixel-wide screen at 3x density x is 1080 - 300 = 780. Hiding runs only while shown
     * and undoes every step of showing.
     */
    public final void toggleBubble(boolean show) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(appContext)) {
            if (show) {
                if (com.lzx.starrysky.StarrySky.with().getNowPlayingSongInfo() != null) {
                    AudioWidget bubble = this.bubbleView;
                    if (!bubble.isShown()) {
                        bubble.controller().onControlsClickListener(this);
                        bubble.controller().onWidgetStateChangedListener(this);
                        int x = this.prefs.getInt(KEY_X, MusicUtils.getScreenRealWidth() - MusicUtils.dpToPx(100.0f));
                        int y = this.prefs.getInt(KEY_Y, MusicUtils.getScreenRealHeight() - MusicUtils.dpToPx(250.0f));
                        if (!bubble.isShown()) {
                            bubble.show(x, y);
                        }
                        // Passing null makes refreshNotification look up the now-playing song
                        // itself.
                        refreshNotification(com.lzx.starrysky.StarrySky.with().isPlaying(), null);
                        com.lzx.starrysky.StarrySky.with().addPlayerEventListener(this.playbackListener, TAG);
                        StringDecoder.decode("");
                        EventBus eventBus = EventBus.getDefault();
                        boolean registered;
                        synchronized (eventBus) {
                            // Checked first because registering a subscriber that is already
                            // registered makes EventBus throw.
                            registered = eventBus.isRegistered(this);
                        }
                        if (!registered) {
                            // Registering also delivers the last sticky SongState at once, so a
                            // bubble shown mid-song catches up immediately.
                            EventBus.getDefault().register(this);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            AudioWidget bubble = this.bubbleView;
            if (bubble.isShown()) {
                // An expanded widget is collapsed before it is stopped, detached and hidden.
                if (this.expanded) {
                    bubble.collapse();
                }
                this.bubbleView.controller().stop();
                this.bubbleView.controller().onControlsClickListener(null);
                bubble.controller().onWidgetStateChangedListener(null);
                bubble.hide();
                this.timer.stopToUpdateProgress();
                com.lzx.starrysky.StarrySky.with().removePlayerEventListener(TAG);
                StringDecoder.decode("");
                // Matches the register in the show path, so a later show can register again.
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onAlbumClicked() {
        Context context = MusicApp.appContext;
        int i = MusicPlayerActivity.DEFAULT_TAB;
        try {
            Intent intent = new Intent(context, MusicPlayerActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Sticky, main-thread delivery lets the widget be touched directly. A prepared song resets the
     * widget to stopped at position 0 and reloads the cover with playing false, so no progress
     * updates start here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateUI(SongState songState) {
        if (songState.isPrepared) {
            this.bubbleView.controller().stop();
            this.bubbleView.controller().position(0);
            SongInfo songInfo = songState.song;
            if (songInfo != null) {
                refreshNotification(false, songInfo);
            }
        }
    }
}
