package alarm;

import java.util.List;

import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Request carrying a list of alarms (category 0x08, subtype 0x01).
 *
 * Request Parameters:
 * - 0x81: [parent] Alarm data list
 *   - 0x82: [array] Alarm entries (see {@link Alarm})
 */
public class AlarmListRequest extends FrameCodec2 {

    // Alarm entries; a default entry with tag 3 = 1 is added when empty
    public final TlvMessage request;

    public AlarmListRequest(Packet packet) {
        super(packet);
        category = 0x08;
        subtype = 0x01;
        request = new TlvMessage();
    }

    /**
     * Builds the body only at encode time, so alarms added before this call are included.
     */
    @Override
    public List encodeBody() throws DecodeException {
        // With no alarms, sends a single entry with only slot 1, so the list is never empty; this
        // default stays in request afterwards.
        if(request.getEntries().isEmpty())
            request.putMessage(0x82, new TlvMessage()
                    .putByte(0x03, (byte)0x01));
        body = new TlvMessage()
                .putMessage(0x81, request);
        parsed = true;
        return super.encodeBody();
    }

    /**
     * Entries are sent in the order they are added.
     */
    public void addAlarm(Alarm alarm) {
        request.putMessage(0x82, alarm.toMessage());
    }

}
