/*
 * Sends a PeriodRequest built with the fixed value 100000 on the shared connection; this class
 * reads no reply and does not override canRun.
 */
package app.action;

import app.forecast.PeriodRequest;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class ForecastQueryAction extends RequestTask2 {
    public ForecastQueryAction(BandSyncManager session) {
        super(session);
        taskType = 15;
        subType = 4;
    }

    @Override
    public List fetchData() throws ActionException {
        PeriodRequest command;
        try {
            command = new PeriodRequest(getConnection(), 100000);
            return command.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
