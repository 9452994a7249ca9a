/*
 * Vungle load callback that falls back to requesting the MoPub static native ad on failure and
 * ignores readiness.
 */
package ads;

public final class VungleRetryListener implements VungleAdManager.AdLoadCallback {
    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdFailed() {
        MoPubNativeHelper.loadStaticNative(null);
    }
}
