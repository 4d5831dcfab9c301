/*
 * Builds a category 40, subtype 3 frame whose body puts the type byte in tag 1 and the raw data
 * bytes in tag 3.
 */
package commands2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class SendDataCommand extends FrameCodec2 {
    public SendDataCommand(Packet packet, byte[] data, byte type) {
        super(packet);
        this.category = 40;
        this.subtype = 3;
        this.body = new TlvMessage().putByte(1, type).putBytes(3, data);
        this.parsed = true;
    }
}
