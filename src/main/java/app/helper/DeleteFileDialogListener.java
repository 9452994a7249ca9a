package app.helper;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;

import java.io.File;

import app2.StringDecoder;
import app.playback.LyricsRequest;
import app.playback.PlayerEvent;
import app.playback.QueueEntry;

public final class DeleteFileDialogListener implements d.a.a.g_2.g_3 {

    public final String filePath;
    public final String songTitle;

    public DeleteFileDialogListener(String filePath, String songTitle) {
        this.filePath = filePath;
        this.songTitle = songTitle;
    }


    @Override
    public void a(d.a.a.g_2 dialog, d.a.a.b_2 action) {
        dialog.dismiss();

        if (!TextUtils.isEmpty(filePath)) {
            d.y.a.e_2.c(new Runnable() {
                @Override
                public void run() {
                    final File file = new File(filePath);
                    if (file.exists()) {
                        if (file.delete()) {
                            c.w.s.T(MusicApp.appContext, songTitle);

                            // rescan the deleted path, then notify once the scan is done
                            d.y.a.e_2.i(new Runnable() {
                                @Override
                                public void run() {
                                    MediaScannerConnection.scanFile(MusicApp.appContext, new String[]{file.getAbsolutePath()}, new String[]{StringDecoder.decode("")}, new MediaScannerConnection.MediaScannerConnectionClient() {
                                        @Override
                                        public void onMediaScannerConnected() {

                                        }

                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            MusicUtils.showShortToast(MusicApp.appContext.getString(2131755448));

                                            k.a.a.c_2.b().f(new QueueEntry());
                                            k.a.a.c_2.b().f(new PlayerEvent());
                                            k.a.a.c_2.b().f(new LyricsRequest());
                                        }
                                    });
                                }
                            });
                        } else {
                            MusicUtils.showShortToast(MusicApp.appContext.getString(2131755147));
                        }
                    } else {
                        k.a.a.c_2.b().f(new QueueEntry());
                    }
                }
            });
        }
    }
}
