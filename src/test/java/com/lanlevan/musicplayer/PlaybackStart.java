/*
 * Extends FreshStart with a working player: before each test it resets the player state, binds
 * StarrySky again, clears the preference entries that break playback, and builds three SongInfo
 * objects whose paths ShadowMediaPlayer can play. Tests drive playback through StarrySky and wait
 * with until, playFrom or playing. Those helpers only run the main looper's due tasks, while
 * explicit idleMainLooper durations move playback time forward.
 */
package com.lanlevan.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.lzx.starrysky.SongInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.dialog.SleepTimerDialog;
import app.helper.LyricsManager;
import app.helper.PlayerNotification;
import app.helper.PrefsHolder;
import app.helper.TimerScheduler;
import com.lanlevan.musicplayer.ui.activitys.EqualizerActivity;
import com.lzx.starrysky.StarrySky;

/**
 * A fresh start with a queue of three local songs the device can play (10 min each), a new player
 * and empty app preferences.
 */
public abstract class PlaybackStart extends FreshStart {

    protected final List<SongInfo> songs = new ArrayList<>();

    @Before
    public void newPlayerAndSongs() throws Exception {
        // The reset also runs before the test, so a player left by a test of another class is
        // dropped before binding.
        forgetPlayer();
        // The player outlives a test in Robolectric's class loader; once bound, MusicApp.onCreate
        // skips binding and so never adds its playback listener: bind as a new process does.
        StarrySky.bindService();
        // Every hidden key is "" here: MusicApp's int under "" would be read as the play mode,
        // the sleep minutes and (as a float) the speed; start from empty preferences.
        PrefsHolder.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().remove("").commit();
        // Runs the work posted by binding before any test starts playback.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 3; i++) {
            SongInfo song = new SongInfo();
            song.setSongId("id" + i);
            song.setSongName("Song " + i);
            song.setArtist("Artist " + i);
            song.setSongUrl("/sdcard/Music/song" + i + ".mp3");
            // The device's part: what each file holds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.songUrl), new ShadowMediaPlayer.MediaInfo(600_000, 0));
            songs.add(song);
        }
    }

    @After
    public void forgetPlayer() throws Exception {
        // control is a static field set by reflection; nulling it drops the player of the previous
        // test.
        Field control = StarrySky.class.getDeclaredField("control");
        control.setAccessible(true);
        control.set(null, null);
        StarrySky.isBound = false;
        // Without a new default EventBus, subscribers registered by a previous test's activities
        // would still receive events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        PlayerNotification.instance = null;
        TimerScheduler.stopTimer();
        SleepTimerDialog.timer = null;
        LyricsManager.currentTask = null;
        // The session id is reset to 0 so the equalizer does not start from a previous test's
        // session.
        EqualizerActivity.audioSessionId = 0;
    }

    /** Runs the main looper until done holds: the play-URL interceptor works on another thread. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of running due tasks and sleeping 10 ms, about five seconds of real
        // time. The looper clock is not advanced, so playback position does not move while
        // waiting.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The last idle and check after the loop let a condition met in the final round still
        // pass.
        ShadowLooper.idleMainLooper();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Plays the queue from the given song, as a tap on a song list does, until it sounds. */
    protected void playFrom(int index) throws InterruptedException {
        StarrySky.with().playMusic(songs, index);
        playing(index);
    }

    /** Waits until the given song of the queue sounds. */
    protected void playing(int index) throws InterruptedException {
        // Both conditions are needed: the player may already report the right song while it is
        // still preparing or paused.
        until(() -> StarrySky.with().isPlaying() && songs.get(index).equals(StarrySky.with().getNowPlayingSongInfo()));
    }

    protected static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The drawable resource an icon shows. */
    protected static int icon(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons compare
        // as R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    protected static <T extends Activity> ActivityController<T> start(Class<T> type) {
        // An explicit intent is built for the type; setup runs the full lifecycle and the idle
        // runs its posted work.
        ActivityController<T> controller = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }
}
