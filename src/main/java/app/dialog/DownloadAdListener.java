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
	public void onUnityAdsShowFailure(final String s, final UnityAds.UnityAdsShowError unityAdsShowError, final String s2)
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
	
	@Override
	public void onUnityAdsShowStart(final String s)
	{
	}
	
	@Override
	public void onUnityAdsShowClick(final String s)
	{
	}
	
	@Override
	public void onUnityAdsShowComplete(final String s, final UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState)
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
