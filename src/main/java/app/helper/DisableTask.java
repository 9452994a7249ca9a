/*
 * Runnable that turns AppPrefs' enabled flag off when run.
 */
package app.helper;

public final class DisableTask implements Runnable {
    @Override
    public void run() {
        AppPrefs.setEnabled(false);
    }
}
