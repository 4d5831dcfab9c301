package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import app.protocol.TlvMessage;

/**
 * Asks the band for the parameters of a file download (service 44, command 2): the largest
 * chunk it sends (tag 2) and how long it may go quiet, in seconds (tag 3). Until the band
 * answers, the chunk size is the link's frame size and the timeout 10 seconds.
 */
public class TimeSyncCommand extends RequestTask2 {
    public static final int DEFAULT_TIMEOUT_SECONDS = 10;

    public int chunkSize;
    public int timeoutSeconds = DEFAULT_TIMEOUT_SECONDS;

    public TimeSyncCommand(BandSyncManager session) {
        super(session);
        taskType = 44;
        subType = 2;
        chunkSize = session.getConnection().getMtu();
    }

    @Override
    public List fetchData() throws ActionException {
        FrameCodec2 request = new FrameCodec2(getConnection());
        request.setCategory(taskType);
        request.setSubtype(subType);
        request.body = new TlvMessage().putEmpty(1).putEmpty(2).putEmpty(3).putEmpty(4);
        try {
            return request.encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        chunkSize = response.body.getIntOrDefault(2, chunkSize);
        timeoutSeconds = response.body.getIntOrDefault(3, timeoutSeconds);
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
