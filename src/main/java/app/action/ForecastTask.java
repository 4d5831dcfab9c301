/*
 * Sends an ErrorType payload as a type 15 task. When the session has extended forecast support it
 * uses subtype 12 with ErrorReport, and otherwise subtype 7 with StatusReport.
 */
package app.action;

import java.util.List;

import app.forecast.ErrorReport;
import app.forecast.ErrorType;
import app.forecast.StatusReport;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

public class ForecastTask extends RequestTask2 {

    public final ErrorType forecastData;

    public ForecastTask(BandSyncManager manager, ErrorType defaultForecast) {
        super(manager);
        taskType = 15; //0xf
        if (session.getFeatures().hasExtendedForecast()) {
            subType = 12;
        } else {
            subType = 7;
        }
        forecastData = defaultForecast;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            if (session.getFeatures().hasExtendedForecast()) {
                // The same feature check as in the constructor picks the message class, and the
                // false argument goes unchanged into ErrorReport.
                return new ErrorReport(getConnection(), forecastData, false).encodeBody();
            } else {
                return new StatusReport(getConnection(), forecastData).encodeBody();
            }

        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public boolean canRun() {
        // The task runs if either the basic or the extended forecast feature is present. When
        // neither is present it is skipped.
        return session.getFeatures().hasForecast() || session.getFeatures().hasExtendedForecast();
    }
}
