package alarm;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Alarm request (category 0x08, subtype 0x04).
 *
 * Message Structure:
 * - 1: Empty
 */
public class AlarmDeleteRequest extends FrameCodec2 {

    /**
     * Same empty body as the query request, differing only in subtype.
     */
    public AlarmDeleteRequest(Packet packet) {
        super(packet);
        category = 0x08;
        subtype = 0x04;
        body = new TlvMessage()
                .putEmpty(1);
        parsed = true;
    }
}
