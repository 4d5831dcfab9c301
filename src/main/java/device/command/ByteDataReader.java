/*
 * Decodes a category 1, subtype 19 frame by copying the byte array at tag 1 of the body into data
 * when reset runs; KeyExchangeCommand sends that same subtype.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class ByteDataReader extends FrameCodec2 {
    public byte[] data;

    public ByteDataReader(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 19;
        this.resolved = false;
    }

    @Override
    public void reset() throws PacketReadException {
        this.data = this.body.getBytes(1);
    }
}
