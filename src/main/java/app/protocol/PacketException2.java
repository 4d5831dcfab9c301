/*
 * Protocol exception that only passes its message to ProtocolException.
 */
package app.protocol;

public class PacketException2 extends ProtocolException {
    public PacketException2(String msg) {
        super(msg);
    }
}
