package app.protocol;

public class IntParser {
    /**
     * Returns -1 for null or unparsable input, so a real -1 cannot be told apart.
     */
    public static int parseIntRadix(String str, int radix) {
        if (str == null) {
            return -1;
        }
        try {
            return Integer.parseInt(str, radix);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
