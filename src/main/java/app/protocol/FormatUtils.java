/*
 * Returns an empty string whatever type and unit are passed.
 */
package app.protocol;

public class FormatUtils {
    public static String emptyFormat(int type, int unit) {
        return "";
    }
}
