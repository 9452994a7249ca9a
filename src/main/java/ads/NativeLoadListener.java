/*
 * Stores each MoPub native ad that finishes loading in MoPubNativeHelper.preloadedNativeAd,
 * replacing any ad not yet rendered; a failed load leaves that field unchanged.
 */
package ads;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

public final class NativeLoadListener implements MoPubNative.MoPubNativeNetworkListener {
    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        MoPubNativeHelper.preloadedNativeAd = nativeAd;
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {

    }
}
