package app.wearable.feature;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * The phone's answer to the band's satellite data state (category 31, subtype 1): the result code
 * at tag 127.
 */
public class SetIntervalCommand extends FrameCodec2 {
    public SetIntervalCommand(Packet context, int index) {
        super(context);
        category = 31;
        subtype = 1;
        body = new TlvMessage().putInt2(127, index);
        parsed = true;
    }
}
