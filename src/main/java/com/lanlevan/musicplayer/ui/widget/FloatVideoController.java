/*
 * Drives a small floating video player: the constructor binds the control views, restores a saved
 * size mode and sizes the player from it, wires the buttons, registers a state listener and then
 * starts playback at once. startPlayback either plays a downloaded local file directly or resolves
 * a stream URL on a background task and plays it through a proxy URL. The state listener hides the
 * loading view, shows the controls, applies a pending seek once and moves to the next playlist
 * entry on completion. currentSong, seekPosition, loadTask and sizeMode are shared by these paths,
 * and onDetachedFromWindow undoes the listener and the pending task.
 */
package com.lanlevan.musicplayer.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import c.w.AppHelpers;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.widget.appfloat.AppFloatManager;
import com.lzf.easyfloat.widget.appfloat.FloatManager;
import com.lzx.starrysky.SongInfo;

import app2.StringDecoder;
import app.music.net.RequestHelper;
import app.music.net.LinkResolver;
import app.music.net.SongResolver;
import app.helper.MusicUtils;
import app.helper.PrefsHolder;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;

import java.util.ArrayList;

public class FloatVideoController extends BaseVideoController {
    public static final String TAG = FloatVideoController.class.getSimpleName();
    public VideoView videoView;
    public View playerView;
    public ImageView playPauseButton;
    public View loadingView;
    public View closeButton;
    /**
     * Start offset in milliseconds from the caller; applied on the first STATE_PLAYING and then
     * reset to 0.
     */
    public long seekPosition;
    public WindowManager windowManager;
    public View videoScreenButton;
    public Activity activity;
    /**
     * Used by playNext to find the following song and handed to MusicEQActivity unchanged.
     */
    public ArrayList<SongInfo> playlist;
    public SongInfo currentSong;
    /**
     * The current URL-resolving task, if any; it is cancelled before a new one starts and when the
     * view detaches.
     */
    public Task<String> loadTask;
    public ImageView sizeButton;
    /**
     * Size modes are 0, 1 and 2; the click handler keeps incrementing this counter and reduces it
     * with % 3 when choosing and saving a mode.
     */
    public int sizeMode = 1;//当前大小模式

