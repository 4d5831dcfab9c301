package app.tables3;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.util.List;

import app.action.ActionException;
import app.action.RequestTask2;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.message.ComposeCommand;

/**
 * Wraps the request built from these values and also keeps the raw values as fields.
 */
public class MessageAction extends WrapperAction {

    public final int messageType;
    public final long timestamp;
    public final String payload;
    // The notification number the band shows the text under; a later call cancels it by this id.
    public final int id;

    public MessageAction(int messageType, long timestamp, String payload) {
        this(messageType, timestamp, payload, nextId());
    }

    public MessageAction(int messageType, long timestamp, String payload, int id) {
        super(buildTimeRequest(messageType, timestamp, payload, id));
        this.messageType = messageType;
        this.timestamp = timestamp;
        this.payload = payload;
        this.id = id;
    }

    /**
     * The next notification number of the current session (0 without a session).
     */
    public static int nextId() {
        final BandSyncManager session = BleConnectionManager.getInstance().getTimedMode();
        return session == null ? 0 : session.nextSequence();
    }

    /**
     * The text shown on the band as a notification of the given type, stamped with the given
     * time, under the given notification number of the current session.
     */
    public static Executable buildTimeRequest(final int messageType, final long timestamp, final String payload, final int id) {
        final BandSyncManager session = BleConnectionManager.getInstance().getTimedMode();
        return new RequestTask2(session) {
            {
                taskType = 2;
                subType = 1;
                notifyStart = false;
            }

            @Override
            public List fetchData() throws ActionException {
                try {
                    return new ComposeCommand(session, (short) id, (byte) messageType, 0,
                            timestamp, null, null, null, 0,
                            null, null, payload, null).buildFrames();
                } catch (DecodeException e) {
                    throw new ActionException(e);
                }
            }
        };
    }

}
