/*
 * Part of the stand-in for the StarrySky music player library (not served here): the player's one
 * stored flag, kept in its own preferences file.
 */
package app.player.core.prefs;

import android.content.Context;

import lib.sky.base.SkyContext;

public final class PlayerPrefs {

    public static final PlayerPrefs INSTANCE = new PlayerPrefs();

    private static final String FILE = "player_prefs";
    private static final String KEY_FLAG = "flag";

    private PlayerPrefs() {
    }

    public void setFlag(boolean value) {
        SkyContext.context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_FLAG, value).apply();
    }
}
