/*
 * Turns the forecast and current weather saved as JSON in the user preferences into a
 * ForecastMessage, sent with the shared ForecastState as a type 15, subtype 8 task. It builds 24
 * hourly entries, each repeating the current condition and temperature at one-hour steps from now.
 * The first daily entry uses today's current values and sun times, and the stored forecast days
 * follow it. The stored days are padded by copying the last one forward, so 8 daily entries are
 * sent, or only 1 when no days are stored.
 */
package app.action;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.weather.WeatherPeriod;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.forecast.DailyEntry;
import app.forecast.ForecastMessage;
import app.forecast.ForecastState;
import app.forecast.HourlyEntry;
import app.forecast.MoonPhase;
import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.protocol.DecodeException;
import app.tables.WeatherManager;

public class WeatherTask extends RequestTask2 {

    public ForecastState weatherData;

    public WeatherTask(BandSyncManager session, ForecastState healthData) {
        super(session);
        taskType = 15;
        subType = 8;
        weatherData = healthData;
    }

    @Override
    public List fetchData() throws ActionException {
        UserPreferences mUserPreferences = UserPreferences.getInstance(getContext());

        WeatherForecast weatherForecast = new GsonBuilder().serializeSpecialFloatingPointValues().create()
                .fromJson(mUserPreferences.getForecastJson(), WeatherForecast.class);
        // Gson returns null for a missing or empty forecast string, and this stops the task before
        // anything is encoded.
        if (weatherForecast == null) {
            throw new ActionException("468664bf-0ccd-4a9c-89a1-7dbe08bae8fc");
        }

        CurrentWeather currentWeather = new GsonBuilder().serializeSpecialFloatingPointValues().create()
                .fromJson(mUserPreferences.getCurrentWeatherJson(), CurrentWeather.class);

        int temperature = Math.round(currentWeather.weather.temperature.getTemp());
        // When the rounded current temperature falls outside the stored min and max,
        // WeatherManager is asked to reconcile them. For example, 25.6 rounds to 26, which is
        // above a max of 25.
        if (temperature < currentWeather.weather.temperature.getMinTemp() ||
                temperature > currentWeather.weather.temperature.getMaxTemp())
        {
            WeatherManager.getInstance().adjustTemperature(mUserPreferences, temperature, currentWeather);
        }

        WeatherPeriod mWeatherPeriod = null;
        // Sun times are parsed only when a non-empty string is stored.
        if (!TextUtils.isEmpty(mUserPreferences.getSunTimes())) {
            mWeatherPeriod = WeatherPeriod.parse(mUserPreferences.getSunTimes());
        }

        Calendar sunriseCalendar = Calendar.getInstance();
        Calendar sundownCalendar = Calendar.getInstance();

        // Eight daily entries means today plus up to seven forecast days.
        byte dailyForecast = 8;

        // Pad the forecast to a full week by repeating the last known day
        List<DayForecast> forecastList = weatherForecast.getForecast();
        List<DayForecast> lastDay = new ArrayList<>();
        if (!forecastList.isEmpty()) {
            DayForecast lastForecast = forecastList.get(forecastList.size() - 1);
            // Padding runs from the current size up to 8. For example, 5 stored days gain 3
            // copies, dated one, two and three days after the last stored day.
            for (int i = forecastList.size(); i < dailyForecast; i++) {
                try {
                    DayForecast nextDay = (DayForecast) AppUtils.deepCopy(lastForecast, DayForecast.class);
                    nextDay.timestamp += 86400L;
                    lastForecast = nextDay;
                } catch (Exception ign) {
                    ign.printStackTrace();
                }
                lastDay.add(lastForecast);
            }

            forecastList.addAll(lastDay);
        }

        // The daily count is today plus the stored days, capped at 8. After padding it is 8, or 1
        // when the list was empty.
        int forecastsCount = Math.min(forecastList.size() + 1, dailyForecast);

        ArrayList<HourlyEntry> hourly = new ArrayList<HourlyEntry>(24);
        ArrayList<DailyEntry> daily = new ArrayList<DailyEntry>(forecastsCount);

        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 24; i++) {
            HourlyEntry entry = new HourlyEntry();
            // Hour stamps are Unix seconds, starting at the current moment and moving forward one
            // hour per entry.
            entry.hourIndex = (int) (calendar.getTimeInMillis() / 1000);
            entry.condition = WeatherManager.toWeatherCondition(mUserPreferences, currentWeather.weather.currentCondition.getWeatherId());
            entry.temperature = (byte) currentWeather.weather.temperature.getTemp();
            hourly.add(entry);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }

