/*
 * Builds a current-weather frame from the weather JSON saved in preferences. Gson parses it into a
 * CurrentWeather, from which the code derives a rounded temperature, the min and max bounds,
 * humidity, wind and UV. These go, together with the provider, unit and settings from preferences,
 * to CurrentWeather2. An empty saved JSON, or any exception while parsing or building, ends in an
 * ActionException with a fixed message.
 */
package app.action;

import app.forecast.CurrentWeather2;
import app.forecast.TemperatureUnit;
import app.forecast.ForecastState;
import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.tables.WeatherManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.weather.WeatherProviderItem;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;

import java.util.List;

public class WeatherSyncAction extends RequestTask2 {
    public ForecastState provider;

    public WeatherSyncAction(BandSyncManager session, ForecastState provider) {
        super(session);
        taskType = 15;
        subType = 1;
        this.provider = provider;
    }

    @Override
    public List fetchData() throws ActionException {
        UserPreferences prefs = UserPreferences.getInstance(getContext());
        TemperatureUnit unit = TemperatureUnit.CELSIUS;
        // Celsius is the default; only a preference value of 2 selects Fahrenheit.
        if (prefs.stringListMap() == 2) {
            unit = TemperatureUnit.FAHRENHEIT;
        }
        if (!prefs.getWeatherJson().isEmpty()) {
            try {
                GsonBuilder builder = new GsonBuilder();
                builder = builder.serializeSpecialFloatingPointValues();
                Gson gson = builder.create();
                String weatherText = prefs.getWeatherJson();
                CurrentWeather weather = (CurrentWeather) gson.fromJson(weatherText, CurrentWeather.class);
                // Math.round on a float rounds half up; for example, 21.5 gives 22 and -3.5 gives
                // -3.
                int refTemp = Math.round(weather.weather.temperature.getTemp());
                // Correct the rounded temperature when it falls outside the reported min/max range
                if (refTemp < weather.weather.temperature.getMinTemp()
                        || refTemp > weather.weather.temperature.getMaxTemp()) {
                    WeatherManager manager = WeatherManager.getInstance();
                    // For example, a temperature of 21.6 rounds to 22, which exceeds a reported
                    // maximum of 21.8, so the manager supplies the value used instead.
                    refTemp = manager.adjustTemperature(prefs, refTemp, weather);
                }
                Short settingValue = (short) AppUtils.parseValue(prefs.getWeatherSetting());
                Float uv = weather.weather.currentCondition.getUV();
                // The two casts first truncate toward zero and then keep the low 8 bits; for
                // example, -3.7 gives -3, and 130.0 would give -126.
                byte minTemp = (byte) (int) weather.weather.temperature.getMinTemp();
                byte maxTemp = (byte) (int) weather.weather.temperature.getMaxTemp();
                // refTemp is sent twice: as this byte and, without narrowing, as the last int
                // argument.
                byte roundedTemp = (byte) refTemp;
                String providerLabel = WeatherProviderItem.findByType(getContext(),
                        prefs.getWeatherProvider()).getLabel(getContext());
                byte humidity = (byte) (int) weather.weather.currentCondition.getHumidity();
                // Wind speed is also sent twice: rounded as level, and as the index that
                // findThresholdIndex picks for it.
                int level = Math.round(weather.weather.wind.getSpeed());
                CurrentWeather2 operation = new CurrentWeather2(
                        getConnection(), provider,
                        WeatherManager.toWeatherCondition(prefs, weather.weather.currentCondition.getWeatherId()),
                        (int) weather.weather.wind.getDeg(),
                        (byte) WeatherManager.findThresholdIndex(weather.weather.wind.getSpeed()),
                        minTemp, maxTemp,
                        null, prefs.getWeatherText(),
                        roundedTemp, unit,
                        settingValue,
                        (int) prefs.firmwareVersion(),
                        uv, providerLabel,
                        humidity, level, refTemp);
                return operation.buildFrames();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new ActionException("460522fd-ed2b-4478-b91c-6b064d59165c");
    }
}
