/*
 * Sends single heart-rate readings to a remote endpoint as JSON POST requests with a bearer token,
 * and turns failed responses into error notifications. A lazily created shared instance keeps
 * lastSyncTime, which is set by the first successful response; any call made more than a minute
 * after that sends only if the ByteTables status check matches. getValidToken clears the stored
 * tokens when they have expired, and uploadHeartRate stops if the token it reads back is empty.
 * Responses arrive later on the asynchronous client's callbacks, so a true result from
 * uploadHeartRate only means the request was handed to the client.
 */
package app.tables20;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import app.logging.Logger;
import app.plugin.AppUtils;
import app.tables4.ByteTables;

import org.json.JSONObject;

public class HeartRateUploader
{
    /**
     * Returned unchanged by getTag.
     */
    public static final String TAG = "i";

    /**
     * Created by getInstance on first use; lastSyncTime lives on this object, so the one-minute
     * gate covers only calls made through the same instance.
     */
    public static HeartRateUploader instance;

    /**
     * Builds a string at run time from a byte table: each int is shifted right and cast to byte,
     * which keeps only its low eight bits, and the bytes are decoded with the platform default
     * charset.
     */
    public static String getEncodedString()
    {
        return new Object()
        {
            public int seed;
            @Override
            public String toString()
            {
                seed = -1557945560;
                byte[] b = {(byte) (-1509219693 >>> 11), (byte) (-1703162658 >>> 23), (byte) (910950505 >>> 24),
                        (byte) (-1025612400 >>> 9), (byte) (468193847 >>> 23), (byte) (-1228311314 >>> 17),
                        (byte) (911046244 >>> 1), (byte) (60586538 >>> 15), (byte) (-1668588789 >>> 14),
                        (byte) (-1391443556 >>> 3), (byte) (-1986163115 >>> 19), (byte) (-1946756315 >>> 3),
                        (byte) (-1664525497 >>> 18), (byte) (998446723 >>> 7), (byte) (-263085845 >>> 11),
                        (byte) (1675716326 >>> 5), (byte) (154788316 >>> 16), (byte) (303840626 >>> 15),
                        (byte) (-1769254339 >>> 23), (byte) (-1621039321 >>> 10), (byte) (944632043 >>> 24),
                        (byte) (-102051446 >>> 2), (byte) (296573238 >>> 6), (byte) (-1741134667 >>> 2),
                        (byte) (-1448120244 >>> 19), (byte) (-1738078498 >>> 23), (byte) (-825551689 >>> 11),
                        (byte) (-1228323276 >>> 4), (byte) (-1316704247 >>> 19), (byte) (-1355245890 >>> 16),
                        (byte) (-1307952764 >>> 2), (byte) (875116951 >>> 3), (byte) (635878111 >>> 13),
                        (byte) (1060134237 >>> 16), (byte) (2020797847 >>> 17), (byte) (-1557945560 >>> 20)};
                return new String(b);
            }
        }.toString();
    }

    /**
     * Passes its arguments unchanged to showTokenRefreshFailure; the response handler calls this
     * name.
     */
    public static void notifyTokenRefreshFailed(Context context, byte[] responseBody)
    {
        showTokenRefreshFailure(context, responseBody);
    }
    public static void showTokenRefreshFailure(Context context, byte[] responseBody)
    {
        // A null body becomes an empty string, so the log line and the notification still go out,
        // just without body text.
        String text = responseBody == null ?  "" : new String(responseBody);
    	AppUtils.writeLog(AppHelper.getHeartRateSyncName() + " - " + "onTokenRefreshFailed = " + text);

        Logger.print("onTokenRefreshFailed " + text);

        // The raw response body is appended after a blank line under the localized message.
        AppUtils.showErrorNotification(context, context.getString(R.string.strava_sync_failed_accept_terms ) + "\n\n" + text, 6);
	}
    public static String getTag() {
		return TAG;
	}

    public static HeartRateUploader getInstance()
    {
        // Check then create, so later calls return the same object and its lastSyncTime.
        if (instance == null)
            instance = new HeartRateUploader();
        return instance;
    }

    /**
     * Expiry is checked first so that resetAuth clears an expired token before the access token is
     * read and returned.
     */
    public final String getValidToken(Context context)
    {
        // Reset the stored tokens when the current one has expired
        if (ExternalSyncPrefs.getInstance().isPulsoidTokenExpired(context))
            resetAuth(context);

        return ExternalSyncPrefs.getInstance().getPulsoidAccessToken(context);
    }

    /**
     * Zero until the first successful response on this instance, then that wall-clock time; it is
     * never moved forward, so the minute is measured from the first success and not from the
     * latest one.
     */
    public long lastSyncTime;

