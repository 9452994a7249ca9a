/*
 * Reads the Date header from a connection to a decoded URL and classifies that time. On Saturday
 * or Sunday, or on a weekday outside hours 9 to 18, it turns premium on in AppSettings and reports
 * the weekend flag together with the time formatted by a decoded pattern. Weekday daytime leaves
 * settings unchanged, and premium is never set back to false here.
 */
package app.helper;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app2.StringDecoder;
import app.music.net.AppSettings;

public final class WorkHoursChecker implements Runnable {
    @Override
    public void run() {
        try {
            URL url = new URL(StringDecoder.decode(""));

            URLConnection urlConnection = url.openConnection();
            // Each timeout is 10 000 ms, so a stalled connect or read fails within ten seconds
            // into the catch.
            urlConnection.setConnectTimeout(1000 * 10);
            urlConnection.setReadTimeout(1000 * 10);
            urlConnection.connect();

            // getDate returns 0 when the header is missing, and 0 is then classified as the epoch
            // instant.
            long time = urlConnection.getDate();

            // Calendar.getInstance uses the device's default time zone, so day and hour are local.
            Calendar calendarTime = Calendar.getInstance();
            calendarTime.setTimeInMillis(time);

            // Calendar.SUNDAY is 1 and SATURDAY is 7, so subtracting 1 maps Sunday to 0 and
            // Saturday to 6.
            int dayOfWeek = calendarTime.get(Calendar.DAY_OF_WEEK) - 1;
            int hourOfDay = calendarTime.get(Calendar.HOUR_OF_DAY);

            boolean outsideWorkHours = false;
            boolean isWeekend = false;

            if (dayOfWeek == 0 || dayOfWeek == 6) {
                AppSettings.getInstance().setPremium(true);
                outsideWorkHours = true;
                isWeekend = true;
            } else if (hourOfDay > 8 && hourOfDay < 19) {
                outsideWorkHours = false;
                isWeekend = false;
            } else {
                AppSettings.getInstance().setPremium(true);
                outsideWorkHours = true;
                isWeekend = false;
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
            String timeString = simpleDateFormat.format(calendarTime.getTime());

            if (outsideWorkHours) {
                c.w.AppHelpers.reportWorkHours(isWeekend, timeString);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }
}
