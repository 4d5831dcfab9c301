/*
 * Builds a category 1, subtype 44 command with one empty tag 1; DecryptCommand decodes that same
 * subtype.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class FlagSetCommand extends FrameCodec2 {
    public FlagSetCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 44;
        this.body = new TlvMessage().putEmpty(1);
        this.parsed = true;
        this.resolved = false;
    }
}
