/*
 * Runs weather synchronisation with the band. onResponse uses a result code to decide whether to
 * start a sync, report weather as disabled or query forecasts. startWeatherSync builds a chain of
 * request tasks chosen by the device's feature flags and executes its head. The running flag lets
 * only one chain start at a time; it is cleared when a task reports an error through either
 * callback, or when the chain's last task calls onStart.
 */
package app.protocol;

import android.location.Location;
import android.text.TextUtils;

import com.mc.xiaomi1.model.UserPreferences;

import app.lookup3.BandSyncManager;

import app.plugin.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

public class WeatherUpdater {
    public app.forecast.WeatherRequest forecastRequest;
    public boolean running;
    public final BandSyncManager session;
    /**
     * Set on every task except the last one; any error clears running through handleFailure, so a
     * later sync can start.
     */
    public final app.action.TaskCallback errorCallback = new app.action.TaskCallback() {
        @Override
        public void onError(Exception e) {
            handleFailure(e);
        }
    };
    /**
     * Installed on the last task only, replacing its errorCallback. Its onStart clears running and
     * logs an event, and its errors take the same path as errorCallback.
     */
    public final app.action.TaskCallback completionCallback = new app.action.TaskCallback() {
        @Override
        public void onStart() {
            synchronized (this) {
                running = false;
                app.plugin.AppUtils.logError(WeatherUpdater.this.session.getContext(), "1a49176a-7315-4ddb-8e0a-20c4faa6ebb9");
            }
        }

        @Override
        public void onError(Exception e) {
            handleFailure(e);
        }
    };

    public WeatherUpdater(BandSyncManager session) {
        this.session = session;
        this.running = false;
    }

    public void onResponse(FrameCodec2 response) {
        // Reads field 127 of the body, or -1 when it is absent. Only 100010 leads toward a sync;
        // every other value, including -1, triggers a forecast query.
        int intValue = response.getBody().getValueOrDefault(127, -1).intValue();
        if (intValue == 100010) {
            // With code 100010 and a non-empty K8 text the sync starts; with empty text a
            // WEATHER_DISABLED ForecastTask is sent instead. Exceptions from either task are
            // dropped.
            if (!TextUtils.isEmpty(UserPreferences.getInstance(this.session.getContext()).getK8Text())) {
                startWeatherSync();
                return;
            }
            try {
                new app.action.ForecastTask(this.session, app.forecast.ErrorType.WEATHER_DISABLED).execute();
            } catch (Exception e) {
            }
        } else {
            try {
                new app.action.ForecastQueryAction(this.session).execute();
            } catch (Exception e2) {
            }
        }
    }


    /**
     * Logs an event and clears running, so a later startWeatherSync is not blocked; the exception
     * itself is not inspected.
     */
    public final void handleFailure(Exception e) {
        AppUtils.logError(this.session.getContext(), "d6ff1901-69d0-471d-ab45-d710f44ed1ae");
        synchronized (this) {
            this.running = false;
        }
    }

