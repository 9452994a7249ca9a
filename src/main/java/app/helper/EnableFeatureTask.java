/*
 * Runnable that turns premium on in AppSettings when run.
 */
package app.helper;

import app.music.net.AppSettings;

public final class EnableFeatureTask implements Runnable {
    @Override
    public void run() {
        AppSettings.getInstance().setPremium(true);
    }
}
