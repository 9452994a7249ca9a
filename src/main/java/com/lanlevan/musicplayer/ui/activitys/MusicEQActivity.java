/*
 * Runs a player screen that plays a SongInfo through a VideoView with its own controller, seek
 * bar, title and blurred cover. onCreate wires the views, restores or reads the song and start
 * position, builds the static playList, and applies the saved loop mode. loadSong updates the UI
 * and the ad slot, then hands off to playSong, which plays a local or downloaded file directly or
 * resolves a stream URL on a background Task. The VideoView state listener keeps the play/pause
 * button, spinner and seek bar in step and calls playNext on completion; playNext and playPrevious
 * walk playList by loop mode. Lifecycle methods pause and resume the video, cancel the pending
 * Task, and save the song, index and position.
 */
package com.lanlevan.musicplayer.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.w.AppHelpers;

import com.lormerel.AppRateActivity;
import com.lanlevan.musicplayer.ui.widget.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.widget.PlayPauseView;
import com.lzx.starrysky.SongInfo;

import app.ads.manager.BackupNativeAdManager;
import ads.NativeAdManager;
import ads.VungleAdManager;
import app.ads.natives.fallback.FallbackNativeAd;
import app2.StringDecoder;
import app.adfree.AdFreeManager;
import app.music.net.AppSettings;
import app.music.net.LinkResolver;
import app.music.net.RequestHelper;
import app.music.net.SongResolver;
import app.music.net.SongSaver;
import app.data.provider.DownloadContract;
import app.helper.AppPrefs;
import app.helper.BitmapCallback;
import app.helper.MusicUtils;
import app.helper.UnityAdsHelper;
import app.dialog.SongChooserDialog;
import app.ui.listeners.EqCloseClickListener;
import app.ui.listeners.EqInfoClickListener;
import app.ui.listeners.EqNextClickListener;
import app.ui.listeners.EqPreviousClickListener;
import app.ui.listeners.EqLoopClickListener;
import app.ui.listeners.EqPlayClickListener;
import app.ui.listeners.EqStopClickListener;
import app.notify.core.NotificationListenerManager;
import com.lzx.starrysky.StarrySky;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;

