/*
 * Holds two preference strings, prefKey and prefValue, each set once through StringDecoder when
 * the class loads.
 */
package app.music.net;

import app2.StringDecoder;

public class PrefKeys {
   public static String prefKey;
   public static String prefValue;

   static {
      StringDecoder.decode("");
      prefKey = StringDecoder.decode("");
      prefValue = StringDecoder.decode("");
   }
}
