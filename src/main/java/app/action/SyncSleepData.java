/*
 * Sends a RecordSetPacket built from the TransferTask's file name, status, ack sequence, total
 * size, name, session id, label and tag, plus the given requestType. It always uses task type 44,
 * subtype 7, with notifyStart off.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.TransferManager.TransferTask;
import device.packet.RecordPackets;

import java.util.List;

public class SyncSleepData extends RequestTask2 {
    public final TransferTask request;
    public final byte requestType;

    public SyncSleepData(BandSyncManager session, TransferTask request, byte requestType) {
        super(session);
        this.taskType = 44;
        this.subType = (byte)7;
        this.request = request;
        this.requestType = requestType;
        this.notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            // Every value is read from the task when fetchData runs, so changes made to the task
            // after construction are included.
            return new RecordPackets.RecordSetPacket(getConnection(), request.getFileName(), request.getStatus(), request.getAckSeq(), request.getTotalSize(), request.getName(), request.getSessionId(), request.getLabel(), request.getTag(), requestType).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
