/*
 * Dismisses the song action sheet before calling SongActionSheet.downloadSong on it; any Throwable
 * is printed and swallowed, so a click never crashes.
 */
package app.dialog;

import android.view.View;

public class DownloadClickListener implements View.OnClickListener
{
	public final SongActionSheet sheet;
	
	public DownloadClickListener(SongActionSheet sheet)
	{
		this.sheet = sheet;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			this.sheet.dismiss();
			SongActionSheet.downloadSong(this.sheet);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
