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

    public MessageAction(int messageType, long timestamp, String payload) {
        super(buildTimeRequest(messageType, timestamp, payload));
        this.messageType = messageType;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    /**
     * The text shown on the band as a notification of the given type, stamped with the given
     * time, under the next notification number of the current session.
     */
    public static Executable buildTimeRequest(final int messageType, final long timestamp, final String payload) {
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
                    return new ComposeCommand(session, session.nextSequence(), (byte) messageType, 0,
                            timestamp, null, null, null, 0,
                            null, null, payload, null).buildFrames();
                } catch (DecodeException e) {
                    throw new ActionException(e);
                }
            }
        };
    }

}
