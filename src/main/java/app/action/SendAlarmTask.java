package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import app.protocol.TlvMessage;

import java.util.List;

/**
 * Answers the band's request of category 1, subtype 56: the value it asked for at tag 1 and the
 * phone's value at tag 2, both shorts; no start notification is raised.
 */
public class SendAlarmTask extends RequestTask2 {
    public final short requested;
    public final short value;

    public SendAlarmTask(BandSyncManager session, short requested, short value) {
        super(session);
        taskType = 1;
        subType = 56;
        this.requested = requested;
        this.value = value;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        FrameCodec2 answer = new FrameCodec2(getConnection());
        answer.category = (byte) taskType;
        answer.subtype = subType;
        answer.body = new TlvMessage().putShort2(1, requested).putShort2(2, value);
        answer.parsed = true;
        try {
            return answer.encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }
}
