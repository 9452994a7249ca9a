/*
 * Closes the song action sheet and starts playback. With a non-empty song list it plays that list
 * from the current song's position; otherwise it plays the current song alone. Any failure is
 * printed.
 */
package app.dialog;

import android.view.View;

import com.lzx.starrysky.StarrySky;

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
				// indexOf returns -1 when the current song is not in the list, and that value is
				// passed on unchanged.
				int position = sheet.songList.indexOf(sheet.currentSong);
				StarrySky.with().playMusic(sheet.songList, position);
			}
			else
			{
				StarrySky.with().playMusicByInfo(sheet.currentSong);
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
