/*
 * Share button handler that passes the sheet's current song and context to MusicUtils.shareSong;
 * it does not dismiss the sheet.
 */
package app.dialog;

import android.view.View;

import app.helper.MusicUtils;

public class ShareClickListener implements View.OnClickListener
{
	public final SongActionSheet sheet;
	
	public ShareClickListener(SongActionSheet sheet)
	{
		this.sheet = sheet;
	}
	
	@Override
	public void onClick(View v)
	{
		MusicUtils.shareSong(this.sheet.currentSong, this.sheet.getContext());
	}
}
