/*
 * Vungle load callback. Once the ad loads, it plays at once if canPlayAd agrees, or else a
 * VungleDelayedPlay is posted to run 5 seconds later. A load error becomes onAdFailed, with no
 * further fallback.
 */
package app.adfree;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import com.silencedut.taskscheduler.TaskScheduler;

public class VungleLoadListener implements LoadAdCallback {

    public final VungleAdProvider provider;
    public final AdProvider.AdCallback callback;

    public VungleLoadListener(VungleAdProvider provider,AdProvider.AdCallback callback){
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onAdLoad(String id) {
        if(!Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")) {
            // Not playable yet: retry after a delay
            VungleDelayedPlay delayedPlay = new VungleDelayedPlay(this);
            // Runs on the main handler and is tried only once, since VungleDelayedPlay does not
            // check playability again.
            TaskScheduler.getMainHandler().postDelayed(delayedPlay,5000L);
        }else{
            if (callback != null) callback.onAdReady();
            Vungle.playAd("YOUR_VUNGLE_PLACEMENT_ID",null,new VungleRewardCallback(provider,callback));
        }
    }

    @Override
    public void onError(String id, VungleException exception) {
        if (callback != null) callback.onAdFailed();
    }
}
