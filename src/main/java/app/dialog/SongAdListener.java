package app.dialog;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class SongAdListener implements IUnityAdsShowListener
{
	public final DownloadChoiceDialog dialog;
	
	public SongAdListener(DownloadChoiceDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onUnityAdsShowFailure(final String s, final UnityAds.UnityAdsShowError unityAdsShowError, final String s2)
	{
		try
		{
			this.dialog.applyChoice(this.dialog.videoRadio.isChecked() ? 2 : 3);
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
			this.dialog.applyChoice(this.dialog.videoRadio.isChecked() ? 2 : 3);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		this.dialog.adListener = null;
	}
}
