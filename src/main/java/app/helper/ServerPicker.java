package app.helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import static app2.StringDecoder.decode;

import app.ads.model.AdItem;
import app.promotion.PromotionUtils;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerPicker {
    public static Context appContext;
    // A thread-safe list of servers
    public static volatile CopyOnWriteArrayList<AdItem> permissions = new CopyOnWriteArrayList<>();
    // Volatile integer to track the current server index
    public static volatile int serverIndex = 0;

    // Synchronized method to get the next server in the list
    public static synchronized AdItem nextServer() {
        // Return null if the server list is empty
        if (permissions.size() == 0){
            return null;
        }
        AdItem sdh = null;
        try {
            // Retrieve the current server based on the serverIndex
            sdh = permissions.get(serverIndex % permissions.size());
            // Check if the current server should be removed based on package name or country
            while (PromotionUtils.isInstalled(sdh.package_name) || !TextUtils.isEmpty(sdh.country) && !TextUtils.isEmpty(getSimCountry(appContext)) && !sdh.country.toLowerCase().contains(getSimCountry(appContext).toLowerCase())){
                permissions.remove(sdh);
                sdh = permissions.get(serverIndex % permissions.size());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        } finally {
            // Increment the server index to move to the next server for the next call
            serverIndex++;
        }
        // Return the next server
        return sdh;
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
