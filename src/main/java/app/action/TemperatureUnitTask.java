/*
 * Sends the user's temperature unit to the device: Celsius by default, and Fahrenheit only when
 * the stringListMap preference equals 2. The reply is not handled here.
 */
package app.action;

import app.forecast.TemperatureUnit;
import app.forecast.UnitRequest;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class TemperatureUnitTask extends RequestTask2  {

    public TemperatureUnitTask(BandSyncManager session) {
        super(session);
        taskType = 15;
        subType = 5;
    }

    @Override
    public List fetchData() throws ActionException {
        TemperatureUnit unit = TemperatureUnit.CELSIUS;
        // Any other value, including an unexpected one, leaves the unit at Celsius.
        if (UserPreferences.getInstance(getContext()).stringListMap() == 2) {
            unit = TemperatureUnit.FAHRENHEIT;
        }

        try {
            return new UnitRequest(getConnection(), unit).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
