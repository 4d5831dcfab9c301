/*
 * Sends a ConfigProbe (type 3, subtype 2) when the session supports config probing. It stores the
 * single byte value from the ByteProbe reply as the features' page index.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.probe.ByteProbe;
import app.probe.ConfigProbe;
import app.protocol.DecodeException;

public class ReminderTask extends RequestTask2 {

    public ReminderTask(BandSyncManager manager) {
        super(manager);
        taskType = 3;
        subType = 2;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new ConfigProbe(getConnection()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        // Any other reply type fails the task with UnexpectedTypeException, and the page index
        // stays unchanged.
        if (!(response instanceof ByteProbe)) {
            throw new UnexpectedTypeException(response, ByteProbe.class);
        }
        int value = ((ByteProbe)response).byteValue;
        this.session.getFeatures().setPageIndex(value);
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsConfigProbe();
    }
}
