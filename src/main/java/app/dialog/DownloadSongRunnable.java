/*
 * Saves the sheet's current song through SongSaver and reports the download, resolving its stream
 * address first unless its source is "soduc_music".
 */
package app.dialog;

import android.text.TextUtils;

import com.lanlevan.musicplayer.R;

import app.music.net.SongSaver;
import app.helper.MusicUtils;
import app.helper.SongUrlResolver;

public class DownloadSongRunnable implements Runnable {
	
	public final SongActionSheet sheet;
	
	public DownloadSongRunnable(SongActionSheet sheet)
	{
		this.sheet = sheet;
	}
	
	@Override
	public void run()
	{
		if ("soduc_music".equals(this.sheet.currentSong.source))
		{
			SongSaver.save(this.sheet.currentSong);
			c.w.AppHelpers.reportDownload(this.sheet.currentSong.songName, this.sheet.currentSong.source);
		}
		else
		{
			try
			{
				// resolveUrl runs first. A song with a stream URL already set is still saved when
				// resolving returns false; with neither, nothing is saved and no message shows.
				if (SongUrlResolver.resolveUrl(this.sheet.currentSong, true)
					|| !TextUtils.isEmpty(this.sheet.currentSong.streamUrl))
				{
					SongSaver.save(this.sheet.currentSong);
					c.w.AppHelpers.reportDownload(this.sheet.currentSong.songName, this.sheet.currentSong.source);
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
				MusicUtils.showLongToastRes(R.string.add_play_list_fail);
			}
		}
	}
}
