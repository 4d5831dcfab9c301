package app.wearable.feature;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Asks the band which satellite data it wants (category 31, subtype 2): the empty tags 1 to 3
 * name the fields of the answer (ReadDeviceInfoCommand).
 */
public class RequestInfoCommand extends FrameCodec2 {
    public RequestInfoCommand(Packet context) {
        super(context);
        category = 31;
        subtype = 2;
        body = new TlvMessage().putEmpty(1).putEmpty(2).putEmpty(3);
        parsed = true;
    }
}
