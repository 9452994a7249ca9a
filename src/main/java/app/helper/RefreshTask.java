/*
 * Runnable that sets the AppPrefs enabled flag to false when run.
 */
package app.helper;

public final class RefreshTask implements Runnable {
    @Override
    public void run() {
        AppPrefs.setEnabled(false);
    }
}
