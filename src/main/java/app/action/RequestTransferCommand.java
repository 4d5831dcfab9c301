package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import app.protocol.TlvMessage;

/**
 * Asks the band to take a firmware file (service 9, command 1): the file id (tag 1), the chunk
 * size (tag 2), the transfer mode (tag 3) and whether the band must take it even when it has
 * the version (tag 4).
 */
public class RequestTransferCommand extends RequestTask2 {
    public final int fileId;
    public final short chunkSize;
    public final byte mode;
    public final boolean force;

    public RequestTransferCommand(BandSyncManager session, int fileId, short chunkSize, byte mode, boolean force) {
        super(session);
        taskType = 9;
        subType = 1;
        this.fileId = fileId;
        this.chunkSize = chunkSize;
        this.mode = mode;
        this.force = force;
    }

    @Override
    public List fetchData() throws ActionException {
        FrameCodec2 request = new FrameCodec2(getConnection());
        request.setCategory(taskType);
        request.setSubtype(subType);
        request.body = new TlvMessage()
                .putInt2(1, fileId)
                .putShort2(2, chunkSize)
                .putByte(3, mode)
                .putBoolean(4, force);
        try {
            return request.encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
