/*
 * Encodes the request that ends a running firmware transfer as one new-protocol frame carrying
 * service 9, command 17 and a body holding only an empty tag 1.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import app.protocol.TlvMessage;

/**
 * Tells the band that the running firmware transfer ends (service 9, command 17).
 */
public class CancelCommand extends RequestTask2 {
    public CancelCommand(BandSyncManager session) {
        super(session);
        taskType = 9;
        subType = 17;
    }

    @Override
    public List fetchData() throws ActionException {
        FrameCodec2 request = new FrameCodec2(getConnection());
        request.setCategory(taskType);
        request.setSubtype(subType);
        request.body = new TlvMessage().putEmpty(1);
        try {
            return request.encodeBody();
        } catch (DecodeException e) {
            // An encoding failure reaches the task chain as an ActionException, the only checked
            // failure fetchData declares.
            throw new ActionException(e);
        }
    }
}
