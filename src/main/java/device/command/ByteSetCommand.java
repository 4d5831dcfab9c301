/*
 * Builds a category 1, subtype 26 command carrying the caller's byte as its only entry, at tag 1.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ByteSetCommand extends FrameCodec2 {
    public ByteSetCommand(Packet channel, byte value) {
        super(channel);
        this.category = 1;
        this.subtype = 26;
        this.body = new TlvMessage().putByte(1, value);
        this.parsed = true;
    }
}
