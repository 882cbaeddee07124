/*
 * Passes info and error lines on to FeatureLog with the same tag, adding nothing.
 */
package app.report.tunnel;

/**
 * Log lines of the report database and date helpers, through the feature-report log.
 */
public final class LogUtil {

    public static void i(String tag, String message) {
        FeatureLog.i(tag, message);
    }

    public static void e(String tag, Object message) {
        FeatureLog.e(tag, message);
    }
}
