/*
 * Builds a category 1, subtype 15 command with empty tags 1, 5 and 9, data1 at tag 3, the fixed
 * byte 2 at tag 4 and data2 at tag 7.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class BindCommand extends FrameCodec2 {
    public BindCommand(Packet channel, byte[] data1, byte[] data2) {
        super(channel);
        this.category = 1;
        this.subtype = 15;
        this.body = new TlvMessage().putEmpty(1).putBytes(3, data1).putByte(4, (byte) 2).putEmpty(5).putBytes(7, data2).putEmpty(9);
        this.resolved = false;
        this.parsed = true;
    }
}
