/*
 * Builds a category 1, subtype 27 command whose body is the boolean enabled at tag 1.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class SwitchCommand extends FrameCodec2 {
    public SwitchCommand(Packet channel, boolean enabled) {
        super(channel);
        this.category = 1;
        this.subtype = 27;
        this.body = new TlvMessage().putBoolean(1, enabled);
        this.parsed = true;
    }
}
