/*
 * Sends an AlarmDeleteRequest and expects an AlarmEntryResponse in reply. canRun requires both
 * sync and auto-start to be enabled in the session features. Any other reply type raises
 * UnexpectedTypeException.
 */
package app.action;

import alarm.AlarmDeleteRequest;
import alarm.AlarmEntry;
import alarm.AlarmEntryResponse;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class QueryTask extends RequestTask2 {

    public QueryTask(BandSyncManager session) {
        super(session);
        taskType = 8;
        subType = 4;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new AlarmDeleteRequest(session.getConnection()).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        if (response instanceof AlarmEntryResponse) {
            AlarmEntry alarm = ((AlarmEntryResponse) response).alarm;
        } else {
            throw new UnexpectedTypeException(super.response, AlarmEntryResponse.class);
        }

    }

    @Override
    public boolean canRun() {
        // Because && short-circuits, autoStartEnabled is consulted only when sync is enabled.
        return session.getFeatures().isSyncEnabled() && session.getFeatures().autoStartEnabled();
    }
}
