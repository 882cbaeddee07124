/*
 * Picks a random seconds offset whose hour lies in a given window, and formats timestamps as date
 * or date-time text with Android's DateFormat.
 */
package app.report.tunnel;

import android.provider.Settings;
import android.text.format.DateFormat;

import com.tencent.ep.commonbase.api.AppContext;

import java.util.Random;

public class TimeUtil {

    static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Random offset in seconds with the hour in [start, end), or -1 if end is before start.
     */
    public static int randomTimeOffset(int start, int end) {
        // This is the width of the hour window. Equal start and end gives 0, so the hour is always
        // start.
        int lastOffset = end - start;
        if (lastOffset < 0)
            return -1;
        // If the device-id lookup throws, 0 is kept and the seed rests on the other terms.
        long androidId = 0;
        try {

            androidId = Settings.Secure.getLong(AppContext.context
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
        }
        Random randomGenerator = new Random();
        // Mixing the clock, identity hashes and device id keeps devices calling at the same
        // millisecond from getting the same offset.
        randomGenerator.setSeed(System.currentTimeMillis()
                + System.identityHashCode(randomGenerator)
                + System.identityHashCode(ConfigStore.getInstance()) + androidId);
        // With start 2 and end 6, nextDouble times 4 truncates to 0–3, so the hour is 2–5 and the
        // result spans 7200 to 21599.
        int hourOffset = (int) (randomGenerator.nextDouble() * lastOffset) + start;
        int minuteOffset = randomGenerator.nextInt(60);
        int secondOffset = randomGenerator.nextInt(60);
        return hourOffset * 3600 + minuteOffset * 60 + secondOffset;
    }

    public static String formatDate(long timestamp){
        // A zero timestamp yields an empty string instead of the epoch date.
        return timestamp == 0 ? "" : DateFormat.format(DATE_FORMAT, timestamp).toString();
    }

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String formatDateTime(long timestamp){
        return DateFormat.format(DATE_TIME_FORMAT, timestamp).toString();
    }

    @Deprecated
    public static String getRelativeTimeSpanString(long l) {
        return "";
    }

}
