/*
 * Builds a category 1, subtype 14 command whose body chains an empty tag 1, a zero byte at tag 3,
 * and the three caller arrays at tags 5, 6 and 7 in that order.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class AuthCommand extends FrameCodec2 {
    public AuthCommand(Packet channel, byte[] data1, byte[] data2, byte[] data3) {
        super(channel);
        this.category = 1;
        this.subtype = 14;
        this.body = new TlvMessage().putEmpty(1).putByte(3, (byte) 0).putBytes(5, data1).putBytes(6, data2).putBytes(7, data3);
        this.resolved = false;
        this.parsed = true;
    }
}
