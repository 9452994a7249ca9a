/*
 * Main screen that hosts the root MainFragment. When AppSettings reports access, it also starts a
 * rate-limited remote config request whose hex-encoded, encrypted response is parsed into
 * RecommendInfo, shows a promotional view, prompts for the overlay permission and sets a player
 * preference flag after a delay. Back presses first ask the fragment, then pop the fragment stack
 * or collapse an expanded player bubble, and otherwise finish the activity.
 */
package com.lanlevan.musicplayer.ui.activitys;

import android.os.Build;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.githubs.SmallRecommend;
import com.umeng.analytics.MobclickAgent;

import ads.VungleAdManager;
import com.cleveroad.audiowidget.AudioWidget;
import app2.StringDecoder;
import app.music.net.AppSettings;
import app.helper.AppSettingsListener;
import app.helper.CryptoHelper;
import app.helper.HideHintListener;
import app.helper.PlayerNotification;
import app.helper.PrefsHolder;
import app.helper.PromoAppPicker;
import app.music.search.loader.BaseActivity;
import app.music.fragments.MainFragment;
import app.player.core.prefs.PlayerPrefs;
import app.ads.AdManager;
import app.promotion.PromotionUtils;
import app.ads.model.AdItem;
import app.recommend.config.ConfigResponseListener;
import app.recommend.config.DebugFlags;
import app.recommend.config.RecommendInfo;
import com.silencedut.taskscheduler.TaskScheduler;

import app.http.request.RequestExecutor;

