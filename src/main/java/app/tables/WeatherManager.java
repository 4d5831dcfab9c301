/*
 * Fetches weather, sun rise/set and air-quality data for the coordinates kept in the
 * UserPreferences singleton, and schedules the alarms that trigger later refreshes. refreshWeather
 * blocks its calling thread through four steps in a fixed order: forecast, current conditions, sun
 * rise/set, air quality. Each step is gated by its own CountDownLatch with a timeout, and each
 * writes its result into preferences. At the end the results are either saved locally, when the
 * context is an Activity, or packed into an intent for BaseService.sendToMain. scheduleRefresh,
 * scheduleNextRefresh and scheduleCurrentRefresh work out alarm times from preferences and arm
 * PendingIntents aimed at RemindReceiver, and cancelAlarms rebuilds the same three intents to
 * disarm them. Static helpers turn AQI, UV and weather codes into labels and conditions.
 */
package app.tables;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.config2.AppConfig;
import app.config2.Constants;

import com.google.gson.GsonBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.NotifyLocationWeatherService;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.receiver.RemindReceiver;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.survivingwithandroid.weather.lib.StandardHttpClient;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;
import com.survivingwithandroid.weather.lib.provider.forecastio.ForecastIOProviderType;
import com.survivingwithandroid.weather.lib.provider.openweathermap.OpenweathermapProviderType;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

import app.lookup3.BluetoothHelper;
import app.lookup5.WeatherProviderType;

import app.plugin.AppUtils;

