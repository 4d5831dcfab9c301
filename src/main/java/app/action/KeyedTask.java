/*
 * Sends a TimedMessage built from key, timestamp, kind and flags, and forwards any integer reply
 * to the session's status tracker.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.messages2.IntMessage;
import app.messages2.TimedMessage;
import app.protocol.DecodeException;

import java.util.List;

public class KeyedTask extends RequestTask2 {
    public final String key;
    public final long timestamp;
    public final byte flags;
    public final byte kind;

    public KeyedTask(BandSyncManager session, String key, long timestamp, byte kind, byte flags) {
        super(session);
        taskType = 9;
        subType = 14;
        this.key = key;
        this.timestamp = timestamp;
        // The constructor takes kind before flags, and TimedMessage takes them in the same order,
        // so the two bytes pass through unswapped even though the fields are declared the other
        // way round.
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new TimedMessage(getConnection(), key, timestamp, kind, flags).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        // Only an IntMessage reply updates the tracker; any other reply, including null, is
        // ignored without error.
        if (response instanceof IntMessage) {
            session.getStatusTracker().setValue(((IntMessage) response).value);
        }
    }
}
