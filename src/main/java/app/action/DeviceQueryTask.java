/*
 * Queries the device for a value and stores it in the session's feature set. canRun lets the task
 * run only while the features report the app as enabled. When it runs, fetchData sends a
 * QueryRequest and applyResponse writes the QueryResponse value through setValue. Any other reply
 * throws UnexpectedTypeException.
 */
package app.action;

import app.device.query.QueryRequest;
import app.device.query.QueryResponse;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class DeviceQueryTask extends RequestTask2 {

    public DeviceQueryTask(BandSyncManager session) {
        super(session);
        taskType = 37;
        subType = 13;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new QueryRequest(getConnection()).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse()  throws UnexpectedTypeException{
        if (super.response instanceof QueryResponse) {
            QueryResponse queryResponse = (QueryResponse) super.response;
            session.getFeatures().setValue(queryResponse.value);
        } else {
            throw new UnexpectedTypeException(super.response, QueryResponse.class);
        }
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().isAppEnabled();
    }
}
