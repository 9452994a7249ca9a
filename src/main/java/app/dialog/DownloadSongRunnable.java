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
		if ("soduc_music".equals(this.sheet.currentSong.l))
		{
			SongSaver.save(this.sheet.currentSong);
			c.w.AppHelpers.reportDownload(this.sheet.currentSong.d_4, this.sheet.currentSong.l);
		}
		else
		{
			try
			{
				if (SongUrlResolver.resolveUrl(this.sheet.currentSong, true)
					|| !TextUtils.isEmpty(this.sheet.currentSong.g_4))
				{
					SongSaver.save(this.sheet.currentSong);
					c.w.AppHelpers.reportDownload(this.sheet.currentSong.d_4, this.sheet.currentSong.l);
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
