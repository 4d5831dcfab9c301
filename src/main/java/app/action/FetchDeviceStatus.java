/*
 * Asks the device for status information by sending a FieldSelectorBlock body under task type 39,
 * subtype 1, and stores the info of the InfoParser reply on the session's feature object. canRun
 * gates it on supportsStatusInfo.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import tables.FieldSelectorBlock;
import tables.InfoParser;

import java.util.List;

public class FetchDeviceStatus extends RequestTask2 {
    public FetchDeviceStatus(BandSyncManager session) {
        super(session);
        super.taskType = 39;
        subType = 1;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new FieldSelectorBlock(getConnection()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        // Any reply other than an InfoParser is rejected before the cast, so setStatusInfo only
        // receives info taken from that type.
        if (!(response instanceof InfoParser)) {
            throw new UnexpectedTypeException(response, InfoParser.class);
        }

        InfoParser response = (InfoParser) this.response;
        session.getFeatures().setStatusInfo(response.info);
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsStatusInfo();
    }
}
