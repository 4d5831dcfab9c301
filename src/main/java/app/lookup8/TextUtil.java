/*
 * String helpers that isolate or swap a leading prefix and cut text to a length.
 */
package app.lookup8;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
    /**
     * Returns the text before the first digit, or empty when no digit exists: AB12C gives AB, ABC
     * gives empty.
     */
    public static String extractPrefix(String input) {
        if (TextUtils.isEmpty(input)) return "";
        Pattern pattern = Pattern.compile("^([^0-9]*)([0-9].*)$");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return "";
        }
    }

    public static String replacePrefix(final String input, final String prefix, final String replacement) {
        return input.startsWith(prefix) ? replacement + input.substring(prefix.length()) : input;
    }

    public static String truncate(final String input, int maxlen) {
        if (input == null) return "";
        maxlen = Math.min(input.length(), maxlen);
        // A negative maxlen gives empty text instead of a substring exception.
        if (maxlen < 0) return "";
        return input.substring(0, maxlen);
    }
}
