package app.wearable.feature;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

/**
 * The band's answer to SetProfileCommand (category 31, subtype 3): its result code at tag 127,
 * 100000 when missing.
 */
public class ReadCounterCommand extends FrameCodec2 {

    public int result = 100000;

    public ReadCounterCommand(Packet context) {
        super(context);
        category = 31;
        subtype = 3;
    }

    @Override
    public void reset() throws PacketReadException {
        result = body.getInt32OrDefault(127, 100000);
    }
}
