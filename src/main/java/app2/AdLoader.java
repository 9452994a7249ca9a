/*
 * Handles the result of a Vungle native ad load. On success it builds the native ad, sizes the ad
 * dialog's containers to 300×250 dp and passes the rendered view to the listener stored on
 * MusicApp. On failure it loads a MoPub static native ad instead and passes that view on. Both
 * paths read the shared MusicApp fields adListener and nativeAd, so a listener that is null at
 * callback time means no ad is delivered.
 */
package app2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanlevan.musicplayer.MusicApp;
import com.githubs.activity.AdMopubsDialogActivity;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import ads.MoPubNativeHelper;
import ads.VungleAdManager;
import app.helper.MusicUtils;

public class AdLoader implements VungleAdManager.AdLoadCallback {
    public final MusicApp app;
    public AdLoader(MusicApp musicApp) {
        app = musicApp;
    }

    @Override
    public void onAdReady() {
        // Without a listener the ad is not created at all; the fallback path checks again for the
        // same reason.
        if (app.adListener != null) {
            // The play callback ignores every event.
            app.nativeAd = VungleAdManager.getNativeAd(new PlayAdCallback() {
                @Override
                public void onAdStart(String placementId) {

                }

                @Override
                public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {

                }

                @Override
                public void onAdEnd(String placementId) {

                }

                @Override
                public void onAdClick(String placementId) {

                }

                @Override
                public void onAdRewarded(String placementId) {

                }

                @Override
                public void onAdLeftApplication(String placementId) {

                }

                @Override
                public void onError(String placementId, VungleException exception) {

                }
            });
            // The ad is read back from the app field, so the view comes from the ad just stored.
            VungleNativeAd nativeAd = app.nativeAd;
            if (nativeAd != null) {
                View view = nativeAd.renderNativeView();
                if (view != null) {
                    int width = MusicUtils.dpToPx(300f);
                    int height = MusicUtils.dpToPx(250f);
                    // adListener must be an AdMopubsDialogActivity; this cast sits outside the try
                    // below.
                    AdMopubsDialogActivity activity = (AdMopubsDialogActivity) app.adListener;
                    // A finishing activity skips the resizing but still receives the view through
                    // onLoadSuccess below.
                    if (!activity.isFinishing()) {
                        // Size the dialog's ad containers to the native ad
                        try {
                            // Any exception while resizing, such as missing layout params, is
                            // caught, so the view is still delivered.
                            ViewGroup adContainer = activity.adContainer;
                            if (adContainer != null) {
                                adContainer.getLayoutParams().width = width;
                                activity.adContainer.getLayoutParams().height = height;
                            }
                            FrameLayout adFrameLayout = activity.adFrameLayout;
                            if (adFrameLayout != null) {
                                adFrameLayout.getLayoutParams().width = width;
                                activity.adFrameLayout.getLayoutParams().height = height;
                            }
                        } catch (Throwable e) {
                            e.getMessage();
                        }
                    }
                    app.adListener.onLoadSuccess(view);
                }
            }
        }
    }

    @Override
    public void onAdFailed() {
        // The Runnable is given to loadStaticNative; when it runs, it checks the listener again
        // and delivers the view only if one was produced.
        MoPubNativeHelper.loadStaticNative(new Runnable() {
            @Override
            public void run() {
                if (app.adListener != null) {
                    View view = MoPubNativeHelper.getStaticNativeView();
                    if (view != null) {
                        app.adListener.onLoadSuccess(view);
                    }
                }
            }
        });
    }
}