import me.yokeyword.fragmentation.SupportActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicEQActivity extends SupportActivity {
	public static final String TAG = MusicEQActivity.class.getSimpleName();
    public FrameLayout container;

    public Toolbar toolbar;

    public ImageView coverView;

    public VideoView videoView;
    public StandardVideoController videoController;

    public TextView totalTimeView, currentTimeView;
    public SeekBar progressBar;

    public TextView titleView;
    public TextView artistView;
    public View progressView;
    public PlayPauseView playPauseView;
    public ImageView previousButton, nextButton;
    public ImageView loopButton;

    /**
     * Song shown and played now; loadSong replaces it, and the download menu, the retry button and
     * onSaveInstanceState all read it.
     */
    public SongInfo currentSong;
    /**
     * List passed as the "list" extra; it may be null, and onCreate only uses it to build
     * playList.
     */
    public ArrayList<SongInfo> songList;
    /**
     * Both callbacks pass their bitmap through showBlurred into coverView, so a loaded cover and
     * an already-blurred one end up shown the same way.
     */
    public BitmapCallback imageLoadCallback = new BitmapCallback() {
        @Override
        public void onCoverLoaded(Bitmap bitmap) {
			AppHelpers.showBlurred(MusicApp.appContext, bitmap, coverView);
        }

        @Override
        public void onCoverBlurred(Bitmap bitmap) {
			AppHelpers.showBlurred(MusicApp.appContext, bitmap, coverView);
        }
    };
    /**
     * Index into playList; it is restored from saved state, but playNext and playPrevious each
     * recompute it before using it.
     */
    public int currentIndex = 0;
    public Random random = new Random();

    /**
     * True while the user drags the seek bar; onProgress then leaves the bar and time labels
     * alone.
     */
    public boolean isSeeking = false;
    /**
     * Position to jump to once playback reaches STATE_PLAYING, taken from the "time" extra or
     * saved state; zero means no jump, and it is cleared after one use.
     */
    public long seekPosition;
    public boolean isRatePending = false;

    /**
     * Read from the "from" extra (0 when absent); the value 11 makes onDestroy start the rating
     * screen.
     */
    public int fromType;

    /**
     * Static flag, true from onCreate or onResume until onPause, so other code can check it
     * without an instance.
     */
    public static boolean isActive = false;

    /**
     * Static, so every instance shares it; onCreate clears and refills it with songs whose source
     * is "vidseo_ymsic_music", plus the current song in some cases.
     */
    public static ArrayList<SongInfo> playList = new ArrayList<>();

    /**
     * Starts the screen with only the "song" extra, so onCreate builds playList from StarrySky's
     * play list; any Throwable from building or starting the Intent is printed and swallowed.
     */
    public static void launch(Activity activity, SongInfo songInfo) {

        try {
            Intent intent = new Intent(activity, MusicEQActivity.class);
            intent.putExtra("song", songInfo);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as launch but also passes list, which onCreate then filters into playList in place of
     * StarrySky's play list.
     */
    public static void launchWithList(Activity activity, SongInfo songInfo, ArrayList<SongInfo> list) {

        try {
            Intent intent = new Intent(activity, MusicEQActivity.class);
            intent.putExtra("song", songInfo);
            intent.putParcelableArrayListExtra("list", list);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// StarrySky playback is paused first, so it does not run alongside this screen's
		// VideoView.
		isActive = true;
        if (StarrySky.with().isPlaying()) {
            StarrySky.with().pauseMusic();
        }
        NotificationListenerManager.init();

        MusicUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_eqmusicplay);

        container = this.findViewById(R.id.container);

        // init the toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new EqCloseClickListener(this));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.menu_download:
					case R.id.menu_download_ad:
						// Needs a non-empty songUrl, which playSong's onSuccess fills with the
						// resolved URL; the stream URL is set to the same value and the song is
						// marked downloaded before SongSaver stores it.
						if (currentSong != null && !TextUtils.isEmpty(currentSong.songUrl)) {
                            currentSong.setStreamUrl(currentSong.songUrl);
                            currentSong.downloaded = true;
							SongSaver.save(currentSong);

                            AppHelpers.reportDownload(currentSong.songName, currentSong.source);
                        }
						break;

					case R.id.menu_add_playlist:
						SongChooserDialog.newInstance(currentSong).show(getSupportFragmentManager(), "AddToPlaylist");
                        break;

					case R.id.menu_share:
                        MusicUtils.shareSong(currentSong, MusicEQActivity.this);
                        break;
                }
                return false;
            }
        });

        findViewById(R.id.btn_play).setOnClickListener(new EqPlayClickListener(this));

        // cover view
        coverView = findViewById(R.id.iv_cover_image);

        videoView = findViewById(R.id.video_view);
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    // idle
                    case VideoView.STATE_IDLE:
                        progressBar.setProgress(0);
                        progressBar.setSecondaryProgress(0);

                        break;
                    // buffering
                    case VideoView.STATE_BUFFERING:

                        progressView.setVisibility(View.VISIBLE);

                        // While buffering, the button shows the playing look but cannot be tapped;
                        // resetPlaybackViews or the error case makes it tappable again.
                        if (!playPauseView.isPlaying) {
                            playPauseView.play();
                        }
                        playPauseView.setClickable(false);

                        break;
                    // playing
                    case VideoView.STATE_PLAYING:

                        if (!playPauseView.isPlaying) {
                            playPauseView.play();
                        }

                        resetPlaybackViews();

                        // start time
                        if (seekPosition > 0) {
                            videoView.seekTo(seekPosition);

                            seekPosition = 0;
                        }

                        break;
                    // buffered
                    case VideoView.STATE_BUFFERED:

                        resetPlaybackViews();

                        break;
                    // paused
                    case VideoView.STATE_PAUSED:
                        if (playPauseView.isPlaying) {
                            playPauseView.pause();
                        }

                        progressView.setVisibility(View.INVISIBLE);

                        break;
                    // error, start aborted
                    case VideoView.STATE_ERROR:
                    // Both failure states stop the spinner and re-enable the button so the user
                    // can try again.
                    case VideoView.STATE_START_ABORT:
                        if (playPauseView.isPlaying) {
                            playPauseView.pause();
                        }

                        progressView.setVisibility(View.INVISIBLE);
                        playPauseView.setClickable(true);

                        break;
                    // playback completed
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        // On completion the bar is reset and playNext chooses the next track by
                        // loop mode.
                        progressBar.setProgress(0);
                        progressBar.setSecondaryProgress(0);

                        playNext();

                        break;
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }
        });
        // Width is 0.913 of the real screen width and height is 0.562 of that width; on a
        // 1080-pixel-wide screen that gives 986 by 554 after truncation.
        videoView.getLayoutParams().width = (int) (((float) MusicUtils.getScreenRealWidth()) * 0.913);
        videoView.getLayoutParams().height = (int) (((float) videoView.getLayoutParams().width) * 0.562);

        videoController = new StandardVideoController(this);
        videoView.setVideoController(videoController);
        // errorView, prepareView, titleView and controlView are stored in fields of the controller
        // as well as added; the complete and gesture views are only added.
        CompleteView completeView = new CompleteView(videoController.getContext());
        videoController.errorView = new ErrorView(videoController.getContext());
        videoController.prepareView = new PrepareView(videoController.getContext());
        TitleView titleBar = videoController.titleView = new TitleView(videoController.getContext());
        videoController.addControlComponent(completeView, videoController.errorView, videoController.prepareView, titleBar);
        videoController.addControlComponent(videoController.controlView = new VodControlView(videoController.getContext()));
        videoController.addControlComponent(new GestureView(videoController.getContext()));
        videoController.setCanChangePosition(true);
        // The retry button releases the player and reruns the whole playSong path for currentSong,
        // including the download lookup and URL resolution.
        videoController.setTryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (currentSong != null) {
                        videoView.release();
                        playSong(currentSong);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        videoController.setPlayCallBack(new StandardVideoController.PlayCallBack() {
            @Override
            public void onProgress(int duration, int position) {
                // Skipped while dragging, so the thumb is not pulled from under the finger, and
                // while duration is zero or less, which would otherwise divide by zero.
                if (isSeeking || duration <= 0) {
                    return;
                }
                // Widened to long before multiplying: with max 1000, a position of 3000000 would
                // give 3000000000, past the int range. For example, duration 240000 and position
                // 60000 with max 1000 give 250.
                progressBar.setProgress((int) ((long) position * progressBar.getMax() / duration));
                totalTimeView.setText(MusicUtils.formatDuration(duration));
                currentTimeView.setText(MusicUtils.formatDuration(position));
            }
        });

        findViewById(R.id.btn_stop).setOnClickListener(new EqStopClickListener(this));
        findViewById(R.id.btn_info).setOnClickListener(new EqInfoClickListener(this));

        // 标题
        titleView = findViewById(R.id.tv_title);
        artistView = findViewById(R.id.tv_artist);
        totalTimeView = findViewById(R.id.tv_totalTime);
        progressBar = findViewById(R.id.pb_progress);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // stopProgress halts the controller's progress callbacks while dragging;
                // startProgress in onStopTrackingTouch resumes them.
                isSeeking = true;

                videoController.stopProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;

                videoController.startProgress();

                // seek
                long duration = videoView.getDuration();
                // Maps the thumb back to a player position: progress 250 of max 1000 over duration
                // 240000 gives 60000.
                long newPosition = (duration * seekBar.getProgress()) / seekBar.getMax();
                videoView.seekTo((int) newPosition);
            }
        });
        currentTimeView = findViewById(R.id.tv_currentTime);
        previousButton = findViewById(R.id.iv_previous);
        previousButton.setOnClickListener(new EqPreviousClickListener(this));
        nextButton = findViewById(R.id.iv_next);
        nextButton.setOnClickListener(new EqNextClickListener(this));
        progressView = findViewById(R.id.progress_layout);
        playPauseView = findViewById(R.id.play_pause_view);
        // Starts in the playing look, because onCreate begins loading a song right away.
        playPauseView.play();
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only toggles the player; the state listener then updates the button icon and
                // spinner.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.resume();
                }
            }
        });

        // the launch's list and origin hold for a screen made again from saved state too
        songList = getIntent().getParcelableArrayListExtra("list");
        fromType = getIntent().getIntExtra("from", 0);
        // Saved state takes priority over the Intent for the song, index and start position.
        if (savedInstanceState != null) {
            currentSong = savedInstanceState.getParcelable("song");
            currentIndex = savedInstanceState.getInt("currentIndex");
            seekPosition = savedInstanceState.getLong("time");
        } else {
            SongInfo songInfo = getIntent().getParcelableExtra("song");

            // With no "song" extra, this falls back to StarrySky's now-playing song, which may
            // also be null; loadSong then does nothing.
            if (songInfo == null) {
                songInfo = StarrySky.with().getNowPlayingSongInfo();
            }
            currentSong = songInfo;

            seekPosition = getIntent().getLongExtra("time", 0);
        }

        loopButton = findViewById(R.id.iv_loop);
        loopButton.setOnClickListener(new EqLoopClickListener(this));

        // load song
        loadSong(currentSong);

        // The list is built after loadSong, so the first song starts before the list exists. The
        // passed list takes priority over StarrySky's play list, and both are filtered by source.
        playList.clear();
        if (songList != null && songList.size() > 0) {
            for (SongInfo songInfo : songList) {
                if ("vidseo_ymsic_music".equals(songInfo.source)) {
                    playList.add(songInfo);
                }
            }
        } else {
            List<SongInfo> list = StarrySky.with().getPlayList();
            if (list.size() > 0) {
                for (SongInfo songInfo : list) {
                    if ("vidseo_ymsic_music".equals(songInfo.source)) {
                        playList.add(songInfo);
                    }
                }
                // The current song is appended unless a filtered entry has the same pageUrl. For
                // example, if two of three StarrySky songs match the source and the current song
                // is not among them, the list ends as those two plus the current song.
                boolean needCurrentSong = true;
                for (SongInfo songInfo : playList) {
                    if (currentSong == null || songInfo.pageUrl.equals(currentSong.pageUrl)) {
                        needCurrentSong = false;
                    }
                }
                if (needCurrentSong) {
                    playList.add(currentSong);
                }
            } else {
                // When StarrySky's play list is empty, the current song alone forms the list.
                playList.add(currentSong);
            }
        }

        // Mode 0 plays the track once and mode 1 makes the VideoView loop it; mode 2 only sets the
        // icon here, and the shuffle itself happens in playNext and playPrevious.
        switch (AppPrefs.getLoopMode()) {
            case 0:
                videoView.setLooping(false);

                loopButton.setImageResource(R.drawable.screenwallet_ic_screenwallet_ic_loop_normal);

                break;
            case 1:
                videoView.setLooping(true);

                loopButton.setImageResource(R.drawable.music_ic_loop);

                break;
            case 2:
                loopButton.setImageResource(R.drawable.music_ic_loop_shuffle);

                break;
        }
    }

    /**
     * Switches the screen to songInfo and starts it; a null song returns before any field or view
     * changes.
     */
    public final void loadSong(SongInfo songInfo) {

        if (songInfo == null) {
            return;
        }

        // load native ad
        View nativeAdView = NativeAdManager.getNativeView(this);
        // The ad slot tries three sources in order, and the last is used only when AppSettings
        // reports some access; when none yields a view, the container keeps its previous content.
        if (nativeAdView == null) {
            nativeAdView = BackupNativeAdManager.getNativeAdView();
        }
        if (nativeAdView == null && AppSettings.getInstance().hasAnyAccess()) {
            nativeAdView = FallbackNativeAd.createView(this);
        }
        if (nativeAdView != null) {
            container.removeAllViews();
            container.addView(nativeAdView);
        }

        currentSong = songInfo;

        // update ui
        titleView.setText(songInfo.songName);

        if (!TextUtils.isEmpty(songInfo.artist)) {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(songInfo.artist);
        } else {
            artistView.setVisibility(View.GONE);
        }

        // Without a cover URL, the art is loaded by album id as parsed by parseLongSafe; both
        // loaders get the default cover resource and report through imageLoadCallback.
        if (TextUtils.isEmpty(songInfo.songCover)) {
            MusicUtils.loadAlbumArt(MusicUtils.parseLongSafe(songInfo.albumId),
                    R.drawable.music_default_song_cover, imageLoadCallback);
        } else {
            MusicUtils.loadImageBitmap(songInfo.songCover, R.drawable.music_default_song_cover, imageLoadCallback);
        }

        videoController.setTitle(songInfo.songName);
        // The controller's thumbnail may be absent, hence the null check; it uses a separate video
        // placeholder.
        ImageView thumb = videoController.getImageThumb();
        if (thumb != null) {
            MusicUtils.loadImageInto(songInfo.songCover, thumb, R.drawable.music_default_video_cover);
        }

        playSong(songInfo);
    }

    /**
     * Chooses a source in order: a local downloaded file, then a downloaded copy recorded in
     * DownloadContract under the same songId, then a URL resolved from pageUrl on a background
     * Task. The download item is hidden and the spinner shown first; they change again only
     * through the state listener or onSuccess.
     */
    public final void playSong(SongInfo songInfo) {
        // hide download menu button
        toolbar.getMenu().findItem(R.id.menu_download).setVisible(false);

        progressView.setVisibility(View.VISIBLE);
        if (!playPauseView.isPlaying) {
            playPauseView.play();
        }
        playPauseView.setClickable(false);

        if (songInfo.downloaded && songInfo.isLocal()) {
            videoView.setUrl(songInfo.songUrl);
            videoView.start();

            return;
        }

        // look for a downloaded copy of this song
        Context context = MusicApp.appContext;
        // The selection and column names come from StringDecoder; the query passes songId as its
        // one argument.
        String selection = StringDecoder.decode("");
        String[] selectionArgs = {songInfo.songId};
        SongInfo downloadSong = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DownloadContract.contentUri, null, selection, selectionArgs, null);
            // Rows are read in order, and the first one whose downloaded flag equals 1 is taken;
            // earlier rows without the flag are built and dropped.
            while (cursor != null && cursor.moveToNext()) {
                SongInfo song = new SongInfo();
                song.setSource(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setSongUrl(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.setSongId(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")))));
                song.setSongCover(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                song.downloaded = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))) == 1;
                song.setPageUrl(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
                if (song.downloaded) {
                    downloadSong = song;
                    break;
                }
            }
        } catch (Throwable e) {
            // Any query or column error is swallowed and leaves downloadSong null, so playback
            // falls through to URL resolution; finally closes the cursor either way.
            e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (downloadSong != null && downloadSong.downloaded && !TextUtils.isEmpty(downloadSong.songUrl)) {

            videoView.setUrl(downloadSong.songUrl);
            videoView.start();

            return;
        }

        // With no pageUrl there is nothing to resolve, so nothing plays and the spinner stays up.
        if (TextUtils.isEmpty(songInfo.pageUrl)) {
            return;
        }

        // Only one resolution runs at a time: a task left from an earlier song is cancelled, so
        // its onSuccess sees isCancelled and does nothing.
        if (urlTask != null) {
            TaskScheduler.cancelTask(urlTask);
        }
        urlTask = new Task() {

            @Override
            public Object doInBackground() throws InterruptedException {
                // network request
                String url = SongResolver.resolveSongUrl(songInfo.pageUrl);
                // Three resolvers are tried in turn, each only when the one before returned empty;
                // the second one gets pageUrl after RequestHelper.stripMarker.
                if (TextUtils.isEmpty(url)) {
                    url = RequestHelper.fetchAlternate(RequestHelper.stripMarker(songInfo.pageUrl));
                }
                if (TextUtils.isEmpty(url)) {
                    url = LinkResolver.fetchLink(songInfo.pageUrl);
                }

                return url;
            }

            @Override
            public void onSuccess(Object result) {
                String url = (String) result;
                // The result is dropped if the screen is finishing or the task was cancelled. The
                // player gets the proxy URL, while currentSong keeps the raw URL for the download
                // menu.
                if (!TextUtils.isEmpty(url) && !isFinishing() && !isCancelled()) {
                    String videoUrl = AppHelpers.getProxy(MusicApp.appContext).getProxyUrl(url);

                    videoView.setUrl(videoUrl);
                    videoView.start();

                    currentSong.songUrl = url;

                    // Premium shows the plain download item, an active trial shows the ad download
                    // item, and otherwise both are hidden; trial is read while holding the
                    // settings object's lock.
                    if (AppSettings.getInstance().isPremium()) {
                        toolbar.getMenu().findItem(R.id.menu_download).setVisible(true);
                    } else {
                        AppSettings settings = AppSettings.getInstance();
                        boolean trialActive;
                        synchronized (settings) {
                            trialActive = settings.trial;
                        }
                        if (trialActive) {
                            toolbar.getMenu().findItem(R.id.menu_download_ad).setVisible(true);
                        } else {
                            toolbar.getMenu().findItem(R.id.menu_download).setVisible(false);
                            toolbar.getMenu().findItem(R.id.menu_download_ad).setVisible(false);
                        }
                    }
                } else if (TextUtils.isEmpty(url)) {
                    // An empty result is reported to the player as an error; a non-empty result
                    // that arrives after finish or cancel is ignored.
                    videoView.onError();
                }
            }
        };
        TaskScheduler.execute(urlTask);
    }

    /**
     * Called when playback starts or buffering ends: it hides the spinner, shows the playing look
     * and lets the button take taps again.
     */
    public void resetPlaybackViews() {
        progressView.setVisibility(View.INVISIBLE);
        if (!playPauseView.isPlaying) {
            playPauseView.play();
        }
        playPauseView.setClickable(true);
    }

    /**
     * Holds the in-flight URL resolution, so a new playSong or onDestroy can cancel it.
     */
    public Task<String> urlTask;

    /**
     * In shuffle mode (2) a random index from -1 to size-2 is drawn, so adding one can land
     * anywhere; for size 5 that gives 0 to 4. Otherwise indexOf finds the current song, and a song
     * not in the list (-1) moves to index 0. Going past the end shows a toast instead of wrapping,
     * and any Throwable is printed and swallowed.
     */
    public final void playNext() {

        try {
            if (AppPrefs.getLoopMode() == 2) {
                currentIndex = playList.size() > 1 ? random.nextInt(playList.size()) - 1 : 0;
            } else {
                currentIndex = playList.indexOf(currentSong);
            }

            if ((currentIndex + 1) >= playList.size()) {
                MusicUtils.showShortToastRes(R.string.msg_no_next_music);

                return;
            }

            currentIndex = currentIndex + 1;
            if (playList.size() > currentIndex) {
                // The old stream is released before loadSong sets the new URL.
                videoView.release();
                loadSong(playList.get(currentIndex));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors playNext: shuffle draws 1 to size, so subtracting one gives 0 to size-1, for example
     * 0 to 4 for size 5. In order mode, a song at index 0 or one not found (-1) shows the
     * no-previous toast.
     */
    public final void playPrevious() {

        try {
            if (AppPrefs.getLoopMode() == 2) {
                currentIndex = playList.size() > 1 ? random.nextInt(playList.size()) + 1 : 0;
            } else {
                currentIndex = playList.indexOf(currentSong);
            }

            if ((currentIndex - 1) < 0) {
                MusicUtils.showShortToastRes(R.string.msg_no_previous_music);

                return;
            }

            currentIndex = currentIndex - 1;
            if (playList.size() > currentIndex) {
                videoView.release();
                loadSong(playList.get(currentIndex));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressedSupport() {

        // The player gets the back press first; if it reports handling it, the screen stays open.
        if (videoView.onBackPressed()) {
            return;
        }

        super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The state listener is removed before release, so no later state callback can reach
        // playNext or the views. The pending URL task is also cancelled, so its onSuccess does
        // nothing.
        videoView.clearOnStateChangeListeners();
        videoView.release();

        if (urlTask != null) {
            TaskScheduler.cancelTask(urlTask);
        }

        // When a rating prompt is due and none is pending, a user without ad-free gets an
        // interstitial from the first provider that can show one, and the method returns without
        // the rate screen. Otherwise, launches with "from" 11 start the rating screen.
        if (!isRatePending && AppRateActivity.shouldPromptRating(MusicApp.appContext)) {
            if (!AdFreeManager.getInstance().isAdFree()) {
                if (NativeAdManager.hasInterstitialReady()) {
                    NativeAdManager.showInterstitial();
                } else if (!UnityAdsHelper.showInterstitial(this)) {
                    VungleAdManager.playInterstitial();
                }
            }
            return;
        }

        if (fromType == 11) {
            AppRateActivity.startIfNeeded(MusicApp.appContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
		// Clearing the flag and pausing here pairs with onResume, which sets it and resumes the
		// player.
		isActive = false;
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
		isActive = true;
        videoView.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // currentSong may be null when no song was found; the index and player position are always
        // saved, and on recreation the position becomes seekPosition.
        if (currentSong != null) {
            outState.putParcelable("song", currentSong);
        }

        outState.putInt("currentIndex", currentIndex);
        outState.putLong("time", videoView.getCurrentPosition());
    }

}
