/*
 * Protocol exception for decode failures, always built with a message and a cause.
 */
package app.protocol;

public class DecodeException extends ProtocolException {
    public DecodeException(String message, Exception exception) {
        super(message, exception);
    }
}
