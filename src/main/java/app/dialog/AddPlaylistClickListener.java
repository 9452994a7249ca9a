/*
 * Click handler on the song action sheet that closes the sheet and opens a playlist chooser dialog
 * for the sheet's current song, tagged "add_playlist"; any exception is printed instead of
 * propagating.
 */
package app.dialog;

import android.view.View;

public class AddPlaylistClickListener implements View.OnClickListener
{
	public final SongActionSheet sheet;
	
	public AddPlaylistClickListener(SongActionSheet sheet)
	{
		this.sheet = sheet;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			this.sheet.dismiss();
			SongChooserDialog.newInstance(this.sheet.currentSong).show(this.sheet.activity.getSupportFragmentManager(), "add_playlist");
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
