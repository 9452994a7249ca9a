/*
 * Pools Facebook Audience Network ads. Native ads come from two NativeAdsManager instances, with
 * the backup tried before the primary. Interstitials and native banners are kept in lists that
 * fill through load chains, where each successful load starts the next one until a count cap is
 * reached. Getters take from the front of a pool; when the pool is empty they start a refill and
 * return null, so callers have to ask again later. appContext must already be set, which
 * initPrimaryNative does, before banner or interstitial loads or the rendering helpers run; the
 * loading flags stop a native manager from being recreated while its load is still running.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.lanlevan.musicplayer.R;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper to load native ad and interstitial ad.
 */
public class NativeAdManager {

    //region Variables
    public static Context appContext;

    /**
     * Created lazily by renderNativeAdView; its background color is set again on every render.
     */
    public static NativeAdViewAttributes adAttributes;
    public static NativeAdViewAttributes bannerAttributes;

    /**
     * Polled second by getNativeAd, and recreated with a request for 10 ads when neither manager
     * has an ad to give.
     */
    public static NativeAdsManager primaryNativeAds;
    /**
     * Polled first by getNativeAd.
     */
    public static NativeAdsManager backupNativeAds;

    /**
     * Used by refillInterstitialPool whenever it is given an empty id; pollInterstitial always
     * passes an empty id.
     */
    public static String interstitialPlacementId;
    public static String primaryNativePlacementId;
    public static String backupNativePlacementId;
    /**
     * Used by refillBannerPool whenever it is given an empty id, as renderBannerView does.
     */
    public static String bannerPlacementId;

    /**
     * Template height used by NativeAdView.render in renderNativeAdView.
     */
    public static NativeAdView.Type nativeViewType = NativeAdView.Type.HEIGHT_300;
    public static NativeBannerAdView.Type bannerViewType = NativeBannerAdView.Type.HEIGHT_100;

    // ads pool
    public static final CopyOnWriteArrayList<InterstitialAd> interstitialPool = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists, so SDK load callbacks can add to them while the synchronized getters
     * remove from index 0.
     */
    public static final CopyOnWriteArrayList<NativeBannerAd> bannerPool = new CopyOnWriteArrayList<>();

    /**
     * Counts banners added since the last refill; refillBannerPool resets it to 0. The chain stops
     * once the count exceeds 6: loads 1 to 7 are added, and the 8th loaded banner is dropped. That
     * gives 7 banners per refill.
     */
    public static volatile int bannerLoadCount = 0;
    /**
     * Same scheme as the banner counter with a cap of 3: interstitials 1 to 4 are added and the
     * 5th loaded one is dropped.
     */
    public static volatile int interstitialLoadCount = 0;

    // set while a native ads manager's load runs, so that it isn't replaced before it ends
    public static final AtomicBoolean primaryNativeLoading = new AtomicBoolean();
    public static final AtomicBoolean backupNativeLoading = new AtomicBoolean();


    //endregion

