/*
 * Sends cached weather to the watch as widget data. onRefresh first sends a city list with one
 * entry named after the saved weather location, and once the watch answers, either way, it runs
 * update. update parses the saved current-weather and forecast JSON from user preferences and
 * builds a header, a current-conditions frame, a seven-day forecast and an empty hourly list.
 * sendWidgets then sends each non-null part as a kind-10 Envelope with sequence 0, 1 or 2 and
 * stores the send time. The key from notifyKey links the city entry to the weather header, since
 * both hash the same location name.
 */
package app.audio;

import android.content.Context;
import android.text.TextUtils;

import app.command.SyncResult;
import app.command.ValueListener;
import app.lookup3.WatchSyncHandler;
import app.plugin.AppUtils;
import app.proto.Envelope;
import app.proto3.Annotation;
import app.proto3.Bounds;
import app.proto3.ContainerMessage;
import app.proto3.Envelope2;
import app.proto3.Frame;
import app.proto3.Profile2;
import app.proto3.RangeEntry;
import app.proto3.Tag;
import app.proto4.NestedPayload;
import app.tables.WeatherIcons;
import app.tables.WeatherManager;

import com.google.gson.GsonBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.weather.TimeRange;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.Weather;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherReporter {
    /**
     * Formats header and forecast times as local date-time with a zone offset.
     */
    public final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

    /**
     * Prefix for every location key; it is a mutable static, so changing it changes the keys for
     * all instances.
     */
    public static String notifyPrefix = "notify";

    /**
     * Settings key for the hour shift that update applies to the header time; -4 is used when
     * nothing is stored.
     */
    private final static String KEY_TEMP_TIME_DIFF = "d76cc137-fa5a-4abd-8d5a-f1137e8326c4";

    /**
     * Static entry point used by onRefresh's callback; it only delegates to update.
     */
    public static void updateWeather(WeatherReporter weatherReporter, WatchSyncHandler plugin) {
        weatherReporter.update(plugin);
    }

    public static final String notifyKey(String key) {
        // A key whose shortHash is 002p gives notify002p.
        return notifyPrefix + shortHash(key);
    }

    public static String truncate(String str, boolean b, int maxLen) {
        // CRLF is replaced before a lone LF so each line break becomes a single space, "a\r\nb"
        // giving "a b"; a maxLen of zero or less means no cut.
        if (b) {
            str = str.replace("\r\n", " ")
                    .replace("\n", " ");
        }
        if (maxLen > 0 && str.length() > maxLen) {
            str = str.substring(0, maxLen);
        }
        return str;
    }

    // Four base-36 characters derived from the key's hash code.
    public static String shortHash(String key) {
        // The hash is read as unsigned so no minus sign appears; "a" hashes to 97, which is 2p in
        // base 36 and is padded to 002p, while longer results keep their first four characters.
        int hash = key.hashCode();
        String s = Integer.toUnsignedString(hash, 36);

        if (s.length() > 4) {
            s = s.substring(0, 4);
        } else {
            s = String.format("%4s", s).replace(' ', '0');
        }
        return s;
    }

    public WeatherReporter() {
    }

    /**
     * Empty range list used as the frame's extension.
     */
    public final RangeEntry.RangeList emptyForecastList() {
        RangeEntry.RangeList items = new RangeEntry.RangeList();
        items.entries = new RangeEntry[0];
        return items;
    }

    public final Tag buildLocation(Context context, String v) {
        Tag location = new Tag();
        // With AQI text the tag gets its description and parsed number; with null or empty text it
        // is returned as constructed.
        if (!TextUtils.isEmpty(v)) {
            String desc = WeatherManager.getAqiDescription(context, v);
            location.text = AppUtils.wrapString(desc);
            location.value = AppUtils.stringToInt(v);
        }
        return location;
    }

    public final Envelope2 buildDailyForecast(Context context, Profile2 i) {
        UserPreferences prefs = UserPreferences.getInstance(context);

        String json = prefs.getForecastJson();
        WeatherForecast data = (WeatherForecast) new GsonBuilder().serializeSpecialFloatingPointValues().create().fromJson(json, WeatherForecast.class);
        // Returns null when the stored JSON gives no forecast or no list, which makes update stop
        // before anything is sent.
        if (data == null) {
            return null;
        }
        List<DayForecast> forecasts = data.getForecast();
        if (forecasts == null) {
            return null;
        }

        int forecastLimit = 7;
        TimeRange range = null;
        if (!TextUtils.isEmpty(prefs.getRangeText())) {
            range = TimeRange.parse(prefs.getRangeText());
        }

        List<Envelope2.Record2> items = new ArrayList<>();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        String value = prefs.getAqiText();
        Tag location = null;

        // The loop always builds exactly seven records; days past the end of the list keep a null
        // icon, temperature and times and an empty unit.
        for (int i1 = 0; i1 != forecastLimit; i1++) {
            Bounds code = null;
            String desc = "";
            Bounds temperature = null;
            Annotation times = null;

            if (i1 < forecasts.size()) {
                DayForecast t = forecasts.get(i1);
                Weather weather = t.weather;
                byte codes = WeatherIcons.getIconCode(prefs, weather.currentCondition.getWeatherId());
                code = new Bounds();
                // The icon code goes in as both ends of a range, so code 3 gives min 3 and max 3.
                code.min = codes;
                code.max = codes;
            }
            if (i1 < forecasts.size()) {
                DayForecast t = forecasts.get(i1);
                temperature = new Bounds();
                temperature.min = Math.round(WeatherManager.getDayMinTemp(t));
                temperature.max = Math.round(WeatherManager.getDayMaxTemp(t));
                // The unit text is set only for days with data.
                desc = "°";
            }
            // With a saved time range, day n gets the range's start and end clock times on today
            // plus n days, since both calendars move forward one day after each filled record.
            if (range != null && i1 < forecasts.size()) {
                start.set(Calendar.HOUR_OF_DAY, range.getStartHour());
                start.set(Calendar.MINUTE, range.getStartMinute());
                start.set(Calendar.SECOND, 0);
                end.set(Calendar.HOUR_OF_DAY, range.getEndHour());
                end.set(Calendar.MINUTE, range.getEndMinute());
                end.set(Calendar.SECOND, 0);
                times = new Annotation();
                times.start = isoDateFormat.format(start.getTime());
                times.end = isoDateFormat.format(end.getTime());
                start.add(Calendar.DAY_OF_YEAR, 1);
                end.add(Calendar.DAY_OF_YEAR, 1);
            }

            // The same AQI is attached to every day; with no AQI text one empty Tag is created on
            // the first pass and that instance is reused by all later records.
            if (!TextUtils.isEmpty(value)) {
                Tag aqi = new Tag();
                aqi.text = WeatherManager.getAqiDescription(context, value);
                aqi.value = AppUtils.stringToInt(value);
                location = aqi;
            }

            Envelope2.Record2 item = new Envelope2.Record2();
            if (location == null) {
                location = new Tag();
            }
            item.key = location;
            item.first = code;
            item.second = temperature;
            item.name = desc;
            item.extra = times;
            items.add(item);
        }
        Envelope2 result = new Envelope2();
        // The header passed in becomes meta, so daily and hourly share the same Profile2.
        result.meta = i;
        result.records = new Envelope2.Record2.RecordList();
        result.records.entries = items.toArray(new Envelope2.Record2[0]);
        return result;
    }

    /**
     * Same shape as the daily forecast but with zero records; update sends it as the hourly part.
     */
    public final Envelope2 emptyForecast(Profile2 i) {
        List<Envelope2.Record2> forecasts = new ArrayList<>();
        Envelope2 result = new Envelope2();
        result.meta = i;
        result.records = new Envelope2.Record2.RecordList();
        result.records.entries = forecasts.toArray(new Envelope2.Record2[0]);
        return result;
    }

    public final Tag humidityItem(CurrentWeather t0) {
        Tag item = new Tag();
        // Humidity is rounded to a whole number with a percent unit; with no weather the tag is
        // empty text and 0.
        if (t0 != null) {
            int v = Math.round(t0.weather.currentCondition.getHumidity());
            item.text = "%";
            item.value = v;
        } else {
            item.text = "";
            item.value = 0;
        }
        return item;
    }

    public final Tag temperatureItem(UserPreferences prefs, CurrentWeather t0) {
        Tag item = new Tag();
        if (t0 != null) {
            int temp = Math.round(t0.weather.temperature.getTemp());
            // A rounded temperature outside the reported min and max goes to adjustTemperature;
            // 25.6 rounds to 26, which is above a max of 25.5.
            if ((float) temp < t0.weather.temperature.getMinTemp() ||
                    (float) temp > t0.weather.temperature.getMaxTemp()) {
                temp = WeatherManager.getInstance().adjustTemperature(prefs, temp, t0);
            }
            item.text = "°";
            item.value = temp;
        } else {
            item.text = "";
            item.value = 0;
        }
        return item;
    }

    public final Tag uvItem(Context context, CurrentWeather t0) {
        Tag item = new Tag();
        item.text = "";
        item.value = 0;
        // Unlike the other items, this checks the weather and condition objects for null; the UV
        // value is truncated, so 6.8 becomes 6.
        if (t0 != null && t0.weather != null &&
                t0.weather.currentCondition != null) {
            int u = (int) t0.weather.currentCondition.getUV();
            item.text = WeatherManager.getUvDescription(context, u);
            item.value = u;
        }
        return item;
    }

    public final Tag windItem(UserPreferences prefs, CurrentWeather t0) {
        Tag item = new Tag();
        // With no weather or a speed of zero or less, the tag is returned as constructed.
        if (t0 != null) {
            if (t0.weather.wind.getSpeed() > 0.0F) {
                float wind = t0.weather.wind.getSpeed();
                item.text = "";
                // The raw setting sends the rounded speed; otherwise the speed is banded into 0 to
                // 12, so 15 falls between 12 and 20 and gives 3, and 0.5 gives 0.
                if (prefs.isWindSpeedRaw()) {
                    item.value = Math.round(wind);
                } else {
                    // Beaufort scale
                    int wx = 0;
                    if (wind < 1) {
                        wx = 0;
                    } else if (wind >= 1 && wind < 6) {
                        wx = 1;
                    } else if (wind >= 6 && wind < 12) {
                        wx = 2;
                    } else if (wind >= 12 && wind < 20) {
                        wx = 3;
                    } else if (wind >= 20 && wind < 29) {
                        wx = 4;
                    } else if (wind >= 29 && wind < 39) {
                        wx = 5;
                    } else if (wind >= 39 && wind < 50) {
                        wx = 6;
                    } else if (wind >= 50 && wind < 62) {
                        wx = 7;
                    } else if (wind >= 62 && wind < 75) {
                        wx = 8;
                    } else if (wind >= 75 && wind < 89) {
                        wx = 9;
                    } else if (wind >= 89 && wind < 103) {
                        wx = 10;
                    } else if (wind >= 103 && wind < 117) {
                        wx = 11;
                    } else if (wind >= 117) {
                        wx = 12;
                    }
                    item.value = wx;
                }
            }
        }
        return item;
    }

    public final void sendWidgets(WatchSyncHandler plugin, Frame i, Envelope2 daily, Envelope2 hourly) {
        // Each non-null part goes out on its own with no reply listener, the frame as sequence 0,
        // daily as 1 and hourly as 2, in that order.
        if (i != null) {
            Envelope msg = new Envelope();
            msg.kind = 10;
            msg.sequence = 0;

            NestedPayload payload = new NestedPayload();
            payload.setNestedHeader(i);
            msg.setPayloadCase12(payload);

            plugin.sendRequestInternal(msg, false, null, 0, 16, null);
        }
        if (daily != null) {
            Envelope msg = new Envelope();
            msg.kind = 10;
            msg.sequence = 1;

            NestedPayload payload = new NestedPayload();
            payload.setNestedRecord(daily);
            msg.setPayloadCase12(payload);

            plugin.sendRequestInternal(msg, false, null, 0, 16, null);
        }
        if (hourly != null) {
            Envelope msg = new Envelope();
            msg.kind = 10;
            msg.sequence = 2;

            NestedPayload payload = new NestedPayload();
            payload.setNestedRecord(hourly);
            msg.setPayloadCase12(payload);

            plugin.sendRequestInternal(msg, false, null, 0, 16, null);
        }
        // The event and the current time are recorded even when all three parts were null.
        AppUtils.recordEvent(plugin.manager.context, "1a49176a-7315-4ddb-8e0a-20c4faa6ebb9");
        SettingsStore.instance.setTempTime(System.currentTimeMillis());
    }

    public final void update(WatchSyncHandler plugin) {
        Context context = plugin.manager.getAppContext();
        UserPreferences prefs = UserPreferences.getInstance(context);
        CurrentWeather currentWeather;
        byte code;

        // An empty stored string skips parsing; a parse or lookup failure is printed and leaves
        // the icon code 0, and if parsing succeeded but the icon lookup threw, currentWeather
        // stays set while code is 0.
        if (!prefs.getCurrentWeatherJson().isEmpty()) {
            currentWeather = null;
            try {
                currentWeather = (CurrentWeather) new GsonBuilder().serializeSpecialFloatingPointValues().create().fromJson(prefs.getCurrentWeatherJson(), CurrentWeather.class);
                code = WeatherIcons.getIconCode(prefs, currentWeather.weather.currentCondition.getWeatherId());
            } catch (Exception e) {
                e.printStackTrace();
                code = 0;
            }
        } else {
            currentWeather = null;
            code = 0;
        }

        Profile2 i = new Profile2();
        String key = prefs.getWeatherLocationName();
        // The same key that requestCityList sends for this location name.
        key = notifyKey(key);
        i.address = AppUtils.wrapString(key);
        i.lastName = AppUtils.wrapString(null);
        i.email = AppUtils.wrapString(null);

        // The time is the current hour with minutes, seconds and milliseconds cleared, then
        // shifted by the stored hour offset; 14:37 with the default -4 gives 10:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, SettingsStore.instance.getIntOrDefault(KEY_TEMP_TIME_DIFF, -4));

        String time = isoDateFormat.format(calendar.getTime());
        i.firstName = AppUtils.wrapString(time);
        i.active = false;

        Frame t0 = new Frame();
        t0.info = i;
        t0.kind = code;
        t0.primary = temperatureItem(prefs, currentWeather);
        t0.secondary = humidityItem(currentWeather);
        t0.tertiary = windItem(prefs, currentWeather);
        t0.quaternary = uvItem(context, currentWeather);
        t0.quinary = buildLocation(context, prefs.getAqiText());
        // The frame carries an empty extension list and a ratio of 0.
        t0.extension = emptyForecastList();
        t0.ratio = 0.0F;

        Envelope2 daily = buildDailyForecast(context, i);
        Envelope2 hourly = emptyForecast(i);
        // Without a daily forecast nothing is sent, not even the frame, and the send time is not
        // stored.
        if (daily == null) {
            return;
        }
        this.sendWidgets(plugin, t0, daily, hourly);
    }

    public void onRefresh(WatchSyncHandler h) {
        // The callback ignores the Boolean, so update runs whether the reply came through onResult
        // or onChange; exceptions from it are printed and dropped.
        requestCityList(h, new ValueCallback<Boolean>() {
            @Override
            public void accept(Boolean value) {
                try {
                    updateWeather(WeatherReporter.this, h);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void requestCityList(WatchSyncHandler plugin, ValueCallback callback) {
        UserPreferences prefs = UserPreferences.getInstance(plugin.manager.getAppContext());

        ContainerMessage data = new ContainerMessage();
        data.key = notifyKey(prefs.getWeatherLocationName());
        data.title = prefs.getWeatherLocationName();

        // An empty location name falls back to the settings_weather string; the title then loses
        // its line breaks and is cut to 32 characters.
        if (TextUtils.isEmpty(data.title)) {
            data.title = plugin.manager.getAppContext().getString(R.string.settings_weather);
        }
        data.title = truncate(data.title, true, 32);
        List<ContainerMessage> folders = new ArrayList<>();
        folders.add(data);

        if (folders.isEmpty()) {
            return;
        }
        Envelope msg = new Envelope();
        msg.kind = 10;
        msg.sequence = 6;

        NestedPayload payload = new NestedPayload();
        ContainerMessage.NestedMessage nestedMessage = new ContainerMessage.NestedMessage();
        nestedMessage.items = folders.toArray(new ContainerMessage[0]);
        payload.setNestedGroup(nestedMessage);
        msg.setPayloadCase12(payload);
        // onResult reports TRUE and onChange FALSE to the caller's callback.
        ValueListener valueCallback = new ValueListener() {
            @Override
            public void onResult(int code, SyncResult result) {
                callback.accept(Boolean.TRUE);
            }

            @Override
            public void onChange(int what, int obj) {
                callback.accept(Boolean.FALSE);
            }
        };
        // Unlike sendWidgets, this request passes a listener, so the watch's reply triggers the
        // callback.
        plugin.sendRequestInternal(msg, true, valueCallback, 0, 16, null);
    }

}
