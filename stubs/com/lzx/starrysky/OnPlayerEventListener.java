/*
 * Stand-in for the player event listener of the StarrySky music player library (not served here):
 * told, on the main thread, of each playback stage.
 */
package com.lzx.starrysky;

import com.lzx.starrysky.manager.PlaybackStage;

public interface OnPlayerEventListener {

    void onPlaybackStageChange(PlaybackStage stage);
}
