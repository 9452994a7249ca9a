/*
 * Handles the positive button of a delete-confirmation dialog: it closes the dialog, then on a
 * background task deletes the file at the given path and removes the download records kept under
 * the song title. After a successful delete it switches to the UI thread, asks the media scanner
 * to rescan the now-missing path, and only when that scan completes shows a toast and posts three
 * bus events so listeners refresh. A failed delete shows a failure toast, and a path that no
 * longer exists posts only the files-changed event.
 */
package app.helper;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import java.io.File;

import app2.StringDecoder;
import app.playback.DownloadsChangedEvent;
import app.playback.FileDeletedEvent;
import app.playback.FilesChangedEvent;

public final class DeleteFileDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    /**
     * Absolute path of the file to delete; a null or empty value makes onClick do nothing beyond
     * dismissing the dialog.
     */
    public final String filePath;
    /**
     * Key used when removing the song's download records; passed through unchanged.
     */
    public final String songTitle;

    public DeleteFileDialogListener(String filePath, String songTitle) {
        this.filePath = filePath;
        this.songTitle = songTitle;
    }


    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        // Dismissing first means the dialog closes even when the path is empty and no work is
        // queued.
        dialog.dismiss();

        if (!TextUtils.isEmpty(filePath)) {
            // The file check and delete run on the scheduler's background thread rather than the
            // UI thread.
            com.silencedut.taskscheduler.TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    final File file = new File(filePath);
                    if (file.exists()) {
                        // File.delete reports most failures by returning false rather than
                        // throwing, so that case is handled by the else branch.
                        if (file.delete()) {
                            c.w.AppHelpers.deleteDownloadRecords(MusicApp.appContext, songTitle);

                            // rescan the deleted path, then notify once the scan is done
                            com.silencedut.taskscheduler.TaskScheduler.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Scanning a path whose file is gone lets the media store drop
                                    // its entry; the mime-type array holds one decoded value to
                                    // pair with the single path.
                                    MediaScannerConnection.scanFile(MusicApp.appContext, new String[]{file.getAbsolutePath()}, new String[]{StringDecoder.decode("")}, new MediaScannerConnection.MediaScannerConnectionClient() {
                                        @Override
                                        public void onMediaScannerConnected() {

                                        }

                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            // This runs in the scanner's callback, so the toast
                                            // and events wait until the media store has been
                                            // updated.
                                            MusicUtils.showShortToast(MusicApp.appContext.getString(R.string.deleted));

                                            // Three separate event types are posted so each
                                            // subscriber can listen only for the change it cares
                                            // about.
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new FilesChangedEvent());
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new FileDeletedEvent());
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadsChangedEvent());
                                        }
                                    });
                                }
                            });
                        } else {
                            // The file stays in place, the records are kept and no events are
                            // posted.
                            MusicUtils.showShortToast(MusicApp.appContext.getString(R.string.delete_failed));
                        }
                    } else {
                        // The file was already gone, so listeners are told to refresh without a
                        // toast or record cleanup.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FilesChangedEvent());
                    }
                }
            });
        }
    }
}
