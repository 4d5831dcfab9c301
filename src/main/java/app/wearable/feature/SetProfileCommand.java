package app.wearable.feature;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Tells the band the state of the satellite data on the phone (category 31, subtype 3): the
 * status at tag 1 (3 ready, 5 not available).
 */
public class SetProfileCommand extends FrameCodec2 {
    public SetProfileCommand(Packet context, byte kind) {
        super(context);
        category = 31;
        subtype = 3;
        body = new TlvMessage().putByte(1, kind);
        parsed = true;
    }
}
