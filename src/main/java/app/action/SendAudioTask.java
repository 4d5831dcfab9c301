package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import app.protocol.TlvMessage;

import java.util.List;

/**
 * Answers one of the band's playback messages (category 37) with a result code at tag 127,
 * 100000 for success; no start notification is raised.
 */
public class SendAudioTask extends RequestTask2 {
    public final int resultCode;

    public SendAudioTask(BandSyncManager session, byte subtype, int resultCode) {
        super(session);
        taskType = 37;
        subType = subtype;
        this.resultCode = resultCode;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        FrameCodec2 answer = new FrameCodec2(getConnection());
        answer.category = (byte) taskType;
        answer.subtype = subType;
        answer.body = new TlvMessage().putInt2(127, resultCode);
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
