/*
 * Maps Vungle play events to AdCallback. Start, click and error pass straight through, and the
 * one-argument onAdEnd is reported as onRewarded. The three-argument onAdEnd, onAdRewarded and
 * onAdLeftApplication are empty, so the reward depends on the SDK calling the one-argument
 * overload. The provider argument is accepted but not stored.
 */
package app.adfree;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class VungleRewardCallback implements PlayAdCallback {

    public final AdProvider.AdCallback callback;

    public VungleRewardCallback(VungleAdProvider provider, AdProvider.AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdStart(String placement) {
        if (this.callback != null) {
            this.callback.onAdStart();
        }
    }

    @Override
    public void onAdEnd(String placement) {
        // Any end of play counts as a reward here; whether the view was finished is not checked.
        if (this.callback != null) {
            this.callback.onRewarded();
        }
    }

    @Override
    public void onAdEnd(String placement, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
    }

    @Override
    public void onAdRewarded(String placement) {
    }

    @Override
    public void onAdClick(String placement) {
        if (this.callback != null) {
            this.callback.onAdClick();
        }
    }

    @Override
    public void onAdLeftApplication(String placement) {
    }

    @Override
    public void onError(String placementId, VungleException exception) {
        if (this.callback != null) {
            this.callback.onAdFailed();
        }

    }
}
