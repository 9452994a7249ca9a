package app.dialog;

import android.view.View;

import player.PlayerManager;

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
			sheet.dismissSheet();
			
			if (sheet.songList != null && sheet.songList.size() > 0)
			{
				int position = sheet.songList.indexOf(sheet.currentSong);
				PlayerManager.getInstance().playList(sheet.songList, position);
			}
			else
			{
				PlayerManager.getInstance().play(sheet.currentSong);
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
