/*
 * A CodecException subtype for protocol errors. All three constructors pass their arguments
 * straight to the parent.
 */
package app.command;

public class ProtocolException extends CodecException {

    public ProtocolException() {
        super();
    }

    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }

}
