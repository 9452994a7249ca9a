/*
 * Runnable that VungleLoadListener posts to play the ad later; it reports onAdReady and plays
 * without checking canPlayAd again, reusing the listener's provider and callback.
 */
package app.adfree;

import com.vungle.warren.Vungle;

public class VungleDelayedPlay implements Runnable {

    public final VungleLoadListener loadListener;

    public VungleDelayedPlay(VungleLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        if (loadListener.callback != null) loadListener.callback.onAdReady();
        Vungle.playAd("YOUR_VUNGLE_PLACEMENT_ID",null,new VungleRewardCallback(loadListener.provider,loadListener.callback));
    }
}
