/*
 * Builds a category 1, subtype 55 command with one empty tag 1; BytesReader decodes that same
 * subtype.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ResetCommand extends FrameCodec2 {
    public ResetCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 55;
        this.body = new TlvMessage().putEmpty(1);
        this.parsed = true;
    }
}
