/*
 * Part of the stand-in for the StarrySky music player library (not served here): an observer of
 * the player's playback state that calls one method for each stage. A finished song (IDEA) comes
 * with the song that finished.
 */
package lib.sky.player;

import androidx.lifecycle.Observer;

import com.lzx.starrysky.SongInfo;

import com.lzx.starrysky.manager.PlaybackStage;

public abstract class PlaybackObserver implements Observer<PlaybackStage> {

    @Override
    public void onChanged(PlaybackStage stage) {
        switch (stage.stage) {
            case PlaybackStage.PLAYING:
                onPlaying();
                break;
            case PlaybackStage.BUFFERING:
                onBuffering();
                break;
            case PlaybackStage.PAUSE:
                onPaused();
                break;
            case PlaybackStage.STOP:
                onStopped();
                break;
            case PlaybackStage.ERROR:
                onError(stage.errorCode, stage.errorMsg);
                break;
            case PlaybackStage.IDEA:
                onCompleted(stage.songInfo);
                break;
            default:
                break;
        }
    }

    public abstract void onPlaying();

    public abstract void onBuffering();

    public abstract void onPaused();

    public abstract void onStopped();

    public abstract void onError(int errorCode, String errorMsg);

    public abstract void onCompleted(SongInfo songInfo);
}
