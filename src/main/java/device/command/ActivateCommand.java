/*
 * Builds an outgoing category 1, subtype 18 command whose TLV body is a single empty tag 1, and
 * marks it parsed.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ActivateCommand extends FrameCodec2 {
    public ActivateCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 18;
        this.body = new TlvMessage().putEmpty(1);
        this.parsed = true;
    }
}