import forecast.ForecastCondition;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WeatherManager {

    public static String getTag() {
        return TAG;
    }

    public static final String TAG = "i";

    /**
     * Twelve ascending cut points. findThresholdIndex depends on the ascending order, because it
     * returns the first one that is not below the value.
     */
    public static final float[] LEVEL_THRESHOLDS = {
            2f,
            6f,
            12f,
            20f,
            29f,
            39f,
            50f,
            62f,
            75f,
            89f,
            103f,
            118f
    };

    // Index of the first threshold not below the value, or the array length when all are below
    public static int findThresholdIndex(float tmpTemperature) {
        // Example: for 15, the values 2, 6 and 12 are below it and 20 is not, so the result is 3.
        // For 2 the result is 0, since an equal threshold counts as not below. For 200 the result
        // is 12. For NaN every comparison is false, so the result is 0.
        for (int i = 0; i < LEVEL_THRESHOLDS.length; i++) {
            if (!(LEVEL_THRESHOLDS[i] < tmpTemperature)) {
                return i;
            }
        }
        return LEVEL_THRESHOLDS.length;
    }

    /**
     * Eagerly created shared instance. The constructor is public, so any other instance would keep
     * its own lastRefreshTime and would not share the refresh throttle.
     */
    public static final WeatherManager INSTANCE = new WeatherManager();
    /**
     * Wall-clock millis at which refreshWeather last got past its throttle. The starting value of
     * 0 lets the first call through.
     */
    public long lastRefreshTime = 0;

    public WeatherManager() {
    }

    public static WeatherManager getInstance() {
        return INSTANCE;
    }

    /**
     * AlarmManager.cancel matches on the request code plus the intent's action and target class.
     * Rebuilding each PendingIntent through the same factory methods is what lets this disarm
     * alarms set earlier by scheduleNextRefresh and scheduleCurrentRefresh.
     */
    public static void cancelAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createUpdatePendingIntent(context));
        alarmManager.cancel(createRescuePendingIntent(context));
        alarmManager.cancel(getInstance().createCurrentPendingIntent(context));
    }

    /**
     * Only a converted value that lands strictly between the day's min and max is returned. Every
     * other path, including an input already inside that range, returns the rounded midpoint of
     * min and max.
     */
    public int adjustTemperature(UserPreferences prefs,int temperature,CurrentWeather weather){
        double temperatureToF=temperature;
        boolean isUsingOpenWeatherMap=false;
        // Conversion is tried only when the input is above the reported max and getSteps() is 0.
        if(temperature>weather.weather.temperature.getMaxTemp()&&prefs.getSteps()==0){
            temperatureToF= (int) Math.round(AppUtils.convertTemperature(temperature));
            if(temperatureToF>weather.weather.temperature.getMinTemp()&&temperatureToF<weather.weather.temperature.getMaxTemp()){
                isUsingOpenWeatherMap=true;
                temperature=(int)temperatureToF;
            }
        }
        if(!isUsingOpenWeatherMap) {
            // Midpoint example: min 10 and max 21 give 15.5, which Math.round turns into 16.
            return (int) Math.round((weather.weather.temperature.getMinTemp() + weather.weather.temperature.getMaxTemp()) / 2D);
        }
        return temperature;
    }

    /**
     * An empty or null string returns "" without parsing. Otherwise the number from
     * AppUtils.parseAqi is bucketed into six bands, and zero or negative values fall into the good
     * band. Example: "120" lands in 101–150, the band for sensitive groups.
     */
    public static String getAqiDescription(Context context, String aqiStr) {
        if (TextUtils.isEmpty(aqiStr)) return "";
        int aqi = AppUtils.parseAqi(aqiStr);
        if (aqi <= 50) {
            return context.getString(R.string.aqi_good);
        } else if (aqi > 50 && aqi <= 100) {
            return context.getString(R.string.aqi_moderate);
        } else if (aqi > 100 && aqi <= 150) {
            return context.getString(R.string.aqi_unhealthy_sensitive);
        } else if (aqi > 150 && aqi <= 200) {
            return context.getString(R.string.aqi_unhealthy);
        } else if (aqi > 200 && aqi <= 300) {
            return context.getString(R.string.aqi_very_unhealthy);
        } else if (aqi > 300) {
            return context.getString(R.string.aqi_hazardous);
        }
        return "";
    }

    /**
     * Bands are 0–2, 3–5, 6–7, 8–10 and 11 or more, and negative indexes count as low. Example: 7
     * maps to uv_high.
     */
    public static String getUvDescription(Context context, int uvIndex) {
        if (uvIndex <= 2) {
            return context.getString(R.string.uv_low);
        } else if (uvIndex >= 3 && uvIndex <= 5) {
            return context.getString(R.string.uv_moderate);
        } else if (uvIndex >= 6 && uvIndex <= 7) {
            return context.getString(R.string.uv_high);
        } else if (uvIndex >= 8 && uvIndex <= 10) {
            return context.getString(R.string.uv_very_high);
        } else if (uvIndex >= 11) {
            return context.getString(R.string.uv_extreme);
        }
        return "-";
    }

    /**
     * Converts the provider code to an icon code through WeatherIcons.resolveIconCode, then folds
     * icon codes into the watch's condition set. Several codes share a result (3, 18, 19 and 20
     * give RAIN; 1 and 2 give CLOUDY), and any unlisted code gives UNKNOWN.
     */
    public static ForecastCondition toWeatherCondition(UserPreferences prefs,int weatherCode) {
        switch (WeatherIcons.resolveIconCode(prefs, weatherCode)) {
            case 3:
                return ForecastCondition.RAIN;
            case 4:
                return ForecastCondition.THUNDERSTORMS;
            case 13:
            case 14:
            case 15:
                return ForecastCondition.LIGHT_TO_MODERATE_SNOW;
            case 0:
                return ForecastCondition.SUNNY;
            case 1:
                return ForecastCondition.CLOUDY;
            case 16:
            case 17:
                return ForecastCondition.HEAVY_SNOW;
            case 18:
                return ForecastCondition.RAIN;
            case 6:
                return ForecastCondition.FREEZING_RAIN;
            case 7:
            case 8:
                return ForecastCondition.LIGHT_RAIN;
            case 9:
            case 10:
            case 11:
            case 12:
                return ForecastCondition.HEAVY_RAIN;
            case 2:
                return ForecastCondition.CLOUDY;
            case 5:
                return ForecastCondition.THUNDER_AND_HAIL;
            case 19:
                return ForecastCondition.RAIN;
            case 20:
                return ForecastCondition.RAIN;
            default:
                return ForecastCondition.UNKNOWN;
        }
    }

    /**
     * Runs refreshWeather on a fresh thread, because it can block for about 80 seconds across its
     * four latch waits (30 + 30 + 10 + 10). Overlapping calls are held back only by the 10-second
     * throttle.
     */
    public void refreshInBackground(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeatherManager.this.refreshWeather(context);
            }
        }).start();
    }

    public final void refreshWeather(final Context context) {
        // A call within 10,000 ms of the last accepted start only records a tracking event and
        // returns.
        if (System.currentTimeMillis() - lastRefreshTime < 10000) {
            AppUtils.trackEvent(context, "b4b8fc99-44b7-41f8-b1f4-132543b514fe");
            return;
        }
        // The stamp is set before any network work. So during a slow refresh, a second call is
        // refused only for the first 10 seconds.
        lastRefreshTime = System.currentTimeMillis();
        final UserPreferences prefs = UserPreferences.getInstance(context);
        // [0]: forecast stored, [1]: current conditions stored
        final boolean[] isSuccess = new boolean[2];
        // Any exception from here down, including InterruptedException from the latch waits, lands
        // in the outer catch and is passed to showError.
        try {
            // Coordinates of exactly (0, 0) are treated as no location, and so is a disabled
            // refresh setting.
            if (!prefs.isWeatherRefreshDisabled() && (prefs.getLongitude() != 0 || prefs.getLatitude() != 0)) {
                // On a build error this is null. The first call on it then throws, and the outer
                // catch reports that. Provider 6 never uses the client for either fetch.
                WeatherClient weatherClient = buildWeatherClient(context);
                // The request takes longitude first, then latitude.
                WeatherRequest request = new WeatherRequest(prefs.getLongitude(), prefs.getLatitude());
                final CountDownLatch weatherLatch = new CountDownLatch(1);
                final CountDownLatch currentLatch = new CountDownLatch(1);
                // Provider 6 skips the forecast fetch and counts it as stored.
                if (prefs.getProviderType() == 6) {
                    isSuccess[0] = true;
                    weatherLatch.countDown();
                } else if (prefs.getProviderType() != 0 || !prefs.isWeatherDisabled()) {
                    weatherClient.getForecastWeather(request, new WeatherClient.ForecastWeatherEventListener() {
                        public void onWeatherRetrieved(WeatherForecast forecast) {
                            // serializeSpecialFloatingPointValues keeps Gson from throwing when
                            // the forecast carries NaN or Infinity fields.
                            String json = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(forecast);
                            UserPreferences.getInstance(context).setForecastJson(json);
                            isSuccess[0] = true;
                            weatherLatch.countDown();
                        }

                        // The error callbacks release the latch without setting the success flag,
                        // so the wait ends early and the refresh-time stamp is skipped later.
                        public void onConnectionError(Throwable t) {
                            t.printStackTrace();
                            showError(context, t.getMessage());
                            weatherLatch.countDown();
                        }

                        public void onWeatherError(WeatherLibException wle) {
                            showError(context, wle.getMessage());
                            weatherLatch.countDown();
                        }
                    });
                }
                // The boolean result of await is ignored. After a timeout the listener may still
                // fire later and overwrite the stored forecast.
                weatherLatch.await(30, TimeUnit.SECONDS);
                if (prefs.getProviderType() != 6) {
                    // Current conditions are fetched only after the forecast wait has ended, so
                    // the two requests never overlap.
                    weatherClient.getCurrentCondition(request, new WeatherClient.WeatherEventListener() {
                        @Override
                        public void onWeatherRetrieved(CurrentWeather weather) {
                            String json = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(weather);
                            // The serialized current conditions are stored through
                            // setNameWithTimestamp.
                            UserPreferences.getInstance(context).setNameWithTimestamp(json);
                            isSuccess[1] = true;
                            currentLatch.countDown();
                        }

                        @Override
                        public void onConnectionError(Throwable t) {
                            t.printStackTrace();
                            currentLatch.countDown();
                        }

                        @Override
                        public void onWeatherError(WeatherLibException wle) {
                            currentLatch.countDown();
                        }
                    });
                    currentLatch.await(30, TimeUnit.SECONDS);
                } else {
                    // Provider 6 counts current conditions as stored without a request.
                    isSuccess[1] = true;
                }
                final CountDownLatch sunRiseSunSetLatch = new CountDownLatch(1);
                // The sun rise/set request runs on its own thread. Each exit path (failure,
                // response, exception) releases the latch, so the wait below ends as soon as any
                // of them happens.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            UserPreferences userPreferences = UserPreferences.getInstance(context);
                            // The date uses the device's default time zone, while the request asks
                            // for UTC times.
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            // The anonymous object's toString assembles the request base from the
                            // byte array at run time.
                            String requestBase = new Object() {
                                public int seed;

                                @Override
                                public String toString() {
                                    this.seed = 21109680;
                                    byte[] bs = {(byte) (-988962057 >>> 10), (byte) (-2102486719 >>> 13),
                                            (byte) (-1169187437 >>> 23), (byte) (-1532567236 >>> 9),
                                            (byte) (1319371937 >>> 22), (byte) (140437811 >>> 17),
                                            (byte) (-20192387 >>> 14), (byte) (-82905562 >>> 19),
                                            (byte) (-1127205664 >>> 1), (byte) (-1461083086 >>> 10),
                                            (byte) (1803705632 >>> 9), (byte) (682193754 >>> 8),
                                            (byte) (89582429 >>> 9), (byte) (-394937718 >>> 10),
                                            (byte) (-1185113250 >>> 14), (byte) (1772539865 >>> 24),
                                            (byte) (1828297446 >>> 1), (byte) (724747534 >>> 15),
                                            (byte) (1150566581 >>> 2), (byte) (330100325 >>> 5),
                                            (byte) (-1819184918 >>> 1), (byte) (63758556 >>> 1),
                                            (byte) (-1489082265 >>> 20), (byte) (1985374982 >>> 20),
                                            (byte) (-1427532710 >>> 17), (byte) (-47312016 >>> 16),
                                            (byte) (1539649450 >>> 22), (byte) (1641278358 >>> 3),
                                            (byte) (421268709 >>> 5), (byte) (170536708 >>> 8),
                                            (byte) (1715285337 >>> 5), (byte) (-401152563 >>> 2),
                                            (byte) (-2126956645 >>> 7), (byte) (21109680 >>> 6)};
                                    return new String(bs);
                                }
                            }.toString();
                            okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();
                            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                            // Query parameters are lat, lng, today's date, formatted=0 and
                            // tzid=UTC. The coordinates are read again from preferences, not taken
                            // from the request built above.
                            builder.url(requestBase.concat("?lat=" + userPreferences.getLatitude() + "&lng=" + userPreferences.getLongitude() + "&date=" + df.format(new Date()) + "&formatted=0&tzid=UTC"));
                            builder.header(AppConfig.getUserAgentKey(), AppConfig.getUserAgentValue());
                            // enqueue returns at once and the callback runs on OkHttp's dispatcher
                            // thread, so the latch, not this thread, marks when the step is done.
                            httpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
                                public void onFailure(okhttp3.Call call, IOException e) {
                                    e.printStackTrace();
                                    if (sunRiseSunSetLatch.getCount() > 0L) {
                                        sunRiseSunSetLatch.countDown();
                                    }

                                }

                                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                                    try {
                                        // The raw body is stored without parsing. A read failure
                                        // keeps the previously stored value.
                                        String sdRes = response.body().string();
                                        UserPreferences.getInstance(context).setSunRiseSetJson(sdRes);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (sunRiseSunSetLatch.getCount() > 0L) {
                                        sunRiseSunSetLatch.countDown();
                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (sunRiseSunSetLatch.getCount() > 0) {
                                sunRiseSunSetLatch.countDown();
                            }
                        }
                    }
                }).start();
                // Waits at most 10 seconds. A late response still writes preferences after the
                // results below have been saved or sent.
                if (sunRiseSunSetLatch.getCount() > 0) {
                    sunRiseSunSetLatch.await(10, TimeUnit.SECONDS);
                }

                final CountDownLatch aqiLatch = new CountDownLatch(1);
                // The air-quality request has the same structure as the sun rise/set step: a
                // worker thread, an async call, and a latch released on every exit path.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The token is assembled at run time from the byte array.
                            String aqiToken = new Object() {
                                public int seed;

                                @Override
                                public String toString() {
                                    this.seed = 560758709;
                                    byte[] bs = {(byte) (1014866325 >>> 2), (byte) (730618253 >>> 2),
                                            (byte) (473117149 >>> 16), (byte) (1250046203 >>> 7),
                                            (byte) (-1335580861 >>> 17), (byte) (1738149055 >>> 6),
                                            (byte) (-954674627 >>> 15), (byte) (1526408184 >>> 11),
                                            (byte) (1325347752 >>> 8), (byte) (1885769366 >>> 16),
                                            (byte) (-1172821848 >>> 15), (byte) (-1752400643 >>> 13),
                                            (byte) (-911013275 >>> 1), (byte) (424732616 >>> 23),
                                            (byte) (-1444521656 >>> 6), (byte) (1615465863 >>> 2),
                                            (byte) (2016415857 >>> 1), (byte) (1177297069 >>> 20),
                                            (byte) (-330438037 >>> 14), (byte) (-1741259140 >>> 16),
                                            (byte) (-660524542 >>> 8), (byte) (122042338 >>> 12),
                                            (byte) (2102600068 >>> 12), (byte) (644034769 >>> 7),
                                            (byte) (1929555023 >>> 5), (byte) (294794889 >>> 18),
                                            (byte) (1666545449 >>> 20), (byte) (-513179447 >>> 2),
                                            (byte) (-217069785 >>> 20), (byte) (-1103979577 >>> 7),
                                            (byte) (1261698515 >>> 16), (byte) (-2038388731 >>> 21),
                                            (byte) (-1583305535 >>> 2), (byte) (981696069 >>> 12),
                                            (byte) (2067190049 >>> 16), (byte) (1278607959 >>> 22),
                                            (byte) (-1740233774 >>> 13), (byte) (-482373968 >>> 20),
                                            (byte) (1261856341 >>> 9), (byte) (560758709 >>> 13)};
                                    return new String(bs);
                                }
                            }.toString();
                            // The request base is assembled at run time from the byte array.
                            String aqiRequestBase = new Object() {
                                public int seed;

                                @Override
                                public String toString() {
                                    this.seed = 1671436987;
                                    byte[] bs = {(byte) (-909832958 >>> 5), (byte) (-1062636306 >>> 8),
                                            (byte) (-856783209 >>> 13), (byte) (274467165 >>> 14),
                                            (byte) (674081510 >>> 1), (byte) (-1653812577 >>> 23),
                                            (byte) (-711157765 >>> 7), (byte) (509498534 >>> 17),
                                            (byte) (1127278605 >>> 15), (byte) (1546971307 >>> 22),
                                            (byte) (-818627848 >>> 15), (byte) (-780896231 >>> 19),
                                            (byte) (628276189 >>> 7), (byte) (1643725004 >>> 24),
                                            (byte) (-1198146854 >>> 23), (byte) (-2023102342 >>> 16),
                                            (byte) (299036447 >>> 12), (byte) (895699825 >>> 11),
                                            (byte) (551338689 >>> 17), (byte) (858108546 >>> 23),
                                            (byte) (171538878 >>> 2), (byte) (-873235395 >>> 22),
                                            (byte) (-2039987552 >>> 20), (byte) (761611613 >>> 16),
                                            (byte) (713852106 >>> 1), (byte) (1692118150 >>> 24),
                                            (byte) (396368192 >>> 23), (byte) (1053804157 >>> 4),
                                            (byte) (-1759877703 >>> 8), (byte) (87275478 >>> 7),
                                            (byte) (1671436987 >>> 20)};
                                    return new String(bs);
                                }
                            }.toString();
                            UserPreferences currentPrefs = UserPreferences.getInstance(context);
                            okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();
                            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                            // The URL is formed as base + "lat;lng" + "/?token=" + token.
                            builder.url(aqiRequestBase.concat(currentPrefs.getLatitude() + ";" + currentPrefs.getLongitude() + "/?token=" + aqiToken));
                            try {
                                // WebSettings.getDefaultUserAgent can throw. The failure is only
                                // logged and the request goes out without this header.
                                builder.header(AppConfig.getUserAgentKey(), WebSettings.getDefaultUserAgent(context));
                            }catch (Exception y){
                                y.printStackTrace();
                            }
                            httpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(okhttp3.Call call, IOException e) {
                                    e.printStackTrace();
                                    if (aqiLatch.getCount() > 0L) {
                                        aqiLatch.countDown();
                                    }

                                }

                                @Override
                                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                                    try {
                                        String sdRes = response.body().string();
                                        // The response must hold a "data" object. Without one, the
                                        // exception is logged and no AQI value is stored.
                                        JSONObject jsonObjectDados = new JSONObject(sdRes).getJSONObject("data");
                                        // If "aqi" is neither an int nor a double, the stored
                                        // value is "0", which getAqiDescription later places in
                                        // the good band.
                                        int aqi = 0;
                                        try {
                                            aqi = jsonObjectDados.getInt("aqi");
                                        } catch (Exception s) {
                                            try {
                                                aqi = (int) jsonObjectDados.getDouble("aqi");
                                            } catch (Exception ss) {
                                                // aqi stays 0
                                            }
                                        }
                                        UserPreferences.getInstance(context).setAqiValue(String.valueOf(aqi));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (aqiLatch.getCount() > 0L) {
                                        aqiLatch.countDown();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (aqiLatch.getCount() > 0L) {
                                aqiLatch.countDown();
                            }
                        }
                    }
                }).start();
                // Same 10-second ceiling as the sun rise/set wait.
                if (aqiLatch.getCount() > 0L) {
                    aqiLatch.await(10, TimeUnit.SECONDS);
                }
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                // The refresh timestamp moves only when the forecast step succeeded, and provider
                // 6 always counts as success. A failed forecast therefore leaves the last-sync
                // time alone, so isRefreshDue keeps reporting the refresh as due.
                if (isSuccess[0]) {
                    userPreferences.setLastRefreshTime(System.currentTimeMillis());
                }
                // An Activity context saves preferences directly. Any other context forwards the
                // fields in an intent, and BaseService.sendToMain delivers it with a "type" string
                // that identifies the message.
                if (context instanceof Activity) {
                    userPreferences.save(context);
                } else {
                    Intent intent = AppUtils.createActionIntent(Constants.SERVICE_ACTION);
                    intent.putExtra("type", "212a794a-8c5e-49d3-9a13-7a8a24e04dda");
                    intent.putExtra("info", userPreferences.getWeatherInfo());
                    intent.putExtra("current", userPreferences.getCurrentWeatherInfo());
                    intent.putExtra("sunRiseSet", userPreferences.getSunRiseSet());
                    intent.putExtra("lastSync", userPreferences.getWeatherLastSync());
                    intent.putExtra("aqi", userPreferences.getAqiValue());
                    BaseService.sendToMain(context, intent);
                }
                if (isSuccess[0]) {
                    // The success event is posted to the main looper 400 ms later.
                    new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.trackEvent(context, "5be6410e-82db-48b2-aea5-f1b398e2a136");
                        }
                    }, 400);
                }

                // The delay makes this event fire no sooner than 5 seconds after the refresh
                // started. Example: a refresh that took 3,200 ms waits 1,800 ms more, and one that
                // took over 5 seconds fires at once.
                new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.trackEvent(context, "44bab626-d864-4f39-982f-c458fcd3a854");
                    }
                }, Math.max(0, 5000 - (System.currentTimeMillis() - lastRefreshTime)));
            } else {
                // The missing-location notice appears only when an Activity can host the dialog.
                // Otherwise nothing is shown.
                if (context instanceof Activity) {
                    DialogViewHelper.getInstance().showNoticeAlert(context, "Error: Weather info missing");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError(context, e.getMessage());
        }
    }

    /**
     * Joins the non-empty address parts with ", ". When the feature name is null or empty, the
     * leading separator is stripped. Example: a null feature name, "Rome" and "Italy" give ",
     * Rome, Italy", which becomes "Rome, Italy". Any exception, such as a null address, returns
     * "".
     */
    public static String formatAddress(Address address) {
        try {
            String add = "";
            if (address.getFeatureName() != null) {
                add += address.getFeatureName();
            }
            if (address.getSubLocality() != null && !address.getSubLocality().isEmpty()) {
                add += ", " + address.getSubLocality();
            }
            if (address.getLocality() != null && !address.getLocality().isEmpty()) {
                add += ", " + address.getLocality();
            }
            if (address.getCountryName() != null && !address.getCountryName().isEmpty()) {
                add += ", " + address.getCountryName();
            }
            if (add.startsWith(", ")) {
                add = add.substring(2).trim();
            }
            return add;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The next periodic alarm is armed when the location is valid, before the
     * BluetoothHelper.getInstance().isEnabled5() check can return early. A due refresh may first
     * start the location service with argument 0, then fetch in the background.
     */
    public void scheduleRefresh(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs.hasValidLocation()){
            scheduleNextRefresh(context);
         }
        if(!BluetoothHelper.getInstance().isEnabled5()){
            return;
        }
        if (isRefreshDue(prefs)) {
            if (prefs.isLocationWeatherEnabled()) {
                NotifyLocationWeatherService.startLocationService(context, 0);
            }
            refreshInBackground(context);
        } else {
            onRefreshSkipped(context);
        }
    }

    /**
     * Empty hook called when scheduleRefresh finds no refresh due.
     */
    public void onRefreshSkipped(Context context) {
    }

    public boolean isRefreshDue(UserPreferences prefs) {
        // The refresh counts as due one minute early. Example: a 60-minute interval gives
        // 3,600,000 − 60,000 = 3,540,000 ms since the last sync.
        return prefs.hasValidLocation() && System.currentTimeMillis() - prefs.getWeatherLastSync() >= prefs.getRefreshInterval() * 60 * 1000 - 60000;
    }

    /**
     * Picks the provider from getProviderType(): 6 uses the local WeatherProviderType, 0 uses
     * ForecastIO with the key from getSignature(), and any other value uses OpenWeatherMap with
     * the built-in key.
     */
    public final WeatherClient buildWeatherClient(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        WeatherClient.ClientBuilder builder = new WeatherClient.ClientBuilder();
        ContextWeatherConfig config = new ContextWeatherConfig();
        config.init(context);
        // Only provider 0 gets the device language, normalized. All other providers get "en".
        if (prefs.getProviderType() == 0) {
            config.lang = normalizeLanguage(AppUtils.getDeviceLanguage(context));
        } else {
            config.lang = "en";
        }
        config.numDays = 7;
        config.maxResult = 1;
        // stringListMap() 1 forces metric and 2 forces imperial. Any other value falls back to
        // getSteps(), where 1 means imperial and anything else means metric.
        if (prefs.stringListMap() == 1) {
            config.unitSystem = WeatherConfig.UNIT_SYSTEM.M;
        } else if (prefs.stringListMap() == 2) {
            config.unitSystem = WeatherConfig.UNIT_SYSTEM.I;
        } else if (prefs.getSteps() == 1) {
            config.unitSystem = WeatherConfig.UNIT_SYSTEM.I;
        } else {
            config.unitSystem = WeatherConfig.UNIT_SYSTEM.M;
        }
        try {
            if (prefs.getProviderType() == 6) {
                return builder.attach(context).provider(new WeatherProviderType()).httpClient(StandardHttpClient.class).config(config).build();
            } else if (prefs.getProviderType() == 0) {
                config.ApiKey = prefs.getSignature();
                return builder.attach(context).provider(new ForecastIOProviderType()).httpClient(StandardHttpClient.class).config(config).build();
            }
            // The key is assembled at run time from the byte array.
            config.ApiKey = new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 427399840;
                    byte[] bs = {(byte) (466553057 >>> 1), (byte) (270955103 >>> 8), (byte) (1534608973 >>> 19),
                            (byte) (428060844 >>> 11), (byte) (467294592 >>> 14), (byte) (-456608698 >>> 17),
                            (byte) (-1386648140 >>> 14), (byte) (-1084081895 >>> 7), (byte) (427399840 >>> 23)};
                    return new String(bs);
                }
            }.toString();
            WeatherClient client = builder.attach(context).provider(new OpenweathermapProviderType()).httpClient(StandardHttpClient.class).config(config).build();
            // The config is applied again to the built client before it is returned.
            client.updateWeatherConfig(config);
            return client;
        } catch (Exception e) {
            if (context instanceof Activity) {
                DialogViewHelper.getInstance().showNoticeAlert(context, "Error:\n" + e.getMessage());
            }
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lowercases, keeps the region for Chinese, folds Portuguese variants to "pt", and strips the
     * region from other tags before swapping a few codes. Examples: "zh_CN" gives "zh_cn",
     * "pt-rBR" gives "pt", "en-rUS" gives "en", "cs_CZ" gives "cs" and then "cz".
     */
    public final String normalizeLanguage(String lang) {
        lang = lang.toLowerCase();
        // The Chinese and Portuguese prefixes are checked before the generic "-r" and "_" splits,
        // which would otherwise drop the region.
        if (lang.startsWith("zh_cn")) {
            return "zh_cn";
        } else if (lang.startsWith("zh_tw")) {
            return "zh_tw";
        } else if (lang.startsWith("pt-r")) {
            return "pt";
        } else if (lang.startsWith("pt_")) {
            return "pt";
        } else if (lang.contains("-r")) {
            lang = lang.split("-r")[0];
        } else if (lang.contains("_")) {
            lang = lang.split("_")[0];
        }
        if ("cs".equals(lang)) {
            return "cz";
        } else if ("lv".equals(lang)) {
            return "la";
        } else if ("sv".equals(lang)) {
            return "se";
        } else if ("uk".equals(lang)) {
            return "ua";
        }
        return lang;
    }

    /**
     * Request code 39 and action weatherUpdateCurrent set this alarm apart from the other two. The
     * "type" extra repeats the request code.
     */
    public PendingIntent createCurrentPendingIntent(Context context) {
        Intent intent = AppUtils.createIntent(context, RemindReceiver.class);
        intent.putExtra("type", 39);
        intent.setAction("weatherUpdateCurrent");
        return PendingIntent.getBroadcast(context, 39, intent, AppUtils.getPendingIntentFlags());
    }

    /**
     * Request code 38 and action weatherUpdate identify the periodic forecast alarm. cancelAlarms
     * and scheduleNextRefresh rebuild it to cancel it.
     */
    public static PendingIntent createUpdatePendingIntent(Context context) {
        Intent intent = AppUtils.createIntent(context, RemindReceiver.class);
        intent.putExtra("type", 38);
        intent.setAction("weatherUpdate");
        return PendingIntent.getBroadcast(context, 38, intent, AppUtils.getPendingIntentFlags());
    }

    /**
     * Request code 43 with action weatherRescue. In this class it is only ever cancelled, never
     * scheduled.
     */
    public static PendingIntent createRescuePendingIntent(Context context) {
        Intent intent = AppUtils.createIntent(context, RemindReceiver.class);
        intent.putExtra("type", 43);
        intent.setAction("weatherRescue");
        return PendingIntent.getBroadcast(context, 43, intent, AppUtils.getPendingIntentFlags());
    }

    /**
     * Returns the stored interval in minutes, unchanged.
     */
    public final int getRefreshIntervalMinutes(UserPreferences prefs) {
        int minutes = prefs.getRefreshInterval();
        return minutes;
    }

    /**
     * Reuses a stored next time that is still ahead and within 12 hours. Otherwise it computes a
     * new one and persists it or forwards it, using the same Activity-or-service split as
     * refreshWeather. When refresh is disabled or there is no location, the alarm is cancelled
     * instead.
     */
    public void scheduleNextRefresh(Context context) {
        PendingIntent operation = createUpdatePendingIntent(context);
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (!prefs.isWeatherRefreshDisabled() && prefs.hasValidLocation()) {
            long nextTime = prefs.getLastSyncTime2();
            // Reschedule when unset, already past, or more than 12 hours ahead
            if (nextTime <= 0L || nextTime <= new Date().getTime() || nextTime >= new Date().getTime() + 43200001L) {
                int minutes = getRefreshIntervalMinutes(prefs);
                // Fires two minutes before the full interval. Example: 30 minutes gives now +
                // 1,800,000 − 120,000 ms, which is 28 minutes from now.
                nextTime = new Date().getTime() + minutes * 60 * 1000 - 2 * 60 * 1000;
                prefs.setNextRefresh(nextTime);
                if (context instanceof Activity) {
                    prefs.save(context);
                } else {
                    Intent intent = AppUtils.createActionIntent(Constants.SERVICE_ACTION);
                    intent.putExtra("type", "d0fc9524-c51e-46b4-8fde-5a10bed94c20");
                    intent.putExtra("nextAutoRefresh", prefs.getLastSyncTime2());
                    BaseService.sendToMain(context, intent);
                }
            }
            // The alarm is armed whether the time was reused or just computed.
            AppUtils.scheduleAlarm(context, nextTime, operation);
        } else {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(operation);
        }
    }

    /**
     * Unlike scheduleNextRefresh, there is no check for disabled refresh and no upper bound. A
     * stored future time is reused however far ahead it is. The value read through
     * getActivityTime() is treated as the next current-conditions time.
     */
    public void scheduleCurrentRefresh(Context context) {
        PendingIntent operation = createCurrentPendingIntent(context);
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (!prefs.hasValidLocation()) {
            return;
        }
        long nextTime = prefs.getActivityTime();
        if (nextTime <= 0L || nextTime <= System.currentTimeMillis()) {
            // 50 minutes from now
            nextTime = System.currentTimeMillis() + 3000000L;
            prefs.setNextRefreshCurrent(nextTime);
            // The new time is persisted or forwarded with the same Activity-or-service split used
            // elsewhere.
            if (context instanceof Activity) {
                prefs.save(context);
            } else {
                Intent intent = AppUtils.createActionIntent(Constants.SERVICE_ACTION);
                intent.putExtra("type", "04069ca8-cf0c-4c25-b033-6c24eb140423");
                intent.putExtra("nextAutoRefreshCurrent", prefs.getActivityTime());
                BaseService.sendToMain(context, intent);
            }
        }
        AppUtils.scheduleAlarm(context, nextTime, operation);
    }

    /**
     * Re-arms both alarms through the shared instance, but only outside background mode and with a
     * valid location.
     */
    public void restartSchedules(Context context) {
        if (!ApplicationMC.isBackgroundMode() && UserPreferences.getInstance(context).hasValidLocation()) {
            WeatherManager.getInstance().scheduleNextRefresh(context);
            WeatherManager.getInstance().scheduleCurrentRefresh(context);
        }
    }

    /**
     * Empty hook.
     */
    public void onRefreshCancelled(Context context) {
    }

    /**
     * Shows errors only when the context is an Activity, and drops them silently otherwise. A null
     * message is shown as "Error:\nnull".
     */
    public final void showError(Context context, String message) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            DialogViewHelper.getInstance().showNoticeAlert(activity, "Error:\n" + message);
        }
    }

    /**
     * A day reporting both min and max as exactly 0 is treated as unset and falls back to
     * forecastTemp.max. A real 0/0 day takes the same fallback, and it returns 0 when forecastTemp
     * is null.
     */
    public static float getDayMaxTemp(DayForecast day) {
        if (day.weather.temperature.getMinTemp() == 0 && day.weather.temperature.getMaxTemp() == 0) {
            if (day.forecastTemp != null) {
                return day.forecastTemp.max;
            }
        }
        return day.weather.temperature.getMaxTemp();
    }

    /**
     * Mirrors getDayMaxTemp, using the same 0/0 test and falling back to forecastTemp.min.
     */
    public static float getDayMinTemp(DayForecast day) {
        if (day.weather.temperature.getMinTemp() == 0 && day.weather.temperature.getMaxTemp() == 0) {
            if (day.forecastTemp != null) {
                return day.forecastTemp.min;
            }
        }
        return day.weather.temperature.getMinTemp();
    }
}
