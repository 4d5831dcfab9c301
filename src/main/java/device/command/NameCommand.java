/*
 * Builds a category 1, subtype 62 command with deviceIndex narrowed to a byte at tag 1, the name
 * at tag 2 and zero at tag 3.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class NameCommand extends FrameCodec2 {
    public NameCommand(Packet channel, int deviceIndex, String name) {
        super(channel);
        this.category = 1;
        this.subtype = 62;
        this.body = new TlvMessage().putByte(1, (byte) deviceIndex).putString(2, name).putByte(3, (byte) 0);
        this.parsed = true;
    }
}
