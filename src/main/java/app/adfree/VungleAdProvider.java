/*
 * Vungle version of the rewarded flow: it sends onLoadStart, then plays a placement that can
 * already play, or loads it through a VungleLoadListener that plays it once loaded. Playback
 * events go through VungleRewardCallback.
 */
package app.adfree;

import android.app.Activity;

import com.vungle.warren.Vungle;

// Vungle rewarded ad provider, used as the fallback for Unity
public class VungleAdProvider extends AdProvider {


    @Override
    public void showRewardedAd(Activity activity, AdCallback callback) {
        if (callback != null) callback.onLoadStart();

        if(!Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")){
            VungleLoadListener loadListener = new VungleLoadListener(this,callback);
            Vungle.loadAd("YOUR_VUNGLE_PLACEMENT_ID",loadListener);
        }else{
            if (callback != null) callback.onAdReady();
            Vungle.playAd("YOUR_VUNGLE_PLACEMENT_ID",null,new VungleRewardCallback(this,callback));
        }
    }

}
