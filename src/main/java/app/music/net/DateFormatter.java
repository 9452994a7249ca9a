package app.music.net;

import java.text.SimpleDateFormat;
import java.util.Date;

import app2.StringDecoder;

public class DateFormatter {
    public static String separator = StringDecoder.decode("");
    public static String dateFormatName = StringDecoder.decode("");
    public static final SimpleDateFormat dateFormatter = new SimpleDateFormat(StringDecoder.decode(""));

    // The timestamp is given in seconds
    public static String formatTimestamp(String timestamp) {
        try {
            return dateFormatter.format(new Date((long) (Float.parseFloat(timestamp) * 1000.0F)));
        } catch (Throwable e) {
            e.getMessage();
            return timestamp;
        }
    }
}
