/*
 * Builds a category 1, subtype 4 command that nests mode at tag 2 and param at tag 3 inside tag
 * 129.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ModeCommand extends FrameCodec2 {
    public ModeCommand(Packet channel, byte mode, byte param) {
        super(channel);
        this.category = 1;
        this.subtype = 4;
        this.body = new TlvMessage().putMessage(129, new TlvMessage().putByte(2, mode).putByte(3, param));
        this.parsed = true;
    }
}
