/*
 * Protocol error that carries only the caller's message text.
 */
package app.protocol;

public class MessageException extends ProtocolException {

    public MessageException(String str) {
        super(str);
    }
}
