/*
 * Protocol error whose message is either the caller's text or a fixed prefix plus the code in
 * lowercase hex, so 255 becomes "ff".
 */
package app.protocol;

public class ErrorCodeException extends ProtocolException {

    public ErrorCodeException(int code) {
        super("9c2f011d-4491-4130-bdca-35b62b9caf72 " + Integer.toHexString(code));
    }

    public ErrorCodeException(String message) {
        super(message);
    }
}
