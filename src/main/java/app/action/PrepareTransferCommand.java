package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import app.protocol.TlvMessage;

/**
 * Tells a band of the new protocol that a firmware file comes (service 9, command 16): the file
 * id (tag 1), its size (tag 2), the file kind (tag 3) and the step (tag 4: 2 to announce it,
 * 0 to go on after the band agreed).
 */
public class PrepareTransferCommand extends RequestTask2 {
    public final int fileId;
    public final long size;
    public final byte kind;
    public final byte step;

    public PrepareTransferCommand(BandSyncManager session, int fileId, long size, byte kind, byte step) {
        super(session);
        taskType = 9;
        subType = 16;
        this.fileId = fileId;
        this.size = size;
        this.kind = kind;
        this.step = step;
    }

    @Override
    public List fetchData() throws ActionException {
        FrameCodec2 request = new FrameCodec2(getConnection());
        request.setCategory(taskType);
        request.setSubtype(subType);
        request.body = new TlvMessage()
                .putInt2(1, fileId)
                .putInt2(2, (int) size)
                .putByte(3, kind)
                .putByte(4, step);
        try {
            return request.encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
