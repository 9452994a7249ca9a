/*
 * Runnable that asks the AppSettings singleton to reload, passing true.
 */
package app.helper;

import app.music.net.AppSettings;

public final class ReloadTask implements Runnable {

    @Override
    public void run() {
        AppSettings.getInstance().reload(true);
    }
}
