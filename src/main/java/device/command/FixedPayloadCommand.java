/*
 * Builds a category 1, subtype 63 command whose tag 1 is the same fixed two-byte array every time.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class FixedPayloadCommand extends FrameCodec2 {
    public FixedPayloadCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 63;
        this.body = new TlvMessage().putBytes(1, new byte[]{-3, 23});
        this.parsed = true;
    }
}
