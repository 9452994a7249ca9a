package app.helper;

public final class ReloadTask2 implements Runnable {
    @Override
    public void run() {
        AppPrefs.setEnabled(false);
    }
}
