/*
 * Reads the short at tag 1 into value, sign-extended to int, and reads tag 1 without first
 * checking that it is present.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class ShortValueReader extends FrameCodec2 {
    public int value;

    public ShortValueReader(Packet channel) {
        super(channel);
    }

    @Override
    public void reset() throws PacketReadException {
        this.value = this.body.getShort2(1).shortValue();
    }
}