        // Today's sunrise and sunset use the current date with the parsed hour and minute and zero
        // seconds. The milliseconds of the current time remain.
        sunriseCalendar.set(Calendar.HOUR_OF_DAY, mWeatherPeriod.getSunriseHour());
        sunriseCalendar.set(Calendar.MINUTE, mWeatherPeriod.getSunriseMinute());
        sunriseCalendar.set(Calendar.SECOND, 0);

        sundownCalendar.set(Calendar.HOUR_OF_DAY, mWeatherPeriod.getSunsetHour());
        sundownCalendar.set(Calendar.MINUTE, mWeatherPeriod.getSunsetMinute());
        sundownCalendar.set(Calendar.SECOND, 0);

        DailyEntry entry = new DailyEntry();
        // Today's day stamp comes from the stored forecast timestamp rather than the clock, and
        // every later day is offset from it.
        entry.dayIndex = (int) mUserPreferences.getForecastTimestamp();
        entry.condition = WeatherManager.toWeatherCondition(mUserPreferences, currentWeather.weather.currentCondition.getWeatherId());
        entry.highTemp = (byte) currentWeather.weather.temperature.getMaxTemp();
        entry.lowTemp = (byte) currentWeather.weather.temperature.getMinTemp();
        entry.sunrise = (int) (sunriseCalendar.getTimeInMillis() / 1000);
        entry.sunset = (int) (sundownCalendar.getTimeInMillis() / 1000);
        entry.reservedFirst = Integer.valueOf(0);
        entry.reservedSecond = Integer.valueOf(0);
        // On every daily entry, both reserved fields are 0 and the moon phase is built from angle
        // 0.
        entry.moonPhase = MoonPhase.fromAngle(0);
        daily.add(entry);

        for (int min = 0; min < forecastsCount - 1; min++) {
            DayForecast forecast = forecastList.get(min);
            DailyEntry nextEntry = new DailyEntry();
            // Each later day adds 86400 seconds per step. For example, the stored day at index 2
            // is three days after today's stamp, and its sun times shift by the same amount.
            nextEntry.dayIndex = entry.dayIndex + (86400 * (min + 1));
            nextEntry.condition = WeatherManager.toWeatherCondition(mUserPreferences, forecast.weather.currentCondition.getWeatherId());
            // High and low come from WeatherManager for each stored day and are narrowed to a
            // byte, as the current temperatures are.
            nextEntry.highTemp = (byte) WeatherManager.getDayMaxTemp(forecastList.get(min));
            nextEntry.lowTemp = (byte) WeatherManager.getDayMinTemp(forecastList.get(min));
            nextEntry.sunrise = (int) (sunriseCalendar.getTimeInMillis() / 1000) + (86400 * (min + 1));
            nextEntry.sunset = (int) (sundownCalendar.getTimeInMillis() / 1000) + (86400 * (min + 1));
            nextEntry.reservedFirst = Integer.valueOf(0);
            nextEntry.reservedSecond = Integer.valueOf(0);
            nextEntry.moonPhase = MoonPhase.fromAngle(0);
            daily.add(nextEntry);
        }

        try {
            return new ForecastMessage(
                    this.getConnection(),
                    this.weatherData,
                    hourly,
                    daily).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
