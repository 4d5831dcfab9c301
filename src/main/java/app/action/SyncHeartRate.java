/*
 * Runs one step of a heart-rate transfer for a TransferTask. Priority tasks use task type 44 and
 * send a ModeSetPacket with the task's ackSeq; other tasks use task type 10 and send a
 * StringRequest with the file name; both use subtype 3. The reply goes into public fields, and
 * isHeartRateRecord tells the caller whether heartRateValue or the quality, source, interval and
 * isActive group was filled.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.packet.OptionalValuesMessage;
import app.packet.StringRequest;
import app.protocol.DecodeException;
import app.protocol.TransferManager.TransferTask;
import device.packet.ModeSetPacket;
import device.packet.StatusPacket;

import java.util.List;

public class SyncHeartRate extends RequestTask2 {
    public boolean isHeartRateRecord;
    public int heartRateValue;
    public byte quality;
    public byte source;
    public int interval;
    public boolean isActive;
    public final TransferTask request;

    public SyncHeartRate(BandSyncManager session, TransferTask request) {
        super(session);
        // The constructor and fetchData both read the priority field directly, so the task type
        // and the packet always agree.
        if (request.priority) {
            taskType = 44;
            subType = 3;
        } else {
            taskType = 10;
            subType = 3;
        }
        this.request = request;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            if (request.priority) {
                return new ModeSetPacket(getConnection(), request.ackSeq).encodeBody();
            }
            return new StringRequest(getConnection(), request.fileName).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        // An OptionalValuesMessage fills only heartRateValue, from primaryInt; the other fields
        // keep whatever values they had before.
        if(response instanceof OptionalValuesMessage) {
            isHeartRateRecord = false;
            heartRateValue = ((OptionalValuesMessage) response).primaryInt;
        } else if (response instanceof StatusPacket) {
            isHeartRateRecord = true;
            // The packet's mode, level, value and enabled go to quality, source, interval and
            // isActive, in that order.
            this.quality = ((StatusPacket) response).mode;
            this.source = ((StatusPacket) response).level;
            this.interval = ((StatusPacket) response).value;
            this.isActive = ((StatusPacket) response).enabled;
        } else {
            throw new UnexpectedTypeException(response, StatusPacket.class);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
