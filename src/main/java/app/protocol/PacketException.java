/*
 * Exception type that only passes its message to ProtocolException.
 */
package app.protocol;

public class PacketException extends ProtocolException {
    public PacketException(String str) {
        super(str);
    }
}
