/*
 * Builds a category 1, subtype 49 command of empty tags 1 through 6; StatusFlagsReader decodes
 * that same subtype.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class QueryCommand extends FrameCodec2 {
    public QueryCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 49;
        this.body = new TlvMessage().putEmpty(1).putEmpty(2).putEmpty(3).putEmpty(4).putEmpty(5).putEmpty(6);
        this.parsed = true;
    }
}
