package app.music.net;

import java.text.SimpleDateFormat;
import java.util.Date;

import app2.StringDecoder;

public class DateFormatter {
    public static String separator = StringDecoder.decode("");
    public static String dateFormatName = StringDecoder.decode("");
    public static final SimpleDateFormat dateFormatter = new SimpleDateFormat(StringDecoder.decode(""));

    // The song API's address: the search pages ask it for a page of songs, the player for a
    // song's stream. Taken to be the first of the hidden strings above.
    public static String API_URL = separator;

    // The timestamp is given in seconds
    public static String formatTimestamp(String timestamp) {
        try {
            return dateFormatter.format(new Date((long) (Double.parseDouble(timestamp) * 1000.0)));
        } catch (Throwable e) {
            e.getMessage();
            return timestamp;
        }
    }
}
