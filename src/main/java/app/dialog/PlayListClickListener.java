package app.dialog;

import android.view.View;

import lib.sky.player.PlayerHub;

public class PlayListClickListener implements View.OnClickListener
{
	public final SongActionSheet sheet;
	
	public PlayListClickListener(SongActionSheet sheet)
	{
		this.sheet = sheet;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			sheet.dismiss();
			
			if (sheet.songList != null && sheet.songList.size() > 0)
			{
				int position = sheet.songList.indexOf(sheet.currentSong);
				PlayerHub.with().playMusic(sheet.songList, position);
			}
			else
			{
				PlayerHub.with().playMusicByInfo(sheet.currentSong);
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