    public void startWeatherSync() {
        // Returns before touching running when group 15 lacks value 1 or the K8 text is empty.
        if (!this.session.getFeatures().hasFlag15_1() || TextUtils.isEmpty(UserPreferences.getInstance(this.session.getContext()).getK8Text())) return;
        // Check and set happen under one lock, so two concurrent callers cannot both build a
        // chain.
        synchronized (this) {
            if (this.running) return;
            this.running = true;
        }
        // A single request object is shared by every task that takes it, so the units and mode
        // flags copied from bits 47 and 192 reach all of those tasks.
        this.forecastRequest = new app.forecast.WeatherRequest();
        this.forecastRequest.units = this.session.getFeatures().hasBit47();
        this.forecastRequest.mode = this.session.getFeatures().hasBit192();
        // requestTask2 stays the head (this AlarmTask, with setDelay(1000)), while the other
        // variables track the current tail as optional tasks are appended. Example: with flags
        // 15/5, 15/6, 15/10, 24/6 and 15/8 all absent, the chain is AlarmTask, ApplyRecordTask,
        // WeatherSyncAction.
        app.action.RequestTask2 requestTask2 = new app.action.AlarmTask(this.session, this.forecastRequest);
        app.action.RequestTask2 requestTask22 = requestTask2;
        requestTask22.setCallback(this.errorCallback);
        requestTask22.setDelay(1000);
        if (this.session.getFeatures().hasFlag15_5()) {
            requestTask2 = requestTask22;
            requestTask22 = new app.action.TemperatureUnitTask(this.session);
            requestTask22.setCallback(this.errorCallback);
            requestTask2.chainTo(requestTask22);
        }
        app.action.RequestTask2 requestTask23 = new app.action.ApplyRecordTask(this.session, this.forecastRequest);
        app.action.RequestTask2 requestTask24 = requestTask23;
        requestTask24.setCallback(this.errorCallback);
        requestTask22.chainTo(requestTask24);
        if (this.session.getFeatures().hasFlag15_6()) {
            requestTask22 = requestTask24;
            requestTask24 = new app.action.HealthSyncTask(this.session, this.forecastRequest);
            requestTask24.setCallback(this.errorCallback);
            requestTask22.chainTo(requestTask24);
        }
        if (this.session.getFeatures().hasFlag15_10()) {
            app.action.RequestTask2 requestTask25 = requestTask24;
            requestTask24 = new app.action.ApplyStateTask(this.session, this.forecastRequest);
            requestTask24.setCallback(this.errorCallback);
            requestTask25.chainTo(requestTask24);
        }
        app.action.RequestTask2 requestTask26 = new app.action.WeatherSyncAction(this.session, this.forecastRequest);
        app.action.RequestTask2 requestTask27 = requestTask26;
        requestTask27.setCallback(this.errorCallback);
        requestTask24.chainTo(requestTask27);
        if (this.session.getFeatures().hasFlag24_6()) {
            // Added only when both coordinates convert. A NaN or infinite value makes toBigDecimal
            // return null, and this step is then left out.
            Location location = new com.xiaomi.helper.LocationHelper(this.session.getContext()).getLocation();
            BigDecimal bigDecimal = toBigDecimal(location.getLatitude());
            BigDecimal bigDecimal2 = toBigDecimal(location.getLongitude());
            if (bigDecimal != null && bigDecimal2 != null) {
                // Rounds to seven decimals, half up; for example 12.345678951 becomes 12.3456790.
                double doubleValue = bigDecimal.setScale(7, RoundingMode.HALF_UP).doubleValue();
                double doubleValue2 = bigDecimal2.setScale(7, RoundingMode.HALF_UP).doubleValue();
                // The start time is the current epoch time in seconds minus 86400, one day
                // earlier.
                requestTask26 = new app.action.WeatherForecastAction(this.session, ((int) (Calendar.getInstance().getTime().getTime() / 1000)) - 86400, doubleValue, doubleValue2);
                app.action.RequestTask2 requestTask28 = requestTask26;
                requestTask28.setCallback(this.errorCallback);
                requestTask27.chainTo(requestTask28);
                requestTask27 = requestTask28;
            }
        }
        if (this.session.getFeatures().hasFlag15_8()) {
            requestTask26 = new app.action.WeatherTask(this.session, this.forecastRequest);
            requestTask26.setCallback(this.errorCallback);
            requestTask27.chainTo(requestTask26);
            requestTask27 = requestTask26;
        }
        // The sync counts as finished once this last task calls onStart.
        requestTask27.setCallback(this.completionCallback);
        try {
            // Only the head is executed here; the remaining tasks are reached through chainTo.
            requestTask2.execute();
        } catch (Exception e) {
            AppUtils.logError(this.session.getContext(), "d6ff1901-69d0-471d-ab45-d710f44ed1ae");
        }
    }

    /**
     * Returns null instead of throwing for NaN or infinite input, which BigDecimal(double) rejects
     * with NumberFormatException.
     */
    public final BigDecimal toBigDecimal(double d) {
        try {
            return new BigDecimal(d);

        } catch (NumberFormatException e) {

            return null;
        }
    }
}
