/*
 * Sends a RefreshRequest (type 15, subtype 6). It copies the three enabled flags from a
 * SettingsResponse reply into the shared ForecastState given at construction. Replies of any other
 * type are ignored without error.
 */
package app.action;

import java.util.List;

import app.forecast.ForecastState;
import app.forecast.RefreshRequest;
import app.forecast.SettingsResponse;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

public class HealthSyncTask extends RequestTask2 {

    public ForecastState healthData;

    public HealthSyncTask(BandSyncManager manager, ForecastState healthData) {
        super(manager);
        taskType = 15;
        subType = 6;
        this.healthData = healthData;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new RefreshRequest(getConnection()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        if (this.response instanceof SettingsResponse) {
            SettingsResponse response = (SettingsResponse) this.response;
            // The ForecastState is updated in place, so every holder of the same object sees the
            // new flags.
            healthData.enabledOne = response.enabledOne;
            healthData.enabledTwo = response.enabledTwo;
            healthData.enabledThree = response.enabledThree;
        }
    }
}
