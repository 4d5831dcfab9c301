/*
 * Builds a category 1, subtype 22 command whose single tag depends on enabled.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ToggleCommand extends FrameCodec2 {
    public ToggleCommand(Packet channel, boolean enabled) {
        super(channel);
        this.category = 1;
        this.subtype = 22;
        TlvMessage message = new TlvMessage();
        this.body = message;
        // Enabled sends an empty tag 1 and disabled sends byte 0 at tag 2; OptionalByteReader
        // decodes that same subtype.
        if (enabled) {
            message.putEmpty(1);
        } else {
            message.putByte(2, (byte) 0);
        }
        this.resolved = false;
        this.parsed = true;
    }
}
