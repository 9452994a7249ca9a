/*
 * Keeps process-wide access settings: three flags (premium, trial, proMode) held in memory and
 * written to a preferences store whenever a setter runs. getInstance creates the single instance
 * lazily. The constructor creates the shared PrefsHolder store if none exists, using
 * MusicApp.appContext, so that context must be set before the first call. The flags start false,
 * and nothing here reads them back from the store. All flag reads and writes go through methods
 * synchronized on the instance.
 */
package app.music.net;

import android.content.Context;
import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;

import app.helper.PrefsHolder;
import app2.StringDecoder;

public class AppSettings {
   /**
    * volatile and the two null checks in getInstance let other threads see a fully built instance
    * without taking the lock on every call.
    */
   public static volatile AppSettings instance;

   public static final String keyPremium = StringDecoder.decode("");
   public static final String keyTrial = StringDecoder.decode("");
   public static final String keyProMode = StringDecoder.decode("");

   public static String userKey = StringDecoder.decode("");
   public static String appKey = StringDecoder.decode("");
   public static String deviceKey = StringDecoder.decode("");
   public static String sessionKey = StringDecoder.decode("");
   public static String tokenKey;

   static {
       StringDecoder.decode("");
       tokenKey = StringDecoder.decode("");
       StringDecoder.decode("");
       StringDecoder.decode("");
       StringDecoder.decode("");
       StringDecoder.decode("");
   }

   public boolean premium;
   public boolean trial;
   public boolean proMode;
   public PrefsHolder.Prefs store;

   public static AppSettings getInstance() {
       if (instance == null) {
           synchronized (AppSettings.class) {
               if (instance == null) {
                   instance = new AppSettings();
               }
           }
       }

       return instance;
   }

   public AppSettings() {
       premium = false;
       trial = false;
       proMode = false;

       Context applicationContext = MusicApp.appContext;
       String prefsName = StringDecoder.decode("");
       // The same double-checked creation is used for PrefsHolder.instance, so every AppSettings
       // shares one store.
       if (PrefsHolder.instance == null) {
           synchronized (PrefsHolder.class) {
               if (PrefsHolder.instance == null) {
                   PrefsHolder.instance = new PrefsHolder.Prefs(applicationContext, prefsName);
               }
           }
       }
       store = PrefsHolder.instance;
   }

   /** Opens the settings store again (a new store when fresh); the access flags keep their values. */
   public synchronized void reload(boolean fresh) {
       // The new store is not put into PrefsHolder.instance, so other users of the shared store
       // keep the old one.
       if (fresh || store == null) {
           store = new PrefsHolder.Prefs(MusicApp.appContext, StringDecoder.decode(""));
       }
   }

   public synchronized boolean isPremium() {
       return premium;
   }

   public synchronized boolean isPremiumOrTrial() {
       return premium || trial;
   }

    /**
     * Returns true when the lowercased text contains any keyword split from keywordList. Keywords
     * are not lowercased, so a keyword with uppercase letters cannot match. Null or empty text or
     * list gives false, and so does any thrown error.
     */
    public boolean containsAnyKeyword(String text, String keywordList) {
        try {
            boolean result = false;

            if (!(TextUtils.isEmpty(keywordList) || TextUtils.isEmpty(text))) {
                String[] keywords = keywordList.split(StringDecoder.decode(""));
                if (keywords.length > 0) {
                    for (String keyword : keywords) {
                        if (text.toLowerCase().contains(keyword)) {
                            return true;
                        }
                    }
                }
            }

            return result;
        } catch (Throwable th) {
            th.getMessage();

            return false;
        }
    }

    public synchronized boolean hasAnyAccess() {
        return premium || trial || proMode;
    }

    /**
     * Each setter changes the field and writes the same value to the store under its own key while
     * holding the lock, so memory and store change together.
     */
    public synchronized void setPremium(boolean premium) {
        this.premium = premium;
        this.store.put(AppSettings.keyPremium, premium);
    }

   public synchronized void setProMode(boolean proMode) {
       this.proMode = proMode;
       this.store.put(AppSettings.keyProMode, proMode);
   }

   public synchronized void setTrial(boolean trial) {
       this.trial = trial;
       this.store.put(AppSettings.keyTrial, trial);
   }
}