import java.util.Objects;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    public MainFragment mainFragment;

    @Override
    public void onBackPressedSupport() {
        // If mainFragment is null, or if its onBackPressed returns true, this block is skipped and
        // the activity finishes.
        MainFragment fragment = this.mainFragment;
        if (fragment != null && !fragment.onBackPressed()) {
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            boolean handled = true;
            // More than one entry means a fragment sits above the root. For example, a count of 2
            // pops it, while a count of 1 falls through.
            if (backStackCount > 1) {
                pop();
                return;
            }
            PlayerNotification instance = PlayerNotification.getInstance();
            AudioWidget bubbleView;
            // The bubble is collapsed only when it is both flagged as expanded and currently
            // shown. Clearing the flag means the next back press finishes the activity.
            if (instance.expanded && (bubbleView = instance.bubbleView).isShown()) {
                bubbleView.collapse();
                instance.expanded = false;
            } else {
                handled = false;
            }
            if (handled) {
                return;
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        if (AppSettings.getInstance().hasAnyAccess()) {
            DebugFlags.ResponseParser parser = new DebugFlags.ResponseParser() {
                public RecommendInfo parse(String response) {
                    Objects.requireNonNull(CryptoHelper.instance);
                    String decrypted;
                    try {
                        // The response is hex encoded before decryption
                        byte[] bytes = response.getBytes();
                        // Each two-character pair becomes one byte, so "3f" becomes 63. With an
                        // odd-length input, the last two-byte read goes out of bounds and the
                        // catch below handles it.
                        int length = bytes.length;
                        byte[] encrypted = new byte[length / 2];
                        for (int i = 0; i < length; i += 2) {
                            String hexPair = new String(bytes, i, 2);
                            encrypted[i / 2] = (byte) Integer.parseInt(hexPair, 16);
                        }
                        byte[] plain = CryptoHelper.decryptCipher.doFinal(encrypted);
                        String charsetName = StringDecoder.decode("");
                        decrypted = new String(plain, charsetName);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        // An empty string makes the JSON parse below throw, so any decode or
                        // decrypt failure ends with the parser returning null.
                        decrypted = "";
                    }
                    try {
                        // Every key uses a strict getter, so one missing or mistyped field makes
                        // the whole result null rather than a partly filled RecommendInfo.
                        JSONObject object = new JSONObject(decrypted);
                        RecommendInfo info = new RecommendInfo();
                        info.description = object.getString("des");
                        info.frequency = object.getInt("fre");
                        info.name = object.getString("name");
                        info.packageName = object.getString("pk_name");
                        info.icon = object.getString("ic");
                        info.isAd = object.getBoolean("isAd");
                        info.isLimit = object.getBoolean("islimit");
                        info.isAll = object.getBoolean("isAll");
                        info.isRecommend = object.getBoolean("isrecom");
                        info.bartist = object.getString("bartist");
                        return info;
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return null;
                    }
                }
            };
            // Locking on the class makes the check and update of lastRequestTime atomic with
            // respect to any other code that locks on DebugFlags.class, so two concurrent
            // creations cannot both send a request.
            synchronized (DebugFlags.class) {
                long currentTimeMillis = System.currentTimeMillis();
                // Because of Math.abs, a clock moved back by at least the interval also allows a
                // request. With a 60000 ms interval, a last request 90000 ms ago passes and one
                // 30000 ms ago does not.
                boolean shouldRequest = Math.abs(currentTimeMillis - DebugFlags.lastRequestTime) >= DebugFlags.requestInterval;
                if (shouldRequest) {
                    // The timestamp is set before the request is sent, so a request that fails
                    // still blocks retries until the interval has passed.
                    DebugFlags.lastRequestTime = currentTimeMillis;
                    String url = DebugFlags.configUrl;
                    RequestExecutor.RequestParams requestBuilder = new RequestExecutor.RequestParams<>(url);
                    RequestExecutor request = new RequestExecutor<>(requestBuilder);
                    ConfigResponseListener listener = new ConfigResponseListener(parser);
                    request.responseType = RequestExecutor.ResponseType.STRING;
                    request.stringListener = listener;
                    request.enqueue();
                }
            }
        }
        // An existing MainFragment is looked up first, and a new root is loaded only when none is
        // found, so a recreated activity does not add a second root.
        this.mainFragment = findFragment(MainFragment.class);
        if (this.mainFragment == null) {
            MainFragment fragment = new MainFragment();
            this.mainFragment = fragment;
            loadRootFragment(R.id.mainContent, fragment);
        }
        MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
        if (AppSettings.getInstance().hasAnyAccess()) {
            AdManager instance = AdManager.getInstance();
            Objects.requireNonNull(instance);
            try {
                if (!isFinishing()) {
                    AdItem promoApp = instance.picker.pick();
                    if (promoApp == null) {
                        promoApp = PromoAppPicker.nextPromoApp();
                    }
                    // The view is shown only if some app was picked, the manager allows showing it
                    // and its package is not installed.
                    if (promoApp != null && instance.shouldShow(promoApp) && !PromotionUtils.isInstalled(promoApp.package_name)) {
                        SmallRecommend smallRecommend = (SmallRecommend) LayoutInflater.from(this).inflate(R.layout.small_recommend, null);
                        smallRecommend.hostActivity = this;
                        smallRecommend.bind(promoApp);
                        smallRecommend.show();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // The prompt requires access, the "ovls_show" preference (true when never set), API 23 or
        // higher, where overlay permission is granted at runtime, and the permission not yet being
        // granted.
        if (AppSettings.getInstance().hasAnyAccess() && PrefsHolder.getInstance(MusicApp.appContext).prefs.getBoolean("ovls_show", true) && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            com.afollestad.materialdialogs.MaterialDialog.Builder alertDialogBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
            alertDialogBuilder.title(R.string.overlay_title);
            alertDialogBuilder.content(R.string.overlay_content);
            alertDialogBuilder.titleColor(Color.WHITE);
            alertDialogBuilder.positiveText(R.string.ok);
            com.afollestad.materialdialogs.MaterialDialog.Builder dialogBuilder = alertDialogBuilder.negativeText(R.string.cancel);
            dialogBuilder.contentColor(ContextCompat.getColor(MusicApp.appContext, R.color.dialog_button));
            dialogBuilder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.dialog_bg));
            dialogBuilder.cancelable(true);
            dialogBuilder.onPositive(new AppSettingsListener(this));
            dialogBuilder.onNegative(new HideHintListener());
            // The dialog is skipped only when the window lacks focus and the activity is
            // finishing.
            if (hasWindowFocus() || !isFinishing()) {
                dialogBuilder.show();
            }
        }
        // Access is checked again when the task runs 500 ms later, rather than reusing the earlier
        // result.
        TaskScheduler.postDelayed(this, new Runnable() {
            @Override
            public void run() {
                if (AppSettings.getInstance().hasAnyAccess()) {
                    PlayerPrefs playerPrefs = PlayerPrefs.INSTANCE;
                    Objects.requireNonNull(playerPrefs);
                    playerPrefs.setFlag(true);
                }
            }
        }, 500L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An ad load is requested on every resume, not only the first.
        VungleAdManager.loadAd(VungleAdManager.nativePlacementId, null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
