/*
 * Sends an address and a mode byte to the device as frames built by a PairBlock; this class reads
 * no reply and does not override canRun.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import tables.PairBlock;

import java.util.List;

public class AddressAction extends RequestTask2 {
    public String address;
    public byte mode;

    public AddressAction(BandSyncManager session, String address, byte mode) {
        super(session);
        taskType = 39;
        subType = 3;
        this.address = address;
        this.mode = mode;
    }

    @Override
    public List fetchData() throws ActionException {
        PairBlock operation;
        try {
            operation = new PairBlock(getConnection(), address, mode);
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
