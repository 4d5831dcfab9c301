/*
 * Builds a category 1, subtype 8 command whose body is a single empty tag 1.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class StartCommand extends FrameCodec2 {
    public StartCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 8;
        this.body = new TlvMessage().putEmpty(1);
        this.parsed = true;
    }
}
