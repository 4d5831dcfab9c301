/*
 * Requests a forecast covering the number of days set in preferences, and picks the extended or
 * basic ForecastCommand according to the session's features.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.monitor.ForecastCommand;
import app.protocol.DecodeException;
import app.protocol.LevelScale;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class ForecastAction extends RequestTask2 {
    public ForecastAction(BandSyncManager session) {
        super(session);
        taskType = 7;
        // The subtype is 33 when extended forecasts are supported and 19 otherwise. This matches
        // the branch that fetchData takes on the same flag.
        subType = session.getFeatures().supportsExtendedForecast()
                ? (byte) 33 : (byte) 19;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            UserPreferences prefs = UserPreferences.getInstance(session.getContext());
            // LevelScale receives 1 and the configured day count; for example, seven days gives
            // LevelScale(1, 7).
            LevelScale scale = new LevelScale(1, prefs.getDayCount());
            ForecastCommand command;
            if (session.getFeatures().supportsExtendedForecast()) {
                command = ForecastCommand.createExtended(getConnection(), scale);
            } else {
                command = ForecastCommand.createBasic(getConnection(), scale);
            }
            return command.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public boolean canRun() {
        // An active forecast override blocks the action even when forecasts are supported.
        return !session.getFeatures().hasForecastOverride()
                && session.getFeatures().supportsForecast();
    }
}
