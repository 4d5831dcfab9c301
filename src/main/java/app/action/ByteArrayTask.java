/*
 * Splits the given byte range into chunked frames through ChunkCommand and sends them; it does not
 * override applyResponse.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DataException;
import app.watch.command.ChunkCommand;

import java.util.List;

public class ByteArrayTask extends RequestTask2 {
    public byte[] data;
    public short offset;
    public int length;

    public ByteArrayTask(BandSyncManager session, byte[] data, short offset, int length) {
        super(session);
        taskType = 28;
        subType = 5;
        this.data = data;
        this.offset = offset;
        this.length = length;
        // Turns off the start notification for this task, as the other transfer-style tasks here
        // also do.
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new ChunkCommand(getConnection()).buildChunks(data, offset, length);
        } catch (DataException e) {
            // Only the message of the DataException is kept, so its type and stack trace do not
            // reach the ActionException.
            throw new ActionException(e.getMessage());
        }
    }
}
