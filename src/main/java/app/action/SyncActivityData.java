/*
 * Requests a data-transfer record from the device for a TransferTask and keeps the reply's details
 * in public fields for the caller. Priority tasks use task type 44 and send a RecordRequestPacket
 * with the task's type converted to a SleepRecordType. Other tasks use task type 10 and pick a
 * packet by DataType. applyResponse accepts a StringListMessage, which fills recordIds, or a
 * StatePacket, which fills the record key, type, flags and count; isSleepRecord tells which group
 * is set.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.packet.BasicRequest;
import app.packet.DualIntRequest;
import app.packet.IntPairRequest;
import app.packet.ShortValueRequest;
import app.packet.StringListMessage;
import app.protocol.DecodeException;
import app.protocol.TransferManager.DataType;
import app.protocol.TransferManager.TransferTask;
import device.packet.RecordRequestPacket;
import device.packet.SleepRecordType;
import device.packet.StatePacket;

import java.util.List;

public class SyncActivityData extends RequestTask2 {
    /**
     * True after a StatePacket reply and false after a StringListMessage. Check it before reading
     * recordIds or the record fields, since a reply sets only one group.
     */
    public boolean isSleepRecord;
    public String[] recordIds;
    public String recordKey;
    public DataType recordType;
    public byte recordFlags;
    public int recordCount;
    public final TransferTask request;

    public SyncActivityData(BandSyncManager session, TransferTask request) {
        super(session);
        // Priority is read here to fix the task type and again in fetchData to pick the packet;
        // both paths use subtype 1.
        if (request.isPriority()) {
            taskType = 44;
            subType = 1;
        } else {
            taskType = 10;
            subType = 1;
        }
        this.request = request;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            if (request.isPriority()) {
                // This local recordType hides the field of the same name and holds the converted
                // enum. DEBUG, and any type outside the four mapped ones, becomes UNKNOWN and
                // fails here.
                SleepRecordType recordType = this.toDataType(request.type);
                if (recordType == SleepRecordType.UNKNOWN) {
                    throw new ActionException("a0990882-3d8c-4274-83a6-535a82b5d3fd " + request.type);
                }
                return new RecordRequestPacket(getConnection(), request.fileName, recordType, request.version, request.revision).encodeBody();
            }

            // Non-priority path: DEBUG sends an argument-free BasicRequest, both sleep types send
            // version and revision, GPS sends its id, and RRISQI_DATA sends version and revision
            // in an IntPairRequest. Any other type fails.
            if (request.type == DataType.DEBUG) {
                return new BasicRequest(getConnection()).encodeBody();
            } else if (request.type == DataType.SLEEP_STATE || request.type == DataType.SLEEP_DATA) {
                return new DualIntRequest(getConnection(), request.version, request.revision).encodeBody();
            } else if (request.getType() == DataType.GPS) {
                return new ShortValueRequest(getConnection(), request.getGpsId()).encodeBody();
            } else if (request.type == DataType.RRISQI_DATA) {
                return new IntPairRequest(getConnection(), request.version, request.revision).encodeBody();
            } else {
                throw new ActionException("9b6881f6-0fc0-415c-a7f7-b6cf77795671");
            }
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        if (response instanceof StringListMessage) {
            isSleepRecord = false;
            recordIds = ((StringListMessage) response).values;
        } else if (response instanceof StatePacket) {
            isSleepRecord = true;
            this.recordKey = ((StatePacket) response).name;
            this.recordType = this.toSleepType(((StatePacket) response).recordType);
            this.recordFlags = ((StatePacket) response).status;
            this.recordCount = ((StatePacket) response).count;
        } else {
            // The exception names StatePacket as the expected class, although a StringListMessage
            // is also accepted above.
            throw new UnexpectedTypeException(response, StatePacket.class);
        }
    }

    /**
     * Maps a device record type back to a DataType. RRI maps to RRISQI_DATA, and UNKNOWN or any
     * unlisted value gives DataType.UNKNOWN.
     */
    public final DataType toSleepType(SleepRecordType recordType) {
        switch (recordType) {
            case SLEEP_STATE:
                return DataType.SLEEP_STATE;
            case SLEEP_DATA:
                return DataType.SLEEP_DATA;
            case RRI:
                return DataType.RRISQI_DATA;
            case GPS:
                return DataType.GPS;
            case UNKNOWN:
            default:
                return DataType.UNKNOWN;
        }
    }

    /**
     * Reverses toSleepType for the four shared types. Every other DataType, DEBUG included,
     * becomes SleepRecordType.UNKNOWN, which fetchData rejects.
     */
    public final SleepRecordType toDataType(DataType type) {
        switch (type) {
            case SLEEP_STATE:
                return SleepRecordType.SLEEP_STATE;
            case SLEEP_DATA:
                return SleepRecordType.SLEEP_DATA;
            case RRISQI_DATA:
                return SleepRecordType.RRI;
            case GPS:
                return SleepRecordType.GPS;
            default:
                return SleepRecordType.UNKNOWN;
        }
    }
}
