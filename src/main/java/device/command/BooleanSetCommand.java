/*
 * Builds a category 1, subtype 9 command whose body is the single boolean tag 1 taken from
 * enabled.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class BooleanSetCommand extends FrameCodec2 {
    public BooleanSetCommand(Packet channel, boolean enabled) {
        super(channel);
        this.category = 1;
        this.subtype = 9;
        this.body = new TlvMessage().putBoolean(1, enabled);
        this.parsed = true;
    }
}
