/*
 * Manages two MoPub native ad slots: a small preloaded ad rendered into native_item_static and a
 * large static ad rendered into native_large. initSdk must run first, because it stores appContext
 * and creates adapterHelper, which both getters need. Each getter returns a view only when an ad
 * is already cached, and clears the cached ad so each ad is rendered once. When the slot is empty,
 * the getter starts a load and returns null, so the caller only gets a view on a later call. Each
 * load destroys and replaces that slot's previous MoPubNative; results arrive through
 * NativeLoadListener for the preload slot, or through an inline listener for the static slot.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.lanlevan.musicplayer.R;

import java.util.EnumSet;

import app2.StringDecoder;

public class MoPubNativeHelper {

    /**
     * Used as the log tag in the SDK initialization callback.
     */
    public static final String logTag = "";

    /**
     * Set by initSdk; until then inflation and MoPubNative creation fail, and the surrounding
     * catch blocks swallow the failure.
     */
    public static Context appContext;
    /**
     * An empty value turns off both loaders, because getPreloadedView and loadStaticNative each
     * return early on it; both slots load from this unit.
     */
    public static String staticAdUnitId = "";
    public static String secondaryAdUnitId = "";
    /**
     * Loader for the large static ad; loadStaticNative destroys and recreates it on every call.
     */
    public static MoPubNative moPubNative;
    // loads the preloaded ad apart from moPubNative (the static ad's), so neither load cancels the other
    public static MoPubNative preloadNative;

    /**
     * Created by initSdk; each getter calls getAdView on it, so before initSdk the getter throws
     * inside its try, drops its cached ad and returns null.
     */
    public static AdapterHelper adapterHelper;

    /**
     * Filled by NativeLoadListener when a preload finishes; cleared again as soon as it has been
     * rendered or has failed to render.
     */
    public static NativeAd preloadedNativeAd;
    /**
     * Filled by loadStaticNative's listener; cleared after one render attempt.
     */
    public static NativeAd staticNativeAd;

    /**
     * Returns the view for the preloaded ad and consumes it, or starts a preload and returns null
     * when none is cached.
     */
    public static View getPreloadedView() {
        if(preloadedNativeAd == null) {

            if(!TextUtils.isEmpty(staticAdUnitId)) {
                NativeLoadListener preloadListener = new NativeLoadListener();
                try {
                    // Destroying the previous loader before replacing it stops an earlier pending
                    // request from also delivering into preloadedNativeAd.
                    if (preloadNative != null) {
                        preloadNative.destroy();
                    }
                    preloadNative = new MoPubNative(appContext, staticAdUnitId, preloadListener);

                    // Only the title, text, call-to-action and icon are requested, which matches
                    // the views bound for the small layout; no main image is asked for.
                    EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                            RequestParameters.NativeAdAsset.TITLE,
                            RequestParameters.NativeAdAsset.TEXT,
                            RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                            RequestParameters.NativeAdAsset.ICON_IMAGE);
                    RequestParameters requestParameters = new RequestParameters.Builder()
                            .desiredAssets(desiredAssets).build();

                    ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_item_static)
                            .iconImageId(R.id.mopub_native_icon_image)
                            .titleId(R.id.mopub_native_title)
                            .textId(R.id.mopub_native_text)
                            .callToActionId(R.id.mopub_native_cta)
                            .privacyInformationIconImageId(R.id.mopub_native_privacy_information_icon_image)
                            .build();

                    MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

                    // The renderer has to be registered before makeRequest, so that the ad that
                    // comes back can be turned into a view by getAdView.
                    preloadNative.registerAdRenderer(adRenderer);
                    preloadNative.makeRequest(requestParameters);
                } catch (Throwable e) {
                    // Any failure during setup is dropped, and the method still returns null
                    // below.
                    e.getMessage();
                }
            }
            return null;
        }

        try {

            // A fresh layout is inflated for every call and handed to getAdView as the view to
            // fill.
            View nativeView = LayoutInflater.from(appContext).inflate(R.layout.native_item_static, null);
            ViewBinder viewBinder = new ViewBinder.Builder(0).build();
            View view = adapterHelper.getAdView(nativeView, null, preloadedNativeAd, viewBinder);
            // Clearing the slot means the next call finds it empty and starts a new preload.
            preloadedNativeAd = null;
            return view;
        }catch (Throwable e) {
            e.getMessage();
            // A failed render also discards the ad, so the same ad is not tried again.
            preloadedNativeAd = null;
        }
        return null;
    }


    /**
     * Return static native view
     * @return View
     */
    public static View getStaticNativeView() {
        // With no cached ad, a load starts without a callback and null is returned now; a later
        // call can render the ad once it arrives.
        if(staticNativeAd == null) {
            loadStaticNative(null);
            return null;
        }

        try {
            // The large layout matches the main-image binder that loadStaticNative registers.
            View nativeView = LayoutInflater.from(appContext).inflate(R.layout.native_large, null);
            ViewBinder viewBinder = new ViewBinder.Builder(0).build();
            View view = adapterHelper.getAdView(nativeView, null, staticNativeAd, viewBinder);
            // The ad is consumed here, so each loaded static ad yields at most one view.
            staticNativeAd = null;
            return view;

        }catch (Throwable e) {
            e.getMessage();
            staticNativeAd = null;
        }
        return null;
    }


    /**
     * Initialize SDK
     *
     * @param context context
     * @param adUnitId adUnitId
     */
    public static boolean initSdk(Context context, String adUnitId, boolean debug){
        // Stored before anything else, because both getters and both loaders read appContext.
        appContext = context;
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(adUnitId);
        // The debug flag only chooses the SDK log level: DEBUG when true, INFO otherwise.
        if(debug) {
            builder.withLogLevel(MoPubLog.LogLevel.DEBUG);
        } else {
            builder.withLogLevel(MoPubLog.LogLevel.INFO);
        }
        try{
            // initializeSdk finishes asynchronously; its completion callback only writes a log
            // line.
            MoPub.initializeSdk(context, builder.build(), new SdkInitializationListener() {
                        @Override
                        public void onInitializationFinished() {
                            Log.v(logTag, StringDecoder.decode(""));
                        }
                    });
            // The helper is created right after the initialize call, without waiting for the
            // completion callback.
            adapterHelper = new AdapterHelper(appContext, 0, 3);
            // True only when neither call threw; on false, adapterHelper keeps whatever value it
            // had before.
            return true;
        } catch (Throwable e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Load corresponding native ad when needed
     *
     */
    public static void loadStaticNative(final Runnable callback) {
        // With no unit id, nothing is requested and the callback is never run.
        if(TextUtils.isEmpty(staticAdUnitId)) {
            return ;
        }

        // On success the ad is stored and the optional callback runs; on failure staticNativeAd
        // keeps its old value and the callback does not run.
        MoPubNative.MoPubNativeNetworkListener networkListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                staticNativeAd = nativeAd;
                if(callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }
        };

        try{
            // The old loader is destroyed before it is replaced, so only the newest request can
            // fill staticNativeAd.
            if (moPubNative != null) {
                moPubNative.destroy();
            }
            moPubNative = new MoPubNative(appContext, staticAdUnitId, networkListener);
            // Unlike the preload, this request also asks for a main image and a star rating, for
            // the large layout.
            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.STAR_RATING);
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .desiredAssets(desiredAssets).build();

            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_large)
                    .mainImageId(R.id.mopub_native_main_image)
                    .iconImageId(R.id.mopub_native_icon_image)
                    .titleId(R.id.mopub_native_title)
                    .textId(R.id.mopub_native_text)
                    .callToActionId(R.id.mopub_native_cta)
                    .privacyInformationIconImageId(R.id.mopub_native_privacy_information_icon_image)
                    .build();

            MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
            moPubNative.registerAdRenderer(adRenderer);
            moPubNative.makeRequest(requestParameters);

        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
