/*
 * Unity Ads show listener for DownloadChoiceDialog. Whether the ad fails or completes, it applies
 * stream index 1 of the currently selected kind, then clears the dialog's adListener reference;
 * start and click events are ignored.
 */
package app.dialog;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class DownloadAdListener implements IUnityAdsShowListener
{
	public final DownloadChoiceDialog dialog;
	
	public DownloadAdListener(DownloadChoiceDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onUnityAdsShowFailure(final String placementId, final UnityAds.UnityAdsShowError error, final String message)
	{
		try
		{
			this.dialog.applyChoice(1);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		// This runs after the try/catch, so the reference is cleared even when applyChoice throws.
		this.dialog.adListener = null;
	}
	
	@Override
	public void onUnityAdsShowStart(final String placementId)
	{
	}
	
	@Override
	public void onUnityAdsShowClick(final String placementId)
	{
	}
	
	@Override
	public void onUnityAdsShowComplete(final String placementId, final UnityAds.UnityAdsShowCompletionState state)
	{
		try
		{
			this.dialog.applyChoice(1);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		this.dialog.adListener = null;
	}
}
