package app.geo;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Answers the band's location request (LocationPacket, category 24, subtype 2) before the phone
 * starts sending fixes: the result code 100000 at tag 127.
 */
public class DeviceListRequest extends FrameCodec2 {

    public DeviceListRequest(Packet context) {
        super(context);
        category = 24;
        subtype = 2;
        body = new TlvMessage().putInt2(127, 100000);
        parsed = true;
    }
}
