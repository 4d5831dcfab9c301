package alarm;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.ProtocolException;
import app.protocol.TlvMessage;

/**
 * Response: Single Alarm
 *
 * Message Structure:
 * - 0x81: [parent] Alarm data
 *   - 0x82: [parent] Alarm entry (optional, see {@link AlarmEntry})
 */
public class AlarmEntryResponse extends FrameCodec2 {

    public AlarmEntry alarm;

    public AlarmEntryResponse(Packet packet) {
        super(packet);
    }

    /**
     * Tag 0x81 is required; a missing 0x82 child leaves alarm null rather than failing.
     */
    @Override
    public void reset() throws ProtocolException {
        TlvMessage root = body.getMessage(0x81);
        if(root.hasTag(0x82))
            alarm = new AlarmEntry(root.getMessage(0x82));
        else
            alarm = null;
    }
}
