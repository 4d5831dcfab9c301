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

    /**
     * Up to eight hex digits, read as unsigned; -1 for null or unparsable input.
     */
    public static int parseHex(String str) {
        try {
            return Integer.parseUnsignedInt(str, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Up to sixteen hex digits, read as unsigned; -1 for null or unparsable input.
     */
    public static long parseHexLong(String str) {
        try {
            return Long.parseUnsignedLong(str, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
