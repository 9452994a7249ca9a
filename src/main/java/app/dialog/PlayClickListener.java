package app.dialog;

import android.view.View;

public class PlayClickListener implements View.OnClickListener
{
	public final SongActionSheet sheet;
	
	public PlayClickListener(SongActionSheet sheet)
	{
		this.sheet = sheet;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			this.sheet.dismiss();
			SongActionSheet.playSong(this.sheet);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
