/*
 * Stand-in for the player control of the StarrySky music player library (not served here): the
 * play queue and the one android.media.MediaPlayer that plays it. Before a song plays, the
 * interceptors of the configuration run on a background thread; the song plays when the last one
 * goes on with it. Each stage is published on the main thread to the LiveData and to the
 * listeners added by tag. Repeat modes: 100 in order, 200 one song, 300 shuffle; with loop set,
 * the queue (or the one song) starts again at its end.
 */
package com.lzx.starrysky.control;

import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.StarrySkyConfig;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lib.sky.base.SkyContext;
import lib.sky.base.SkyThread;
import com.lzx.starrysky.intercept.AsyncInterceptor;
import com.lzx.starrysky.intercept.InterceptorCallback;
import lib.sky.player.intercept.InterceptorCallbackImpl;
import com.lzx.starrysky.manager.PlaybackStage;

public class PlayerControl implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final int REPEAT_MODE_NONE = 100;
    public static final int REPEAT_MODE_ONE = 200;
    public static final int REPEAT_MODE_SHUFFLE = 300;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final SkyThread interceptorThread = new SkyThread();
    private final MutableLiveData<PlaybackStage> playbackState = new MutableLiveData<>();
    private final Map<String, OnPlayerEventListener> listeners = new LinkedHashMap<>();
    private final Random random = new Random();

    private List<SongInfo> playList = new ArrayList<>();
    private int index = -1;
    private volatile SongInfo nowPlaying;
    private String stage = PlaybackStage.IDEA;
    private boolean prepared;
    private int request;
    private int repeatMode = REPEAT_MODE_NONE;
    private boolean loop;
    private float speed = 1.0f;
    private boolean finishCurrentSong;
    private boolean stopAtSongEnd;

    private final Runnable timedStop = new Runnable() {
        @Override
        public void run() {
            if (finishCurrentSong && isPlaying()) {
                stopAtSongEnd = true;
            } else {
                stopMusic();
            }
        }
    };

    public PlayerControl() {
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public void playMusic(List<SongInfo> songs, int position) {
        playList = new ArrayList<>(songs);
        playAt(position);
    }

    public void playMusicByInfo(SongInfo song) {
        int position = playList.indexOf(song);
        if (position < 0) {
            playList.add(song);
            position = playList.size() - 1;
        }
        playAt(position);
    }

    public void updatePlayList(List<SongInfo> songs) {
        playList = new ArrayList<>(songs);
        SongInfo current = nowPlaying;
        int position = current == null ? -1 : playList.indexOf(current);
        // When the song playing left the queue, the next one goes on from where it was.
        index = position >= 0 ? position : Math.min(index, playList.size()) - 1;
    }

    public List<SongInfo> getPlayList() {
        return new ArrayList<>(playList);
    }

    public SongInfo getNowPlayingSongInfo() {
        return nowPlaying;
    }

    public String getNowPlayingSongId() {
        SongInfo current = nowPlaying;
        return current == null ? "" : current.songId;
    }

    public void pauseMusic() {
        if (isPlaying()) {
            mediaPlayer.pause();
            publish(PlaybackStage.PAUSE, nowPlaying, 0, null);
        }
    }

    public void restoreMusic() {
        if (prepared && isPaused()) {
            mediaPlayer.start();
            applySpeed();
            publish(PlaybackStage.PLAYING, nowPlaying, 0, null);
        } else if (isIdle()) {
            if (nowPlaying != null) {
                playMusicByInfo(nowPlaying);
            } else {
                playAt(index);
            }
        }
    }

    public void stopMusic() {
        if (isIdle()) {
            return;
        }
        prepared = false;
        mediaPlayer.reset();
        publish(PlaybackStage.STOP, nowPlaying, 0, null);
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return PlaybackStage.PAUSE.equals(stage);
    }

    /** Nothing loaded: before the first song, after a song ended or stopped, after an error. */
    public boolean isIdle() {
        return PlaybackStage.IDEA.equals(stage) || PlaybackStage.STOP.equals(stage)
                || PlaybackStage.ERROR.equals(stage);
    }

    public boolean isSkipToNextEnabled() {
        return nextIndex() >= 0;
    }

    public void skipToNext() {
        playAt(nextIndex());
    }

    public boolean isSkipToPreviousEnabled() {
        return previousIndex() >= 0;
    }

    public void skipToPrevious() {
        playAt(previousIndex());
    }

    public void setRepeatMode(int repeatMode, boolean isLoop) {
        this.repeatMode = repeatMode;
        this.loop = isLoop;
    }

    public void seekTo(long position) {
        if (prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public long getPlayingPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0L;
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    /** Playback speed: the given one, or the present one times the given one when refer is set. */
    public void onDerailleur(boolean refer, float multiple) {
        speed = refer ? speed * multiple : multiple;
        if (isPlaying()) {
            applySpeed();
        }
    }

    /** Stops playback after the given time (0 cancels), or at the end of the song then playing. */
    public void stopByTimedOff(long time, boolean isFinishCurrSong) {
        mainHandler.removeCallbacks(timedStop);
        stopAtSongEnd = false;
        if (time > 0) {
            finishCurrentSong = isFinishCurrSong;
            mainHandler.postDelayed(timedStop, time);
        }
    }

    public LiveData<PlaybackStage> playbackState() {
        return playbackState;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        listeners.put(tag, listener);
    }

    public void removePlayerEventListener(String tag) {
        listeners.remove(tag);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        player.start();
        applySpeed();
        publish(PlaybackStage.PLAYING, nowPlaying, 0, null);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        SongInfo finished = nowPlaying;
        publish(PlaybackStage.IDEA, finished, 0, null);
        if (stopAtSongEnd) {
            stopAtSongEnd = false;
            return;
        }
        if (repeatMode == REPEAT_MODE_ONE) {
            if (loop) {
                playAt(index);
            }
            return;
        }
        playAt(nextIndex());
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        prepared = false;
        player.reset();
        publish(PlaybackStage.ERROR, nowPlaying, what, "MediaPlayer error " + what + ", " + extra);
        return true;
    }

    private int nextIndex() {
        int size = playList.size();
        if (size == 0) {
            return -1;
        }
        if (repeatMode == REPEAT_MODE_SHUFFLE && size > 1) {
            return otherRandomIndex(size);
        }
        if (index + 1 < size) {
            return index + 1;
        }
        return loop ? 0 : -1;
    }

    private int previousIndex() {
        int size = playList.size();
        if (size == 0) {
            return -1;
        }
        if (repeatMode == REPEAT_MODE_SHUFFLE && size > 1) {
            return otherRandomIndex(size);
        }
        if (index - 1 >= 0 && index - 1 < size) {
            return index - 1;
        }
        return loop ? size - 1 : -1;
    }

    private int otherRandomIndex(int size) {
        int position = random.nextInt(size - 1);
        return position >= index ? position + 1 : position;
    }

    private void playAt(int position) {
        if (position < 0 || position >= playList.size()) {
            return;
        }
        index = position;
        runInterceptor(++request, playList.get(position), 0);
    }

    private void runInterceptor(final int playRequest, final SongInfo song, final int position) {
        StarrySkyConfig config = StarrySky.config;
        final List<AsyncInterceptor> interceptors =
                config == null ? Collections.<AsyncInterceptor>emptyList() : config.interceptors;
        if (position >= interceptors.size()) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    prepare(playRequest, song);
                }
            });
            return;
        }
        final InterceptorCallbackImpl callback = new InterceptorCallbackImpl(context(), song,
                new InterceptorCallback() {
                    @Override
                    public void onNext(SongInfo songInfo) {
                        runInterceptor(playRequest, songInfo, position + 1);
                    }

                    @Override
                    public void onInterrupt(Throwable error) {
                        // The song stays unplayed; the interceptor has told the app why.
                    }
                });
        interceptorThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    interceptors.get(position).process(song, interceptorThread, callback);
                } catch (Throwable error) {
                    callback.onInterrupt(error);
                }
            }
        });
    }

    private void prepare(int playRequest, SongInfo song) {
        if (playRequest != request) {
            return;
        }
        nowPlaying = song;
        prepared = false;
        mediaPlayer.reset();
        String url = song.songUrl;
        if (TextUtils.isEmpty(url)) {
            publish(PlaybackStage.ERROR, song, -1, "no play url");
            return;
        }
        try {
            if (url.startsWith("content:") || url.startsWith("android.resource:")) {
                mediaPlayer.setDataSource(context(), Uri.parse(url));
            } else {
                mediaPlayer.setDataSource(url);
            }
            mediaPlayer.prepareAsync();
            publish(PlaybackStage.BUFFERING, song, 0, null);
        } catch (Exception e) {
            mediaPlayer.reset();
            publish(PlaybackStage.ERROR, song, -1, e.toString());
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && speed > 0) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    private void publish(String newStage, SongInfo song, int errorCode, String errorMsg) {
        stage = newStage;
        PlaybackStage playbackStage = new PlaybackStage(newStage, song, errorCode, errorMsg);
        playbackState.setValue(playbackStage);
        for (OnPlayerEventListener listener : new ArrayList<>(listeners.values())) {
            listener.onPlaybackStageChange(playbackStage);
        }
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    private static Context context() {
        return StarrySky.globalContext != null ? StarrySky.globalContext : SkyContext.context;
    }
}
