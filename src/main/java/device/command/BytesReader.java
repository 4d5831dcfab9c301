/*
 * Reads the byte array at tag 1 of a category 1, subtype 55 frame into bytes; ResetCommand sends
 * that same subtype.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class BytesReader extends FrameCodec2 {
    public byte[] bytes;

    public BytesReader(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 55;
    }

    @Override
    public void reset() throws PacketReadException {
        this.bytes = this.body.getBytes(1);
    }
}
