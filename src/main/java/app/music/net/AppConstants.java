package app.music.net;

import app2.StringDecoder;

public class AppConstants {
    public static String label = StringDecoder.decode("");
}
