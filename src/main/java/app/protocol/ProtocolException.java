package app.protocol;

/**
 * Abstract checked exception for protocol errors, built with a message and optionally a cause.
 */
public abstract class ProtocolException extends Exception {
    public ProtocolException(String message, Exception exception) {
        super(message, exception);
    }

    public ProtocolException(String message) {
        super(message);
    }
}
