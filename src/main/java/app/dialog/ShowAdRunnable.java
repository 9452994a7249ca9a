/*
 * Posted to the UI thread once DownloadChoiceDialog has a direct stream URL. It dismisses the
 * dialog and, unless the user is ad-free, tries an interstitial from NativeAdManager, then Vungle,
 * then a Unity rewarded ad. Afterwards, the dialog's url is set as the song's stream URL, saved
 * and reported.
 */
package app.dialog;


import com.unity3d.ads.UnityAds;

import ads.NativeAdManager;
import ads.VungleAdManager;
import app2.StringDecoder;
import app.adfree.AdFreeManager;
import app.music.net.SongSaver;
import app.helper.LoggingAdLoadListener;
import app.helper.UnityAdsHelper;
import app.recommend.config.DebugFlags;

public class ShowAdRunnable implements Runnable {
	
	public final DownloadChoiceDialog dialog;
	
	public ShowAdRunnable(DownloadChoiceDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void run()
	{
		if (this.dialog.song == null)
		{
			return;
		}
		
		try
		{
			if (this.dialog.alertDialog != null && this.dialog.alertDialog.isShowing())
			{
				this.dialog.alertDialog.dismiss();
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		
		final AdFreeManager instance = AdFreeManager.getInstance();
		boolean showInterstitial;
		if (!instance.isAdFree())
		{
			// Because of short-circuit evaluation, Vungle is tried only when the native
			// interstitial was not shown.
			if (NativeAdManager.showInterstitial() || VungleAdManager.playInterstitial())
			{
				showInterstitial = true;
			}
			else
			{
				showInterstitial = false;
			}
			try
			{
				// Fall back to a Unity rewarded ad when no interstitial was shown
				if (!showInterstitial && DebugFlags.unityEnabled)
				{
					// When no rewarded ad is ready, a load is started instead and nothing is shown
					// this time.
					if (UnityAds.isReady(UnityAdsHelper.rewardedPlacementId))
					{
						UnityAds.show(this.dialog.activity, UnityAdsHelper.rewardedPlacementId);
					}
					else
					{
						StringDecoder.decode("");
						StringDecoder.decode("");
						UnityAds.load(UnityAdsHelper.rewardedPlacementId, new LoggingAdLoadListener());
					}
				}
			}
			catch (Throwable cause)
			{
				// Ad errors are swallowed so the save below still runs.
				cause.getMessage();
			}
		}
		// This runs whether or not an ad was shown, including for ad-free users.
		this.dialog.song.setStreamUrl(this.dialog.url);
		SongSaver.save(this.dialog.song);
		c.w.AppHelpers.reportDownload(this.dialog.song.songName, this.dialog.song.source);
	}
}
