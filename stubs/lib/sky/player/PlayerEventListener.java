/*
 * Stand-in for the player event listener of the StarrySky music player library (not served here):
 * told, on the main thread, of each playback stage.
 */
package lib.sky.player;

import lib.sky.player.model.PlaybackStage;

public interface PlayerEventListener {

    void onPlaybackStageChange(PlaybackStage stage);
}
