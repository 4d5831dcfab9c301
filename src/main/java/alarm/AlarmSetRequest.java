package alarm;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request to Set a Single Alarm (category 0x08, subtype 0x02)
 *
 * Request Parameters:
 * - 0x81: [parent] Alarm data
 *   - 0x82: [parent] Alarm entry (see {@link AlarmEntry})
 */
public class AlarmSetRequest extends FrameCodec2 {

    /**
     * Wraps a single entry as 0x81 containing 0x82.
     */
    public AlarmSetRequest(Packet packet, AlarmEntry alarmData) {
        super(packet);
        category = 0x08;
        subtype = 0x02;
        body = new TlvMessage()
                .putMessage(0x81, new TlvMessage()
                        .putMessage(0x82, alarmData.toMessage()));
        parsed = true;
    }

}
