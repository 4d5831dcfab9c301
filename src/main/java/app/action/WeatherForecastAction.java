/*
 * Requests a location-based forecast. With timestamp left at 0 it uses the current location and
 * time; otherwise it uses the timestamp and coordinates given to the second constructor.
 */
package app.action;

import android.location.Location;

import app.geo.LocationForecastRequest;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import com.xiaomi.helper.LocationHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherForecastAction extends RequestTask2 {
    public int timestamp;
    public double latitude;
    public double longitude;

    public WeatherForecastAction(BandSyncManager session) {
        super(session);
        taskType = 24;
        subType = 7;
    }

    @Override
    public List fetchData() throws ActionException {
        LocationForecastRequest operation;
        try {
            // 0 marks the absence of explicit values, so an explicit timestamp of 0 also falls
            // back to the current location.
            if (timestamp == 0) {
                // No explicit values: use the current location, one minute back from now
                LocationHelper helper = new LocationHelper(session.getContext());
                Location location = helper.getLocation();
                Date now = Calendar.getInstance().getTime();
                // Milliseconds are converted to whole seconds in an int; for example, 5,000,000 ms
                // gives 5,000, and the request then carries 4,940.
                int start = (int) (now.getTime() / 1000L);
                operation = new LocationForecastRequest(getConnection(), start - 60, location.getLatitude(), location.getLongitude());
            } else {
                operation = new LocationForecastRequest(getConnection(), timestamp, latitude, longitude);
            }
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    public WeatherForecastAction(BandSyncManager session, int timestamp, double latitude, double longitude) {
        // Chaining to the first constructor sets the task type and subtype before the explicit
        // values are stored.
        this(session);
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