    public static NativeAd getNativeAd(Context context) {
        NativeAd nativeAd = null;
        try {
            if(backupNativeAds != null && backupNativeAds.isLoaded()) {
                nativeAd = backupNativeAds.nextNativeAd();
            }
            // nextNativeAd can hand back an ad that is not loaded, so that ad counts as no ad and
            // the primary is tried next.
            if(nativeAd != null && nativeAd.isAdLoaded()) {
                return nativeAd;
            } else {
                if(primaryNativeAds != null && primaryNativeAds.isLoaded()) {
                    nativeAd = primaryNativeAds.nextNativeAd();
                }
                if(nativeAd != null && nativeAd.isAdLoaded()) {
                    return nativeAd;
                }
            }
            // load again
            if (!primaryNativeLoading.get()) {
                // initPrimaryNative also assigns appContext, and initBackupNative then builds its
                // manager from that context, so the primary has to be started first.
                initPrimaryNative(context, NativeAdManager.primaryNativePlacementId);
            }
            if (!backupNativeLoading.get()) {
                initBackupNative(backupNativePlacementId);
            }

        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Renders the template view and places it inside the ad_view frame of native_ad_inner, then
     * returns the wrapper. If a step throws after the render, the unwrapped view or null is
     * returned instead.
     */
    public static View renderNativeAdView(Activity activity, NativeAd nativeAd) {
        View nativeAdView = null;
        try {
            if (adAttributes == null) {
                adAttributes = new NativeAdViewAttributes(appContext);
            }
            View topView = LayoutInflater.from(activity).inflate(R.layout.native_ad_inner, null);

            // The background has to be set before render, because render reads the attributes.
            adAttributes.setBackgroundColor(androidx.core.content.ContextCompat.getColor(appContext, R.color.block_bg));
            nativeAdView = NativeAdView.render(activity, nativeAd, nativeViewType, adAttributes);
            FrameLayout frameLayout = topView.findViewById(R.id.ad_view);
            frameLayout.addView(nativeAdView);
            nativeAdView = topView;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return nativeAdView;
    }

    /**
     * Utility method to poll an interstitial ad.
     * Result is not null only when the interstitial ad is ready.
     *
     * @return interstitialAd
     */
    public static synchronized InterstitialAd pollInterstitial() {
        InterstitialAd interstitialAd = null;
        try {
            if (interstitialPool.size() > 0) {
                interstitialAd = interstitialPool.remove(0);
                if(interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                    return interstitialAd;
                }
            } else {
                refillInterstitialPool("");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Utility method to poll banner view.
     */
    public static synchronized View renderBannerView(Activity activity) {
        View view = null;
        try {
            NativeBannerAd nativeBannerAd;
            if(bannerAttributes == null) {
                bannerAttributes = new NativeAdViewAttributes(appContext);
            }
            bannerAttributes.setBackgroundColor(androidx.core.content.ContextCompat.getColor(appContext, R.color.block_bg));
            if (bannerPool.size() > 0) {
                nativeBannerAd = bannerPool.remove(0);
                if (nativeBannerAd != null && nativeBannerAd.isAdLoaded() && !nativeBannerAd.isAdInvalidated()) {
                    view = NativeBannerAdView.render(activity, nativeBannerAd, bannerViewType, bannerAttributes);
                }
            } else {
                refillBannerPool("");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Only checks whether the pool has any entry. It does not check whether the head ad is still
     * loaded or valid, so pollInterstitial can still return null afterwards.
     */
    public static synchronized boolean hasInterstitialReady() {
        return (interstitialPool.size() > 0 &&
                Math.abs(System.currentTimeMillis() - 0L) > 60000
                );
    }

    //region Banner ads
    public static synchronized void refillBannerPool(String placementId) {
        try {
            bannerLoadCount = 0;
            placementId = (TextUtils.isEmpty(placementId))
                    ? bannerPlacementId : placementId;
            loadBanner(placementId);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Load banner ad
     */
    public static void loadBanner(final String placementId) {
        try {
            if(TextUtils.isEmpty(placementId)) {
                return;
            }
            final NativeBannerAd bannerAd = new NativeBannerAd(appContext, placementId);
            NativeAdListener adListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A load that completes after the cap is ignored, which ends the chain.
                    if(bannerLoadCount>6) {
                        return;
                    }
                    if(bannerAd.isAdLoaded()) {
                        bannerPool.add(bannerAd);
                        bannerLoadCount ++;
                        // Recursing with the same id is what keeps the pool filling until the cap
                        // is reached.
                        loadBanner(placementId);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            bannerAd.loadAd(
                    bannerAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region Interstitial

    public static synchronized boolean refillInterstitialPool(String placementId) {
        boolean success = false;
        try {
            interstitialLoadCount = 0;
            placementId = (TextUtils.isEmpty(placementId))
                    ? interstitialPlacementId : placementId;
            loadInterstitial(placementId);
            success = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Has no try block of its own, so setup exceptions reach refillInterstitialPool, which catches
     * them and returns false.
     */
    public static void loadInterstitial(final String placementId) {
        if(TextUtils.isEmpty(placementId)) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(appContext, placementId);

        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A load that completes after the cap is ignored; an error ends the chain the same
                // way.
                if(interstitialLoadCount > 3) {
                    return;
                }
                if(interstitialAd.isAdLoaded()) {
                    interstitialPool.add(interstitialAd);
                    interstitialLoadCount ++;
                    loadInterstitial(placementId);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }


    /**
     * Show interstitial ad. If ad not loaded, interstitial show fail.
     */
    public static synchronized boolean showInterstitial() {
        // The media player's playing state is checked before the pool is touched, so no ad is
        // consumed while media plays.
        if(com.lzx.starrysky.StarrySky.with().isPlaying()) {
            // don't show interstitial ad when playing a media
            return false;
        }
        boolean success = false;
        InterstitialAd ad = pollInterstitial();
        if (ad != null) {
            ad.show();
            success = true;
        }
        return success;
    }

    //endregion

    //region private Methods
    public static boolean initPrimaryNative(Context context, String placementId) {
        boolean success = false;
        try {
            appContext = context;
            primaryNativeAds = new NativeAdsManager(context, placementId, 10);
            // loadEndListener raises the loading flag before loadAds runs, so a concurrent
            // getNativeAd will not start a second primary load.
            primaryNativeAds.setListener(loadEndListener(primaryNativeLoading));
            primaryNativeAds.loadAds();
            success = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return success;
    }

    public static boolean initBackupNative(String placementId) {
        boolean success = false;
        try {
            // Depends on appContext having been set, for example by an earlier initPrimaryNative
            // call.
            backupNativeAds = new NativeAdsManager(appContext, placementId, 10);
            backupNativeAds.setListener(loadEndListener(backupNativeLoading));
            backupNativeAds.loadAds();
            success = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return success;

    }

    /**
     * Marks a native load as running until its manager's listener hears that it ended.
     */
    public static NativeAdsManager.Listener loadEndListener(final AtomicBoolean loading) {
        loading.set(true);
        return new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                loading.set(false);
            }

            @Override
            public void onAdError(AdError adError) {
                loading.set(false);
            }
        };
    }
    //endregion

    /**
     * A rendered native ad for the activity, or null when none has loaded (a load is started then).
     */
    public static View getNativeView(Activity activity) {
        NativeAd nativeAd = getNativeAd(appContext);
        return nativeAd == null ? null : renderNativeAdView(activity, nativeAd);
    }
}
