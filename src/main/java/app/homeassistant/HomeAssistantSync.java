/*
 * Pushes band readings to a Home Assistant server as sensor states and fetches lists of states,
 * events or services from it. The readings are battery, steps, heart rate, sleep, weight, SpO2,
 * stress, and connection and sleep triggers. Each update method builds an attribute map and hands
 * it to sendAsync, which queues postState on one background thread; postState checks the enabled
 * flag, builds the JSON body and enqueues a POST with OkHttp. The singleton holds shared state:
 * the lazily created client reused by posts, the time of the last shown error used to limit
 * messages to one per minute, and the last battery level sent. Reading goes the other way:
 * fetchAsync or requestEndpoint issues a GET with its own client and hands the raw body to a
 * callback, and the parse methods can turn that body into lists of names.
 */
package app.homeassistant;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.SleepHelper;
import com.xiaomi.helper.UnitHelper;
import com.mc.xiaomi1.model.ReminderConfig;
import com.mc.xiaomi1.model.Trigger;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepGroup;
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelXHelper.DayStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.modelXHelper.WeightStore;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import com.xiaomi.helper.AppHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import app.tables4.ByteTables;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.plugin.AppUtils;


public class HomeAssistantSync {
    /**
     * Lazily created shared instance; syncDeviceStatus goes through getInstance, so its updates
     * share this object's client, error time and battery level.
     */
    public static HomeAssistantSync instance;
    /**
     * Created on the first post by postState and reused for every later post; requestEndpoint
     * builds its own client instead.
     */
    public OkHttpClient client;
    /**
     * The Z pattern letter yields a numeric zone offset such as +0200; used for every
     * last_updated, bed_time and wake_up_time attribute.
     */
    public final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    /**
     * One worker thread, so queued posts run one at a time in the order sendAsync received them.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Wall-clock time of the last error message shown; errors within 60000 ms of it are printed
     * but not shown to the user.
     */
    public long lastErrorTime = 0;
    /**
     * Last level passed to updateBattery; it starts at 0, so a first reading of 0 counts as
     * unchanged and is not sent.
     */
    public long lastBatteryLevel = 0;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static HomeAssistantSync getInstance() {
        if (instance == null) {
            instance = new HomeAssistantSync();
        }
        return instance;
    }

