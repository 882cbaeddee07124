/*
 * Starts a mutable builder from a string; a null text throws NullPointerException.
 */
package app.util;

public class StringUtils {

    /**
     * Starts a StringBuilder with the given text; callers chain append() and toString().
     */
    public static StringBuilder toBuilder(String text) {
        return new StringBuilder(text);
    }
}
