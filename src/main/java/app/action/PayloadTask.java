/*
 * Splits a byte range of data into fragments through AckMessage.buildFragments, passes reset and
 * the integer items list along, and sends the fragments with the start notification off. It does
 * not override response handling.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.messages2.AckMessage;
import app.protocol.DataException;

import java.util.List;

public class PayloadTask extends RequestTask2 {
    public final byte[] data;
    public final int offset;
    public final int length;
    public final boolean reset;
    /**
     * Stored as a raw List, although the constructor takes a List<Integer>.
     */
    public final List items;

    public PayloadTask(BandSyncManager session, byte[] data, int offset, int length, boolean reset, List<Integer> items) {
        super(session);
        taskType = 9;
        subType = 4;
        this.data = data;
        this.offset = offset;
        this.length = length;
        this.reset = reset;
        this.items = items;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            if (false) {
                throw (DataException) null;
            }
            return new AckMessage(getConnection()).buildFragments(data, offset, length, reset, items);
        } catch (DataException e) {
            // A DataException is reduced to its message when it is wrapped.
            throw new ActionException(e.getMessage());
        }
    }
}
