package alarm;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Alarm request (category 0x08, subtype 0x03).
 *
 * Message Structure:
 * - 1: Empty
 */
public class AlarmQueryRequest extends FrameCodec2 {

    /**
     * Body holds only an empty tag 1, so it is complete and marked parsed at once.
     */
    public AlarmQueryRequest(Packet packet) {
        super(packet);
        category = 0x08;
        subtype = 0x03;
        body = new TlvMessage()
                .putEmpty(1);
        parsed = true;
    }

}
