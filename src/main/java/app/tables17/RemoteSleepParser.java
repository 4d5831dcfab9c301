/*
 * Uploads raw sleep bytes and a second buffer, both Base64 encoded, to a remote service with an
 * encrypted identity token, and waits for the reply on the calling thread. The callbacks store a
 * success flag and the parsed JSON in a shared two-slot array, which is read after the post
 * returns. The records are then checked in order, and a record holding only a total gets that
 * total as deep minutes plus one whole-span segment. Input shorter than two bytes, a failed or
 * no-data reply, or any exception yields null.
 */
package app.tables17;

import android.content.Context;
import android.util.Base64;

import app.config2.AppConfig;
import app.text.HexAesCipher;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.model.UserPreferences;

import cz.msebera.android.httpclient.Header;

import app.plugin.AppUtils;

import sleep.data.SleepData;
import sleep.data.SleepDayRecord;
import sleep.data.SleepSegment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class RemoteSleepParser implements RawSleepParser {
    public static final String TAG = "i";

    @Override
    public SleepData parse(final Context context, final byte[] data, final byte[] extra) {
        try {
            if (data == null || data.length <= 1) {
                return null;
            }
            // [0]: success flag, [1]: parsed response
            final Object[] result = {Boolean.FALSE, null};
            final String dataBase64 = Base64.encodeToString(data, 0);
            final String extraBase64 = Base64.encodeToString(extra, 0);
            // The checksum is taken over the Base64 text of the second buffer and sent as c.
            final long checksum = AppUtils.computeChecksum(extraBase64);
            final UserPreferences preferences = UserPreferences.getInstance(context);
            final String timeZone = new SimpleDateFormat("Z").format(Calendar.getInstance().getTime()).replace("_", "::");
            // The token has seven underscore-separated fields in fixed order: the flag as 1 or 0,
            // day count, zone offset, name, user key, current millis and device id hash.
            // Underscores in the name become hyphens, so a name like a_b cannot add a field.
            final String token = String.valueOf(preferences.isGEnabled() ? 1 : 0) + "_" + preferences.getDayCount() + "_" + timeZone + "_" + preferences.getNameOrEmpty().replace("_", "-") + "_" + AppUtils.buildUserKey(preferences, AppConfig.getUserKeySeed()) + "_" + System.currentTimeMillis() + "_" + preferences.getDeviceIdHash();
            final String encryptedToken = HexAesCipher.toHex(new HexAesCipher().encrypt(token));
            // SyncHttpClient runs the request on the calling thread and calls the handler before
            // post returns, so the result array is filled by the time it is read below.
            final AsyncHttpClient asyncHttpClient = new SyncHttpClient();
            asyncHttpClient.setTimeout(240000);
            final RequestParams requestParams = new RequestParams();
            requestParams.put("d", encryptedToken);
            requestParams.put("s", dataBase64);
            requestParams.put("b", extraBase64);
            requestParams.put("c", checksum);
            asyncHttpClient.post(AppConfig.getRawSleepUrl(), requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
                    result[0] = Boolean.FALSE;
                }

                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
                    try {
                        final String response = new String(responseBody);
                        // A reply starting with no-data, like malformed JSON, lands in the catch
                        // below and leaves the flag false.
                        if (response.startsWith("no-data")) {
                            throw new Exception("failed " + response);
                        }
                        // An empty body makes Gson return null, which fails at the iterator below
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
            // The first failing record stops the scan with a log line. Later records are neither
            // checked nor filled in, and all records are still returned.
            while (iterator.hasNext()) {
                final SleepDayRecord sleepDayRecord = iterator.next();
                if (sleepDayRecord.deepMinutes < 0 || sleepDayRecord.sleepType < 0) {
                    AppUtils.log(context, RemoteSleepParser.TAG, "Wrong sleep data 0");
                    break;
                }
                if (sleepDayRecord.startTimeSeconds > sleepDayRecord.endTimeSeconds) {
                    AppUtils.log(context, RemoteSleepParser.TAG, "Wrong sleep data -");
                    break;
                }
                // The span must not exceed 60000 times the sum of sleepType and the three minute
                // counts, plus 600000; counts summing to 480 allow a span up to 29,400,000.
                if (sleepDayRecord.endTimeSeconds - sleepDayRecord.startTimeSeconds <= 60000L * (sleepDayRecord.sleepType + sleepDayRecord.deepMinutes + sleepDayRecord.shallowMinutes + sleepDayRecord.awakeMinutes) + 600000L) {
                    // Only deep and awake must be zero here; shallow minutes may be nonzero while
                    // the total is copied into deep.
                    if (sleepDayRecord.sleepType == 0 && sleepDayRecord.deepMinutes == 0 && sleepDayRecord.awakeMinutes == 0 && sleepDayRecord.totalMinutes > 0) {
                        sleepDayRecord.deepMinutes = sleepDayRecord.totalMinutes;
                        if (sleepDayRecord.intervals == null) {
                            sleepDayRecord.intervals = new ArrayList<SleepSegment>();
                        }
                        if (sleepDayRecord.intervals.isEmpty()) {
                            final SleepSegment sleepSegment = new SleepSegment();
                            sleepSegment.startSeconds = sleepDayRecord.startTimeSeconds;
                            sleepSegment.endSeconds = sleepDayRecord.endTimeSeconds;
                            sleepSegment.type = 1;
                            sleepDayRecord.intervals.add(sleepSegment);
                        }
                    }
                }
                else {
                    AppUtils.log(context, RemoteSleepParser.TAG, "Wrong sleep data +");
                    break;
                }
            }
            return sleepData;
        }
        catch (Exception ex) {
            // Any exception from encoding, the request or the checks is printed and turned into a
            // null result.
            ex.printStackTrace();
        }
        return null;
    }
}
