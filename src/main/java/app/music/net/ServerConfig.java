package app.music.net;

import app2.StringDecoder;

public class ServerConfig {
   public static String serverHost;
   public static String serverPath;

   static {
      StringDecoder.decode("");
      serverHost = StringDecoder.decode("");
      serverPath = StringDecoder.decode("");
      SEARCH_URL = serverHost + serverPath;
   }

   // the search address: the server's host and path; the page offset and the query follow it
   public static String SEARCH_URL;
}
