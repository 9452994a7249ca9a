package app.music.net;

import app2.StringDecoder;

public class AppConstants {
    public static String label = StringDecoder.decode("");
    // the audio service the player asks for a song's stream (app.helper.SongUrlResolver); hidden
    public static final String URL_AUDIO = StringDecoder.decode("");
}
