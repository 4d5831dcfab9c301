/*
 * Sends one record-transfer request for a TransferTask under subtype 6. Priority tasks use task
 * type 44 and a ToggleSettingPacket carrying the ack sequence and requestType. Other tasks use
 * task type 10 and an argument-free SetFlagRequest.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.packet.SetFlagRequest;
import app.protocol.DecodeException;
import app.protocol.TransferManager.TransferTask;
import device.packet.ToggleSettingPacket;

import java.util.List;

public class SyncRecords extends RequestTask2 {
    public final TransferTask request;
    public final byte requestType;

    public SyncRecords(BandSyncManager session, TransferTask request, byte requestType) {
        super(session);
        if (request.priority) {
            taskType = 44;
            subType = (byte) 6;
        } else {
            taskType = 10;
            subType = (byte) 6;
        }
        this.request = request;
        // requestType reaches the device only on the priority path; the non-priority packet does
        // not carry it.
        this.requestType = requestType;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            if (request.priority) {
                return new ToggleSettingPacket(getConnection(), request.getAckSeq(), requestType).encodeBody();
            }
            return new SetFlagRequest(getConnection()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
