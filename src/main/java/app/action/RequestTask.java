/*
 * Requests the next chunk of a file transfer described by a TransferTask. The priority flag picks
 * both the type code, 44 or 10 with subtype 4, and the packet. A priority transfer sends a
 * TimedSettingPacket with the ack sequence and resume flag; any other transfer sends a
 * StringIntPairRequest with the file name. Both send the buffer's current position as the offset,
 * together with chunkLength, and the reply is ignored.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.TransferManager.TransferTask;
import device.packet.TimedSettingPacket;
import app.packet.StringIntPairRequest;

import java.util.List;

public class RequestTask extends RequestTask2 {
    public final TransferTask request;

    public RequestTask(BandSyncManager session, TransferTask request) {
        super(session);
        if (request.priority) {
            taskType = 44;
            subType = 4;
        } else {
            taskType = 10;
            subType = 4;
        }

        this.request = request;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            if (request.priority) {
                return new TimedSettingPacket(getConnection(), request.ackSeq, request.buffer.position(), request.chunkLength, request.resumable).toFrames();
            } else {
                return new StringIntPairRequest(getConnection(), request.fileName, request.buffer.position(), request.chunkLength).toFrames();
            }
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }
}
