/*
 * Bottom sheet of actions for one song, holding the current song, the optional list it came from
 * and the host activity for its click listeners. downloadSong first checks connectivity. Premium
 * users on songs whose source is "vidseo_ymsic_music" get DownloadChoiceDialog; everyone else gets
 * a Vungle banner dialog and a background DownloadSongRunnable. newInstance packs the song, an
 * origin code and the list into arguments, and showSheet avoids showing a second sheet.
 */
package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import ads.VungleAdManager;
import ads.VungleRetryListener;
import app.music.net.AppSettings;
import app.helper.MusicUtils;
import com.lzx.starrysky.StarrySky;
import com.silencedut.taskscheduler.TaskScheduler;

import java.util.ArrayList;

public class SongActionSheet extends BaseSongSheetDialog
{
    
    public SongInfo currentSong;
    /**
     * When this is null or empty, PlayListClickListener plays currentSong on its own.
     */
    public ArrayList<SongInfo> songList;
    public FragmentActivity activity;
    
    
    public static void downloadSong(final SongActionSheet songActionSheet)
    {
        if (!c.w.AppHelpers.isNetworkConnected(MusicApp.appContext)) {
            MusicUtils.showShortToastRes(R.string.the_net_work_was_disconnected);
            return;
        }
        // A null current song makes the method do nothing after the network check.
        if (songActionSheet.currentSong != null) {
            if ("vidseo_ymsic_music".equals(songActionSheet.currentSong.source) && AppSettings.getInstance().isPremium()) {
                // If the choice dialog throws, the error is printed and the ad-and-download path
                // below runs instead.
                try {
                    new DownloadChoiceDialog(songActionSheet.activity, songActionSheet.currentSong).show();
                    return;
                }
                catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            VungleAdManager.showVerticalBannerDialog(VungleAdManager.DEFAULT_PLACEMENT, new VungleRetryListener());
            TaskScheduler.execute(new DownloadSongRunnable(songActionSheet));
        }
    }
    
    /**
     * The keys "song", "from" and "songlist" are the ones readers of these arguments must use.
     */
    public static SongActionSheet newInstance(final ArrayList<SongInfo> songList, final SongInfo songInfo, final int from) {
        final SongActionSheet songActionSheet = new SongActionSheet();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("song", songInfo);
        arguments.putInt("from", from);
        arguments.putParcelableArrayList("songlist", songList);
        songActionSheet.setArguments(arguments);
        return songActionSheet;
    }
    
    public void showSheet(final FragmentManager fragmentManager)
    {
        try
        {
            // Looking up a fragment tagged with this class name keeps a repeated call from showing
            // a duplicate sheet.
            if (fragmentManager.findFragmentByTag(SongActionSheet.class.getName()) == null)
            {
                this.show(fragmentManager, SongActionSheet.class.getName());
                // StarrySky's service is bound only when a sheet is actually shown.
                StarrySky.bindService();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
}
