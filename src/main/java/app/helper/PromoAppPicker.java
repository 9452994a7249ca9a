/*
 * Picks promoted apps in round-robin order from a shared static list. It permanently drops any
 * entry whose package is already installed, or whose country list lacks the device's SIM country.
 * nextPromoApp reads promoIndex modulo the list size, filters, then advances the index, and
 * getSimCountry supplies the code it filters against.
 */
package app.helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import static app2.StringDecoder.decode;

import app.ads.model.AdItem;
import app.promotion.PromotionUtils;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class PromoAppPicker {
    /**
     * Must be set before nextPromoApp runs; when it is null, getSimCountry fails inside its try
     * and returns an empty code, so only the installed check removes apps.
     */
    public static Context appContext;
    // A thread-safe list of the promoted apps
    public static volatile CopyOnWriteArrayList<AdItem> promoApps = new CopyOnWriteArrayList<>();
    // Volatile integer to track the index of the current promoted app
    public static volatile int promoIndex = 0;

    // Synchronized method to get the next promoted app in the list
    public static synchronized AdItem nextPromoApp() {
        // Return null if the list is empty
        if (promoApps.size() == 0){
            return null;
        }
        AdItem promoApp = null;
        try {
            // Retrieve the current promoted app based on the promoIndex
            promoApp = promoApps.get(promoIndex % promoApps.size());
            // Check if the current promoted app should be removed based on package name or country
            while (PromotionUtils.isInstalled(promoApp.package_name) || !TextUtils.isEmpty(promoApp.country) && !TextUtils.isEmpty(getSimCountry(appContext)) && !promoApp.country.toLowerCase().contains(getSimCountry(appContext).toLowerCase())){
                // The same promoIndex is applied again to the shorter list: with [A, B, C] and
                // promoIndex 4, 4 % 3 picks B, and if B is dropped, 4 % 2 picks A.
                promoApps.remove(promoApp);
                promoApp = promoApps.get(promoIndex % promoApps.size());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            // Also reached when removals empty the list, because the modulo by zero then throws.
            return null;
        } finally {
            // Increment the index to move to the next promoted app for the next call
            promoIndex++;
        }
        // Return the next promoted app
        return promoApp;
    }

    public static String getSimCountry(Context appContext) {
        String simCountryCode = "";
        try {
            TelephonyManager manager = (TelephonyManager) appContext.getSystemService(decode(""));
            simCountryCode = manager.getSimCountryIso();
            // Anything but a two-letter code, null included, becomes empty, and an empty code
            // turns off the country check in nextPromoApp.
            if (simCountryCode != null && simCountryCode.length() == 2) {
                simCountryCode = simCountryCode.toUpperCase(Locale.ENGLISH);
            } else {
                simCountryCode = "";
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return simCountryCode;
    }
}
