/*
 * Builds a category 1, subtype 11 command whose body nests byte 1 at tag 2 inside a message at tag
 * 129.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class EnableFeatureCommand extends FrameCodec2 {
    public EnableFeatureCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 11;
        this.body = new TlvMessage().putMessage(129, new TlvMessage().putByte(2, (byte) 1));
        this.parsed = true;
    }
}
