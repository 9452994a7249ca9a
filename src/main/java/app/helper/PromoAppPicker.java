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
    public static Context appContext;
    // A thread-safe list of servers
    public static volatile CopyOnWriteArrayList<AdItem> promoApps = new CopyOnWriteArrayList<>();
    // Volatile integer to track the current server index
    public static volatile int promoIndex = 0;

    // Synchronized method to get the next server in the list
    public static synchronized AdItem nextPromoApp() {
        // Return null if the server list is empty
        if (promoApps.size() == 0){
            return null;
        }
        AdItem promoApp = null;
        try {
            // Retrieve the current server based on the promoIndex
            promoApp = promoApps.get(promoIndex % promoApps.size());
            // Check if the current server should be removed based on package name or country
            while (PromotionUtils.isInstalled(promoApp.package_name) || !TextUtils.isEmpty(promoApp.country) && !TextUtils.isEmpty(getSimCountry(appContext)) && !promoApp.country.toLowerCase().contains(getSimCountry(appContext).toLowerCase())){
                promoApps.remove(promoApp);
                promoApp = promoApps.get(promoIndex % promoApps.size());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        } finally {
            // Increment the server index to move to the next server for the next call
            promoIndex++;
        }
        // Return the next server
        return promoApp;
    }

    public static String getSimCountry(Context appContext) {
        String simCountryCode = "";
        try {
            TelephonyManager manager = (TelephonyManager) appContext.getSystemService(decode(""));
            simCountryCode = manager.getSimCountryIso();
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
