/*
 * Stand-in for the player service of the StarrySky music player library (not served here): the
 * service the app binds. With the notification turned on in the configuration, it shows the song
 * playing (title, artist, cover from the configured image loader) in a notification that opens
 * the configured activity, and removes it when playback stops.
 */
package com.lzx.starrysky.service;

import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.StarrySkyConfig;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lzx.starrysky.SongInfo;

import com.lzx.starrysky.notification.imageloader.ImageLoaderCallBack;
import com.lzx.starrysky.manager.PlaybackStage;

public class MusicService extends Service implements OnPlayerEventListener {

    private static final String TAG = "MusicService";
    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 1;

    private final IBinder binder = new Binder();
    private String coverUrl;
    private Bitmap cover;

    @Override
    public void onCreate() {
        super.onCreate();
        StarrySkyConfig config = StarrySky.config;
        if (config != null && config.openNotification) {
            StarrySky.with().addPlayerEventListener(this, TAG);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        StarrySky.with().removePlayerEventListener(TAG);
        notificationManager().cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public void onPlaybackStageChange(PlaybackStage stage) {
        if (PlaybackStage.STOP.equals(stage.stage)) {
            notificationManager().cancel(NOTIFICATION_ID);
        } else if (stage.songInfo != null && (PlaybackStage.PLAYING.equals(stage.stage)
                || PlaybackStage.PAUSE.equals(stage.stage)
                || PlaybackStage.BUFFERING.equals(stage.stage))) {
            showNotification(stage.songInfo, !PlaybackStage.PAUSE.equals(stage.stage));
            loadCover(stage.songInfo);
        }
    }

    private void showNotification(SongInfo song, boolean playing) {
        NotificationManager manager = notificationManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(playing ? android.R.drawable.ic_media_play
                        : android.R.drawable.ic_media_pause)
                .setContentTitle(song.songName)
                .setContentText(song.artist)
                .setOnlyAlertOnce(true)
                .setOngoing(playing);
        if (cover != null && TextUtils.equals(coverUrl, song.songCover)) {
            builder.setLargeIcon(cover);
        }
        StarrySkyConfig config = StarrySky.config;
        if (config != null && config.notificationConfig != null
                && config.notificationConfig.targetClass != null) {
            Intent intent = new Intent().setClassName(this, config.notificationConfig.targetClass);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, flags));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void loadCover(final SongInfo song) {
        StarrySkyConfig config = StarrySky.config;
        if (config == null || config.imageLoader == null || TextUtils.isEmpty(song.songCover)
                || song.songCover.equals(coverUrl)) {
            return;
        }
        coverUrl = song.songCover;
        cover = null;
        config.imageLoader.loadImage(this, song.songCover, new ImageLoaderCallBack() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                SongInfo current = StarrySky.with().getNowPlayingSongInfo();
                if (current != null && song.songCover.equals(coverUrl) && song.equals(current)
                        && !StarrySky.with().isIdle()) {
                    cover = bitmap;
                    showNotification(current, !StarrySky.with().isPaused());
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }
        });
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
}
