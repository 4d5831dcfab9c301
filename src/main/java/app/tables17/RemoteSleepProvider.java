/*
 * Fetches sleep data for the current session from a remote service through one shared instance. It
 * uploads the session signature with an encrypted token built from preferences and from the clock
 * source's time, offset and DST offset. Attempts are throttled to one per five minutes unless
 * forced. The request runs synchronously, and its callbacks fill a two-slot array that is read
 * after the post. Returned records are checked in order, and records holding only a total are
 * filled in.
 */
package app.tables17;

import android.content.Context;
import android.util.Base64;

import app.brasator.ClockSource;
import app.config2.AppConfig;
import app.text.HexAesCipher;
import app.plugin.AppUtils;
import app.model4.SessionState;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.model.UserPreferences;

import cz.msebera.android.httpclient.Header;

import sleep.data.SleepData;
import sleep.data.SleepDayRecord;
import sleep.data.SleepSegment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

public class RemoteSleepProvider implements SleepProvider {
    public static final String TAG = "k";
    public static RemoteSleepProvider instance;
    /**
     * Wall-clock millis of the last attempt. It starts at 0, so the first call is never throttled,
     * and because it lives on the singleton the window is shared by all callers.
     */
    public long lastFetchTime;

    public static synchronized RemoteSleepProvider getInstance() {
        if (RemoteSleepProvider.instance == null) {
            RemoteSleepProvider.instance = new RemoteSleepProvider();
        }
        return RemoteSleepProvider.instance;
    }

    @Override
    public SleepData fetch(final Context context, final boolean force, final ClockSource clockSource, final SessionState sessionState) {
        // Unless forced, fetch at most once every five minutes
        if (!force && System.currentTimeMillis() - this.lastFetchTime < 300000L) {
            return null;
        }
        // The time is stamped before the signature check and the request, so a skipped or failed
        // attempt still opens a new five-minute window.
        this.lastFetchTime = System.currentTimeMillis();
        final long timeMillis = clockSource.getTimeSeconds() * 1000L;
        final int timeOffset = clockSource.getTimeOffset();
        final byte[] signature = sessionState.getSignature();
        try {
            // A signature of 8 bytes or fewer skips the request and falls through to return null.
            if (signature != null && signature.length > 8) {
                // [0]: success flag, [1]: parsed response
                final Object[] result = {Boolean.FALSE, null};
                final String signatureBase64 = Base64.encodeToString(signature, 0);
                final long checksum = AppUtils.computeChecksum(signatureBase64);
                final UserPreferences preferences = UserPreferences.getInstance(context);
                final Calendar calendar = new GregorianCalendar();
                calendar.setTimeInMillis(timeMillis);
                calendar.getTimeZone();
                // Field 16 is Calendar.DST_OFFSET, given in millis for the default time zone at
                // that instant: 3600000 during a one-hour summer shift, 0 otherwise.
                final int dstOffset = calendar.get(16);
                // The token has nine underscore-separated fields in fixed order: the flag as 1 or
                // 0, day count, clock offset, clock millis, DST offset, name with underscores
                // turned into hyphens, user key, current millis and device id hash.
                final String token = new StringBuilder().append(String.valueOf(preferences.isGEnabled() ? 1 : 0)).append("_").append(String.valueOf(preferences.getDayCount())).append("_").append(String.valueOf(timeOffset)).append("_").append(String.valueOf(timeMillis)).append("_").append(String.valueOf(dstOffset)).append("_").append(String.valueOf(preferences.getNameOrEmpty().replace("_", "-"))).append("_").append(String.valueOf(AppUtils.buildUserKey(preferences, AppConfig.getUserKeySeed()))).append("_").append(String.valueOf(System.currentTimeMillis())).append("_").append(String.valueOf(preferences.getDeviceIdHash())).toString();
                final String encryptedToken = HexAesCipher.toHex(new HexAesCipher().encrypt(token));
                // SyncHttpClient blocks the calling thread and runs the handler before post
                // returns; the timeout is four minutes.
                final AsyncHttpClient asyncHttpClient = new SyncHttpClient();
                asyncHttpClient.setTimeout(240000);
                final RequestParams requestParams = new RequestParams();
                requestParams.put("d", encryptedToken);
                requestParams.put("b", signatureBase64);
                requestParams.put("c", checksum);
                asyncHttpClient.post(AppConfig.getSleepUrl(), requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
                        result[0] = Boolean.FALSE;
                    }

                    @Override
                    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
                        try {
                            final String response = new String(responseBody);
                            // A no-data reply or malformed JSON goes to the catch and leaves the
                            // flag false.
                            if (response.startsWith("no-data")) {
                                throw new Exception("failed " + response);
                            }
                            // An empty body makes Gson return null, which fails at the iterator
                            // and ends in the outer catch with null.
                            final SleepData sleepData = new Gson().fromJson(response, SleepData.class);
                            result[0] = Boolean.TRUE;
                            result[1] = sleepData;
                        }
                        catch (Exception ex) {
                            result[0] = Boolean.FALSE;
                        }
                    }
                });
                if (!(boolean)result[0]) {
                    return null;
                }
                final SleepData sleepData = (SleepData)result[1];
                // Sanity check of the returned records; the data is returned even when a check fails
                final Iterator<SleepDayRecord> iterator = sleepData.days.iterator();
                // The scan stops at the first failing record with a log line. Later records go
                // unchecked and unfilled, yet all of them are returned.
                while (iterator.hasNext()) {
                    final SleepDayRecord sleepDayRecord = iterator.next();
                    if (sleepDayRecord.deepMinutes < 0 || sleepDayRecord.sleepType < 0) {
                        AppUtils.log(context, RemoteSleepProvider.TAG, "Wrong sleep data 0");
                        break;
                    }
                    if (sleepDayRecord.startTimeSeconds > sleepDayRecord.endTimeSeconds) {
                        AppUtils.log(context, RemoteSleepProvider.TAG, "Wrong sleep data -");
                        break;
                    }
                    // Worked bound: minute counts and sleepType summing to 480 allow a span up to
                    // 60000 × 480 + 600000 = 29,400,000.
                    if (sleepDayRecord.endTimeSeconds - sleepDayRecord.startTimeSeconds > 60000L * (sleepDayRecord.sleepType + sleepDayRecord.deepMinutes + sleepDayRecord.shallowMinutes + sleepDayRecord.awakeMinutes) + 600000L) {
                        AppUtils.log(context, RemoteSleepProvider.TAG, "Wrong sleep data +");
                        break;
                    }
                    // A record with only a total (deep and awake zero, sleepType 0) gets the total
                    // copied into deep; shallow minutes need not be zero.
                    if (sleepDayRecord.sleepType == 0 && sleepDayRecord.deepMinutes == 0 && sleepDayRecord.awakeMinutes == 0 && sleepDayRecord.totalMinutes > 0) {
                        sleepDayRecord.deepMinutes = sleepDayRecord.totalMinutes;
                        if (sleepDayRecord.intervals == null) {
                            sleepDayRecord.intervals = new ArrayList<SleepSegment>();
                        }
                        // An existing interval list is kept; one segment over the whole record is
                        // added only if the list is empty.
                        if (sleepDayRecord.intervals.isEmpty()) {
                            final SleepSegment sleepSegment = new SleepSegment();
                            sleepSegment.startSeconds = sleepDayRecord.startTimeSeconds;
                            sleepSegment.endSeconds = sleepDayRecord.endTimeSeconds;
                            sleepSegment.type = 1;
                            sleepDayRecord.intervals.add(sleepSegment);
                        }
                    }
                }
                return sleepData;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
