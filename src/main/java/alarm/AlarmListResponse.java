package alarm;

import java.util.ArrayList;
import java.util.List;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.ProtocolException;
import app.protocol.TlvMessage;

/**
 * Response: Alarm Data List
 *
 * Message Structure:
 * - 0x81: [parent] Alarm data list
 *   - 0x82: [array] Alarm entries, each containing:
 *       - Tag 3: byte - alarm slot
 *       - Tag 4: boolean - enable switch (optional)
 *       - Tag 5: short - time (optional)
 *       - Tag 6: byte - repeat (optional)
 *       - Tag 7: string - label (optional)
 */
public class AlarmListResponse extends FrameCodec2 {

    /**
     * Holds Alarm objects in the order of the 0x82 entries; replaced on every reset.
     */
    public List alarms;

    public AlarmListResponse(Packet packet) {
        super(packet);
    }

    /**
     * Requires the 0x81 parent; each 0x82 child becomes one Alarm, and zero children give an empty
     * list.
     */
    @Override
    public void reset() throws ProtocolException {
        alarms = new ArrayList();
        TlvMessage items = body.getMessage(0x81);
        List<TlvMessage> list = items.getMessages(0x82);
        for(TlvMessage entry : list)
            alarms.add(new Alarm(entry));
    }
}
