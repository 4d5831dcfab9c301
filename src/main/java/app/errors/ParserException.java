package app.errors;

/**
 * A record that its parser cannot decode this way.
 */
public class ParserException extends RuntimeException {
    public ParserException(String message) {
        super(message);
    }
}
