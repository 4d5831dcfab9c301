package app.text;

/**
 * Checks on texts that commands carry.
 */
public final class TextChecks {

    private TextChecks() {
    }

    /**
     * A text is valid when it is set and holds more than white space.
     */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0;
    }
}
