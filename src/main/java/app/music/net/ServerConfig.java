package app.music.net;

import app2.StringDecoder;

public class ServerConfig {
   public static String serverHost;
   public static String serverPath;

   static {
      StringDecoder.decode("");
      serverHost = StringDecoder.decode("");
      serverPath = StringDecoder.decode("");
   }
}