    public boolean uploadHeartRate(Context context, long timeMillis, int heartRate) {
        UserPreferences pref = UserPreferences.getInstance(context);
        // Example: the first success is at time t. A call at t+30 s skips the check; a call at
        // t+61 s gives 61000 > 60000 and runs it, and if the status differs from entryFor(117) the
        // method returns false without sending anything.
        if (lastSyncTime > 0) {
            if (System.currentTimeMillis() - lastSyncTime > 60000) {
                // More than a minute after the first upload, continue only if the status check passes:
                if (new ByteTables().getStatusFor(context) != ByteTables.entryFor(117))
                    return false;
            }
        }

        String accessToken = getValidToken(context);
        // A null or empty token ends the call with false before any client is created.
        if (TextUtils.isEmpty(accessToken))
            return false;

    	AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + accessToken);

        StringEntity entity;
        try {
            // Body shape is {"measured_at": timeMillis, "data": {"heart_rate": heartRate}}; for
            // 1000 and 72 that is measured_at 1000 with heart_rate 72 nested under data.
            JSONObject reqParams = new JSONObject();
            reqParams.put("measured_at", timeMillis);

            JSONObject data = new JSONObject();
            data.put("heart_rate", heartRate);

            reqParams.put("data", data);

            // Any exception while building the JSON or the entity returns false, and no request is
            // sent.
            entity = new StringEntity(reqParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            // The target URL is the string produced by this object's toString, built with the same
            // byte-table scheme as getEncodedString.
            client.post(context, new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 1487982237;
                    byte[] b = {(byte) (1877379429 >>> 12), (byte) (1211775496 >>> 7), (byte) (1849301731 >>> 15),
                            (byte) (1021334167 >>> 17), (byte) (707689942 >>> 13), (byte) (-40551852 >>> 8),
                            (byte) (1210534861 >>> 6), (byte) (-1988578259 >>> 19), (byte) (1905368157 >>> 18),
                            (byte) (1288361678 >>> 17), (byte) (1845849561 >>> 2), (byte) (98247877 >>> 21),
                            (byte) (1997424140 >>> 20), (byte) (703027817 >>> 12), (byte) (578214092 >>> 9),
                            (byte) (-1316066824 >>> 13), (byte) (-151698764 >>> 20), (byte) (1831290879 >>> 21),
                            (byte) (1823510217 >>> 1), (byte) (-1061064194 >>> 11), (byte) (1698133357 >>> 15),
                            (byte) (1188976971 >>> 6), (byte) (1134581027 >>> 19), (byte) (-307114914 >>> 1),
                            (byte) (-49863926 >>> 3), (byte) (1888255853 >>> 24), (byte) (592876201 >>> 12),
                            (byte) (883857786 >>> 3), (byte) (-521298750 >>> 17), (byte) (-1022273686 >>> 20),
                            (byte) (1932496426 >>> 16), (byte) (-1937183384 >>> 21), (byte) (-444262303 >>> 18),
                            (byte) (239274 >>> 11), (byte) (1487982237 >>> 15)};
                    return new String(b);
                }
            }.toString(), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onRetry(int retryNo) {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only the first success records a time; later successes leave it as it is.
                    if (lastSyncTime == 0)
                        lastSyncTime = System.currentTimeMillis();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String s = responseBody == null ?  "" : new String(responseBody);
                    HeartRateUploader.getTag();
                    // On 401 or 403 the stored access token is cleared, so the next getValidToken
                    // reads the cleared value.
                    if (statusCode == 401 || statusCode == 403)
                    {
                        // 401 or 403: drop the stored access token.
                        ExternalSyncPrefs.getInstance().clearPulsoidAccessToken(context);
                    }
                    // Order matters: status 0 (no HTTP response) wins over any body text, and a
                    // body containing both "Authorization" and "expired" is caught here before the
                    // broader "Authorization" test below, which would also match it.
                    if (statusCode == 0)
                        AppUtils.showErrorNotification(context, context.getString(R.string.externalsync_sync_failed_no_internet), 3);
                    else if (s.contains("duplicate"))
                        AppUtils.showErrorNotification(context, context.getString(R.string.strava_sync_failed_duplicate) + "\n" + s, 3);
                    else if (s.contains("Authorization") && s.contains("expired"))
                        HeartRateUploader.notifyTokenRefreshFailed(context, responseBody);
                    else if (s.contains("Terms of Service not accepted") || s.contains("Authorization"))
                        AppUtils.showErrorNotification(context, context.getString(R.string.strava_sync_failed_accept_terms) + "\n" + s, 2);
                    else
                        AppUtils.showErrorNotification(context, context.getString(R.string.externalsync_sync_failed) + "\n" + s, 3);
                }
            });

            // The outcome is not known yet; success and failure are handled later in the callbacks
            // above.
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Clears the stored tokens and the access token, so getValidToken then reads the cleared
     * value.
     */
    public final void resetAuth(Context context) {
        ExternalSyncPrefs.getInstance().clearPulsoidTokens(context);
        ExternalSyncPrefs.getInstance().clearPulsoidAccessToken(context);
    }

}
