package app.wearable.feature;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

/**
 * The band's state of its satellite data (category 31, subtype 1): the status at tag 1 and the
 * level at tag 2, 0 when missing.
 */
public class ReadStatusCommand extends FrameCodec2 {

    public int status;
    public int level;

    public ReadStatusCommand(Packet context) {
        super(context);
        category = 31;
        subtype = 1;
    }

    @Override
    public void reset() throws PacketReadException {
        status = body.getByteOrDefault(1, (byte) 0) & 0xFF;
        level = body.getByteOrDefault(2, (byte) 0) & 0xFF;
    }
}