    public FloatVideoController(Context context, VideoView videoView, SongInfo song, ArrayList<SongInfo> playlist, long time) {
        super(context);
        currentSong=song;
        seekPosition=time;
        this.playlist = playlist;
        // The context must be an Activity or this cast throws ClassCastException; it is later used
        // to start MusicEQActivity.
        this.activity = (Activity) context;
        // Taken from the application context and used only to re-layout the floating window after
        // a size change.
        windowManager = ContextCompat.getSystemService(MusicApp.appContext, WindowManager.class);




        this.videoView = videoView;
        // playerView is the same object as videoView, so changing its layout params resizes the
        // video surface.
        playerView=videoView;
        closeButton = findViewById(R.id.iv_05);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EasyFloat.dismissAppFloat();
            }
        });
        playPauseButton = findViewById(R.id.iv_01);
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is switched here right away; the state listener also sets the same
                // icons on PLAYING and PAUSED.
                if(videoView.isPlaying()){
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.ic_play);
                }else{
                    videoView.start();
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                }
            }
        });
        loadingView = findViewById(R.id.iv_02);
        sizeButton=findViewById(R.id.iv_06);
        // The saved mode defaults to 1 (medium) when nothing is stored.
        sizeMode= PrefsHolder.getInstance(MusicApp.appContext).prefs.getInt(StringDecoder.decode(""), 1);
        switch (sizeMode){
            case 0:
                // Integer division runs first, so with a 1080 px screen width: 1080/9 = 120, ×4 =
                // 480 wide, and height (int)(480 × 0.562) = 269.
                playerView.getLayoutParams().width=MusicUtils.getScreenRealWidth()/9*4;
                playerView.getLayoutParams().height=(int)(playerView.getLayoutParams().width*0.562F);
                sizeButton.setImageResource(R.drawable.ic_size_03);
                break;
            case 1:
                playerView.getLayoutParams().width=MusicUtils.getScreenRealWidth()/9*6;
                playerView.getLayoutParams().height=(int)(playerView.getLayoutParams().width*0.562F);
                sizeButton.setImageResource(R.drawable.ic_size_02);
                break;
            case 2:
                playerView.getLayoutParams().width=MusicUtils.getScreenRealWidth()/9*8;
                playerView.getLayoutParams().height=(int)(playerView.getLayoutParams().width*0.562F);
                sizeButton.setImageResource(R.drawable.ic_size_01);
                break;
        }
        sizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeMode++;
                // Saving sizeMode % 3 keeps the stored value in 0..2 while the counter grows; from
                // mode 2 a click makes 3, saves 0 and switches to the small size.
                PrefsHolder.getInstance(MusicApp.appContext).putInt(StringDecoder.decode(""), sizeMode % 3);
                // 三种大小循环切换
                switch (sizeMode%3){
                    case 0:
                        playerView.getLayoutParams().width=MusicUtils.getScreenRealWidth()/9*4;
                        playerView.getLayoutParams().height=(int)(playerView.getLayoutParams().width*0.562F);
                        sizeButton.setImageResource(R.drawable.ic_size_03);
                        break;
                    case 1:
                        playerView.getLayoutParams().width=MusicUtils.getScreenRealWidth()/9*6;
                        playerView.getLayoutParams().height=(int)(playerView.getLayoutParams().width*0.562F);
                        sizeButton.setImageResource(R.drawable.ic_size_02);
                        break;
                    case 2:
                        playerView.getLayoutParams().width=MusicUtils.getScreenRealWidth()/9*8;
                        playerView.getLayoutParams().height=(int)(playerView.getLayoutParams().width*0.562F);
                        sizeButton.setImageResource(R.drawable.ic_size_01);
                        break;
                    // Only a negative sizeMode reaches here, and then the window is left
                    // unchanged.
                    default:
                        return;
                }
                // When no app-level float is found, only the player view's params change and the
                // window itself keeps its old size.
                AppFloatManager floatHelper = FloatManager.INSTANCE.getAppFloatManager(null);
                if (floatHelper == null) return;
                floatHelper.params.width = playerView.getLayoutParams().width;
                floatHelper.params.height = playerView.getLayoutParams().height;
                // The float window has its own layout params; without copying the new size into
                // them the window would keep its old bounds around the resized player.
                windowManager.updateViewLayout(EasyFloat.getAppFloatView(), floatHelper.params);

            }
        });
        videoScreenButton = findViewById(R.id.iv_04);
        videoScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyFloat.dismissAppFloat();
                // The position is handed to MusicEQActivity as "time", along with the song and the
                // list, under the keys shown.
                long currentPosition = videoView.getCurrentPosition();
                try {
                    Intent intent = new Intent(activity, MusicEQActivity.class);
                    intent.putExtra("song", currentSong);
                    intent.putExtra("time", currentPosition);
                    intent.putParcelableArrayListExtra("list", playlist);
                    activity.startActivity(intent);
                } catch (Throwable e) {
                    // Any failure to start the activity is printed and otherwise ignored; the
                    // float is already dismissed by then.
                    e.printStackTrace();
                }
            }
        });
        // Each touch applies the current flag and then flips it: starting from false, the first
        // touch hides the controls and sets the flag to true, the next shows them.
        findViewById(R.id.iv_07).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击切换控制按钮显示
                onVisibilityChanged(controlsVisible, null);
                controlsVisible = !controlsVisible;
                // Returning false leaves the event unconsumed.
                return false;
            }
        });

        // Registered before startPlayback so the states produced by the first start are seen.
        videoView.addOnStateChangeListener(stateListener);

        startPlayback();
    }

    public final void startPlayback() {
        if (currentSong == null) return;
        // Direct playback needs both flags; anything else goes through URL resolution with the
        // loading view shown.
        if(currentSong.downloaded&&currentSong.isLocal()){
            videoView.setUrl(currentSong.songUrl);
            videoView.start();
        }else{
            loadingView.setVisibility(VISIBLE);
            // onSuccess checks isCancelled, so cancelling here drops a late result from an earlier
            // song.
            if (loadTask != null) {
                TaskScheduler.cancelTask(loadTask);
            }
            loadTask = new Task<String>() {
                @Override
                public String doInBackground() throws InterruptedException {
                    // Three sources are tried in order; each later one runs only when the previous
                    // one returned null or an empty string.
                    String result = SongResolver.resolveSongUrl(currentSong.pageUrl);
                    if (TextUtils.isEmpty(result))
                        result = RequestHelper.fetchAlternate(RequestHelper.stripMarker(currentSong.pageUrl));
                    if (TextUtils.isEmpty(result))
                        result = LinkResolver.fetchLink(currentSong.pageUrl);
                    return result;
                }

                @Override
                public void onSuccess(String result) {
                    // An empty result reports an error on the player; a non-empty result arriving
                    // after detach or cancellation is dropped silently.
                    if (!TextUtils.isEmpty(result)&&isAttachedToWindow()&&!isCancelled()) {
                        String proxyUrl = AppHelpers.getProxy(MusicApp.appContext).getProxyUrl(result);
                        videoView.setUrl(proxyUrl);
                        videoView.start();
                        // The resolved URL, not the proxy URL, is stored on the song.
                        currentSong.songUrl=result;
                    }else {
                        if(TextUtils.isEmpty(result)){
                            videoView.onError();
                        }
                    }
                }
            };
            TaskScheduler.execute(loadTask);
        }

    }

    public VideoView.OnStateChangeListener stateListener = new VideoView.OnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case VideoView.STATE_PREPARED:
                    if (loadingView != null)
                        loadingView.setVisibility(View.GONE);
                    setControlsVisible(true);
                    break;

                case VideoView.STATE_BUFFERING:
                    if (loadingView != null)
                        loadingView.setVisibility(View.VISIBLE);
                    break;

                case VideoView.STATE_PLAYING:
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                    if (loadingView != null)
                        loadingView.setVisibility(View.GONE);
                    // The seek runs only once, so later pause/resume cycles do not jump back to
                    // the start offset.
                    if (seekPosition > 0) {
                        videoView.seekTo(seekPosition);
                        seekPosition = 0;
                    }
                    break;

                case VideoView.STATE_PAUSED:
                    playPauseButton.setImageResource(R.drawable.ic_play);
                    break;

                case VideoView.STATE_BUFFERED:
                    if (loadingView != null)
                        loadingView.setVisibility(View.GONE);
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    // Completion moves straight to the next entry with no repeat handling.
                    playNext();
                    break;
            }
        }
    };

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The base controller's visibility callback is mapped onto the four control buttons; the
        // animation argument is ignored.
        setControlsVisible(isVisible);
    }

    /**
     * Holds the state the touch overlay applies next; it is not updated by setControlsVisible.
     */
    public boolean controlsVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.i_01;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videoView != null) {
            // Removing the listener stops the player from calling into this controller after it
            // leaves the window.
            videoView.removeOnStateChangeListener(stateListener);
        }
        if (loadTask != null) {
            TaskScheduler.cancelTask(loadTask);
        }
    }

    public final void setControlsVisible(boolean visible) {
        if (visible) {
            playPauseButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            videoScreenButton.setVisibility(View.VISIBLE);
            sizeButton.setVisibility(View.VISIBLE);
        } else {
            sizeButton.setVisibility(View.GONE);
            videoScreenButton.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
    }

    private void playNext() {
        try {
            if (playlist != null && playlist.size() > 0) {
                // indexOf uses equals; if currentSong is not in the list, -1 + 1 = 0 and the first
                // entry plays. With 3 songs and the current one at index 2, index becomes 3 and
                // the last-song toast is shown.
                int index = playlist.indexOf(currentSong) + 1;
                if (index < playlist.size()) {
                    if (playlist.size() > index) {
                        // The old player is released before the new song's URL is set by
                        // startPlayback.
                        videoView.release();
                        currentSong = playlist.get(index);
                        startPlayback();
                    }
                } else {
                    MusicUtils.showShortToastRes(R.string.err_last_one);
                }
            } else {
                MusicUtils.showShortToastRes(R.string.err_last_one);
            }
        } catch (Throwable e) {
            // Any exception while switching songs is printed and playback simply stops.
            e.printStackTrace();
        }
    }
}