    // Client that accepts any server certificate and any host name.
    public static OkHttpClient createClient() {
        // Any failure while building the TLS context is rethrown unchecked, which sendAsync
        // catches and reports when the post came through it.
        try {
            TrustManager[] tmArr = {
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            sSLContext.init(null, tmArr, new SecureRandom());
            SSLSocketFactory sSLSocketFactory = sSLContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp receives the same trust manager instance that backs the socket factory.
            builder.sslSocketFactory(sSLSocketFactory, (X509TrustManager) tmArr[0]);
            builder.hostnameVerifier(
                    new HostnameVerifier() {
                        @Override
                        public boolean verify(String str, SSLSession sSLSession) {
                            return true;
                        }
                    });
            // Allows up to 64 requests in flight overall and 5 to one host; further enqueued calls
            // wait in the dispatcher's queue.
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(64);
            dispatcher.setMaxRequestsPerHost(5);
            builder.dispatcher(dispatcher);
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Body is {"state": state, "attributes": {...}}, with attributes left out when the map is
     * null; map keys must be Strings or the cast throws, the message is shown and nothing is
     * posted.
     */
    public final void postState(Context context, String entity, String state, Map attributes) {
        if (!isEnabled(context))
            return;
        // Second gate: no post is made when resolveState returns the same value as
        // fetchSixthByte(73).
        if (new ByteTables().resolveState(context) == ByteTables.fetchSixthByte(73)) {
            return;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("state", state);

            if (attributes != null) {
                JSONObject attributeObject = new JSONObject();

                // Each value is put as it is, so numbers stay numbers and strings stay strings in
                // the JSON.
                for (Map.Entry entry : ((Set<Map.Entry>) attributes.entrySet())) {
                    attributeObject.put((String) entry.getKey(), entry.getValue());
                }
                object.put("attributes", attributeObject);
            }

        } catch (Exception e) {
            AppHelper.showMessage(context, "Failed to sync data to Home Assistant\nError: " + e.getMessage());
            e.printStackTrace();
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(context);
        RequestBody body = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), object.toString());
        // The raw name is the fallback, so a failed encoding still posts with the unencoded name
        // after showing the error.
        String deviceName = preferences.getDeviceName();
        try {
            deviceName = URLEncoder.encode(preferences.getDeviceName(), "UTF-8");
        } catch (Exception ex) {
            AppHelper.showMessage(context, "Failed to sync data to Home Assistant\nError: " + ex.getMessage());
            ex.printStackTrace();
        }

        // With a device name of My Band and entity steps, URLEncoder turns the space into + and
        // the path ends in /api/states/sensor.My+Band_steps.
        String str = preferences.getHomeAssistantUrl() + "/api/states/sensor." + deviceName + "_" + entity;
        Request.Builder customPost =
                new Request.Builder().url(str).post(body);
        // The value from autoPairing is the bearer token; isEnabled has already required it to be
        // non-empty.
        customPost.header("Authorization", "Bearer " + preferences.autoPairing());
        Request request = customPost.build();
        // Built once here and kept in the field for later posts.
        if (client == null) {
            client = createClient();
        }

        try {
            // enqueue returns at once; the request then runs on OkHttp's dispatcher threads, not
            // on the executor thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call p1, IOException p2) {
                    long currentTime = System.currentTimeMillis();
                    // Limit: with a first failure at 0 ms shown, a second at 30000 ms is only
                    // printed and a third at 61000 ms is shown again.
                    if (currentTime - lastErrorTime > 60000L) {
                        lastErrorTime = System.currentTimeMillis();
                        AppHelper.showMessage(context, "Failed to sync data to Home Assistant\nError: " + p2.getMessage());
                    }
                    p2.printStackTrace();
                }

                @Override
                public void onResponse(Call p1, Response p2) {
                }
            });
        } catch (Exception e) {
            // Covers failures raised while enqueuing, with the same once-per-minute limit as
            // onFailure.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastErrorTime > 60000L) {
                lastErrorTime = System.currentTimeMillis();
                AppHelper.showMessage(context, "Unable to sync data to Home Assistant\nError: " + e.getMessage());
            }
        }
    }

    /**
     * Returns a fresh mutable map so callers can add more attributes before sending.
     */
    public final Map deviceAttributes(String deviceClass) {
        Map map = new HashMap<>();
        map.put("device_class", deviceClass);

        return map;
    }

    /**
     * Builds its own format with the same pattern as timestampFormat; time 0 in a UTC zone gives
     * 1970-01-01T00:00:00+0000.
     */
    public final String formatTime(long time) {
        Date date = new Date();
        date.setTime(time);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date);
    }

    /**
     * True only when the Home Assistant switch is on and the autoPairing token is non-empty;
     * postState, updateSpo2 and updateStress check it.
     */
    public final boolean isEnabled(Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        return ((preferences.isHomeAssistantEnabled()) && (TextUtils.isEmpty(preferences.autoPairing()) == false));
    }

    /**
     * Collects the event field of each object in the array; on malformed JSON or a missing field,
     * the list built so far is returned, possibly empty.
     */
    public List parseEvents(String str) {
        List list = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++) {
                list.add(jSONArray.getJSONObject(i).getString("event"));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * Each domain object yields one domain/service entry per key of its services object, so
     * {"domain":"light","services":{"turn_on":{}}} gives light/turn_on; errors return the partial
     * list.
     */
    public List parseServices(String str) {
        List list = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String string = jSONObject.getString("domain");
                Iterator keys = jSONObject.getJSONObject("services").keys();
                while (keys.hasNext()) {
                    list.add(string + "/" + ((String) keys.next()));
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * Collects entity_id from each object in the array; errors return the partial list.
     */
    public List parseEntityIds(String str) {
        List list = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++) {
                list.add(jSONArray.getJSONObject(i).getString("entity_id"));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    // Endpoint codes: 126 states, 127 events, 128 services.
    public final void requestEndpoint(Context context, int endpoint, ReminderConfig config, ValueCallback callback) {
        // Needs a non-empty base URL in config.getKey(); otherwise nothing happens and the
        // callback is never called.
        if (TextUtils.isEmpty(config.getKey()))
            return;
        // Uses the main looper so toasts raised on a worker thread, such as the one fetchAsync
        // starts, show on the UI thread.
        Handler handler = new Handler(context.getMainLooper());
        String url = config.getKey() + "/api/";
        // Any other code leaves the URL ending in /api/.
        if (endpoint == 126) {
            url = url + "states";
        } else if (endpoint == 127) {
            url = url + "events";
        } else if (endpoint == 128) {
            url = url + "services";
        }
        Request.Builder customGet;
        try {
            // Request.Builder.url throws on a malformed URL, which is shown as a toast and ends
            // the call.
            customGet = new Request.Builder().url(url).get();
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.failed) + "\n" + e.getMessage(), 1).show();
                }
            });
            return;
        }
        customGet.header("Content-Type", "application/json");
        // The token here comes from config.getTag(), not from preferences, so a fetch can target a
        // server other than the one posts go to.
        customGet.header("Authorization", "Bearer " + config.getTag());
        Request request = customGet.build();
        // A fresh client for each call, separate from the cached field that postState uses.
        OkHttpClient httpClient = createClient();

        try {
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException iOException) {
                    // Shown without the 60-second limit, and the callback is not called on
                    // failure.
                    AppHelper.showMessage(context, context.getString(R.string.failed) + "\n" + iOException.getMessage());
                }

                @Override
                public void onResponse(Call call, Response httpResponse) {
                    String str;
                    try {
                        // The body is read on OkHttp's callback thread, so callback.accept runs
                        // there too, not on the main thread.
                        str = httpResponse.body().string();
                    } catch (Exception unused) {
                        // An unreadable body is passed on as "-" so the callback still fires.
                        str = "-";
                    }
                    callback.accept(str);
                }
            });
        } catch (Exception e2) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.failed) + "\n" + e2.getMessage(), 1).show();
                }
            });
        }
    }

    /**
     * Starts a new thread per call that only builds and enqueues the request; the network work
     * then continues on OkHttp's threads.
     */
    public void fetchAsync(final Context context, final int endpoint, final ReminderConfig config, final ValueCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestEndpoint(context, endpoint, config, callback);
            }
        }).start();
    }

    public final void sendAsync(final Context context, final String entity, final String state, final Map attributes) {
        // A null context ends the call before anything is queued.
        if (context == null)
            return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    postState(context, entity, state, attributes);
                } catch (Exception e) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastErrorTime > 60000L) {
                        lastErrorTime = System.currentTimeMillis();
                        AppHelper.showMessage(context, "Unable to sync data to Home Assistant\nError: " + e.getMessage());
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    public void syncDeviceStatus(Context context) {
        // Sends the full snapshot only when refreshStatus equals the value lookupF(106) returns;
        // otherwise the method does nothing.
        if (new ByteTables().refreshStatus(context) == ByteTables.lookupF(106)) {
            StatsRepository dayHelper = StatsRepository.instance;
            int batt = UserPreferences.getInstance(context).getBatteryLevel();
            int steps = DayStore.INSTANCE.getCurrentSteps(context);
            int hr = dayHelper.getLatestHeartRate();
            // Trigger 6 is sent when the manager reports a session and 7 otherwise, and
            // updateTrigger maps these to connected = 1 or 0; skipped when there is no manager.
            if (BleConnectionManager.getInstance() != null) {
                getInstance().updateTrigger(
                        context,
                        BleConnectionManager.getInstance().hasSession() ? 6
                                : 7);
            }

            // Battery passes through updateBattery's change check, so an unchanged level is not
            // sent again here.
            getInstance().updateBattery(context, batt);
            getInstance().updateSteps(context, steps, false);
            getInstance().updateHeartRate(context, hr);
            // Sleep and weight are sent only when a record exists.
            SleepGroup sleep = SleepHelper.getInstance().findCurrentSleep(context);
            if (sleep != null) {
                getInstance().updateSleep(context, sleep);
            }
            Weight weight = WeightStore.INSTANCE.getLatestWeight();
            if (weight != null) {
                // The kilogram value is narrowed to float to match updateWeight.
                float kg = (float) weight.getKilograms();
                getInstance().updateWeight(context, kg);
            }
        }
    }

    public void updateBattery(Context context, int level) {
        // For levels 80, 80, 79 in a row, 80 is sent once and then 79.
        if (lastBatteryLevel != level) {
            Map attr = deviceAttributes("battery");
            attr.put("friendly_name", context.getString(R.string.battery));
            attr.put("unit_of_measurement", "%");
            attr.put("icon", "mdi:battery");
            attr.put("last_updated", timestampFormat.format(new Date()));
            sendAsync(context, "battery", String.valueOf(level), attr);
        }
        // Recorded after the check whether or not a post was queued.
        lastBatteryLevel = level;
    }

    /**
     * Sends the value as given, with no device_class and no enabled check of its own; postState
     * makes that check.
     */
    public void updateHeartRate(Context context, int hr) {
        Map attr = new HashMap<>();
        attr.put(
                "friendly_name", context.getString(
                        R.string.widget_heartrate_label));
        attr.put(
                "unit_of_measurement", "bpm");

        attr.put
                ("last_updated", timestampFormat.format(
                        new Date()));

        attr.put("icon", "mdi:heart");
        sendAsync(context, "heartRate", String.valueOf(hr), attr);
    }

    /**
     * Checks isEnabled here so the map is not built when syncing is off; last_updated is the
     * reading's own time, not the send time.
     */
    public void updateSpo2(Context context, Spo2 spo2) {
        if (!isEnabled(context))
            return;
        int value = spo2.getValue();
        Date date = new Date();
        date.setTime(spo2.getTimestamp());
        Map attr = new HashMap<>();
        attr.put(
                "friendly_name", context.getString(
                        R.string.spo2));

        attr.put("unit_of_measurement", "%");

        attr.put("last_updated", timestampFormat.format(date));

        attr.put("icon", "mdi:gas-cylinder");
        sendAsync(context, "spo2", String.valueOf(value), attr);
    }

    /**
     * Sends two sensors: sleep, whose state is the quality text with formatted stage durations as
     * attributes, and sleepDuration, whose state is the total in minutes.
     */
    public void updateSleep(Context context, Sleep sleep) {
        if (sleep == null)
            return;
        Map attr = new HashMap<>();
        attr.put("friendly_name", context.getString(R.string.main_tab_sleep));
        attr.put("unit_of_measurement", "sleep");
        attr.put("last_updated", timestampFormat.format(new Date()));
        // DateFormat.format accepts a Number as epoch milliseconds, so the boxed start and end
        // times format directly.
        attr.put("bed_time", timestampFormat.format(Long.valueOf(sleep.getStartTime())));
        attr.put("wake_up_time", timestampFormat.format(Long.valueOf(sleep.getEndTime())));
        // Total minutes depend on the user's sleep-total mode, the same value sleepDuration uses
        // below.
        attr.put("sleep", AppUtils.formatDuration(context,
                sleep.getTotalMinutes(UserPreferences.getInstance(context).getSleepTotalMode())));
        attr.put("deep_sleep", AppUtils.formatDuration(context, sleep.getDeepMinutes()));
        attr.put("light_sleep", AppUtils.formatDuration(context, sleep.getLightMinutes()));
        attr.put("rem_sleep", AppUtils.formatDuration(context, sleep.getRemMinutes()));
        attr.put("awake_sleep", AppUtils.formatDuration(context, sleep.getAwakeMinutes()));
        attr.put("icon", "mdi:clock");
        sendAsync(context, "sleep", String.valueOf(sleep.getQualityText(context)), attr);

        Map duration = deviceAttributes("duration");

        duration.put("unit_of_measurement", "m");

        sendAsync(context, "sleepDuration", String.valueOf(
                sleep.getTotalMinutes(UserPreferences.getInstance(context).getSleepTotalMode())),
                duration);
    }

    /**
     * Queues three posts in order: steps, calories and distance, each with device_class duration
     * from deviceAttributes.
     */
    public void updateSteps(Context context, int count, boolean hasTarget) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        Map duration = deviceAttributes("duration");
        duration.put("friendly_name", context.getString(R.string.main_tab_steps));
        duration.put("unit_of_measurement", "steps");
        duration.put("icon", "mdi:walk");
        duration.put("last_updated", timestampFormat.format(new Date()));
        sendAsync(context, "steps", String.valueOf(count), duration);

        // Calories and distance come from today's Day record, not from count.
        Day day = StatsRepository.instance.getTodayDay();
        Map calories = deviceAttributes("duration");
        calories.put("friendly_name", context.getString(R.string.home_calories));
        calories.put("unit_of_measurement", UnitHelper.getCalorieUnit(context));
        calories.put("icon", "mdi:food");
        calories.put("last_updated", timestampFormat.format(new Date()));
        sendAsync(context, "calories",
                AppUtils.formatValue(day.getCaloriesFor(context, prefs.isCaloriesFromSteps(), prefs.isStepsOverallEnabled()),
                        context, false, 0.5F, false, false).toString(), calories);

        Map distance = deviceAttributes("duration");
        distance.put("friendly_name", context.getString(R.string.settings_miband2_display_distance));
        distance.put("unit_of_measurement", "m");
        distance.put("icon", "mdi:map-marker-distance");
        distance.put("last_updated", timestampFormat.format(new Date()));
        sendAsync(context, "distance", String.valueOf(day.getDistance(context)), distance);
    }

    /**
     * Like updateSpo2, it checks isEnabled first and takes last_updated from the reading's time;
     * the unit is left empty.
     */
    public void updateStress(Context context, Stress stress) {
        if (!isEnabled(context))
            return;
        int value = stress.getValue();
        Date date = new Date();
        date.setTime(stress.getTime());
        Map attr = new HashMap<>();
        attr.put("friendly_name", context.getString(R.string.settings_miband_stress));

        attr.put("unit_of_measurement", "");

        attr.put("last_updated", timestampFormat.format(date));

        attr.put("icon", "mdi:gauge-low");
        sendAsync(context, "stress", String.valueOf(value), attr);
    }

    /**
     * Posts trigger_<n> with the current time as state; triggers 2 and 3 also set sleeping to 1 or
     * 0, 6 and 7 set connected to 1 or 0, and other codes post only the trigger sensor.
     */
    public void updateTrigger(Context context, int trigger) {
        Map attributes = deviceAttributes("timestamp");

        attributes.put("friendly_name", new Trigger(trigger).getTitle(context));
        attributes.put("unit_of_measurement", "millisecond");
        attributes.put("last_updated", timestampFormat.format(new Date()));
        attributes.put("icon", "mdi:timeline-clock");
        sendAsync(context, "trigger_" + trigger, formatTime(System.currentTimeMillis()), attributes);
        if (trigger == 2) {
            // Reuses the trigger's map, so the sleeping and connected sensors also carry
            // device_class timestamp and the trigger's title as friendly_name.
            sendAsync(context, "sleeping", String.valueOf(1), attributes);
        } else if (trigger == 3) {
            sendAsync(context, "sleeping", String.valueOf(0), attributes);
        } else if (trigger == 6) {
            sendAsync(context, "connected", String.valueOf(1), attributes);
        } else if (trigger == 7) {
            sendAsync(context, "connected", String.valueOf(0), attributes);
        }
    }

    public void updateWeight(Context context, float weight) {
        Map attributes = new HashMap<>();
        attributes.put("friendly_name", context.getString(R.string.main_tab_weight));
        attributes.put("unit_of_measurement", "Kg");
        attributes.put("last_updated", timestampFormat.format(new Date()));
        attributes.put("icon", "mdi:weight-kilogram");
        // The float is passed through AppHelper.roundValue before it becomes the state string.
        sendAsync(context, "weight", String.valueOf(AppHelper.roundValue(weight)), attributes);
    }
}
