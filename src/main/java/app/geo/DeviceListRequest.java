package app.geo;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Asks the band for its list of location devices (category 24, subtype 2): an empty tag 1.
 */
public class DeviceListRequest extends FrameCodec2 {

    public DeviceListRequest(Packet context) {
        super(context);
        category = 24;
        subtype = 2;
        body = new TlvMessage().putEmpty(1);
        parsed = true;
    }
}
