/*
 * Connects workouts to Strava: it obtains and refreshes OAuth tokens from a token endpoint, stores
 * them through ExternalSyncPrefs, and uploads a workout as a FIT file. fetchTokens trades an
 * authorization code for a token set. uploadWorkout later calls getAccessToken, which runs
 * refreshToken first when the stored token has expired, so the Authorization header carries the
 * newest token. Every HTTP call here uses SyncHttpClient, so the response handlers finish before
 * post returns, which is what lets uploadWorkout read the uploaded field its handlers set.
 * Failures on both token paths end in onTokenRefreshFailed, which logs the server text and shows
 * it in a notification.
 */
package app.tables20;

import android.content.Context;

import app.config2.CrashLogHandler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;

import app.logging.Logger;
import app.plugin.AppUtils;
import app.tables4.ByteTables;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class StravaSync {

    /**
     * Thin alias of onTokenRefreshFailed, called from the response handlers with the raw response
     * body, which may be null.
     */
    public static void notifyTokenRefreshFailed(final Context context, final byte[] res) {
        onTokenRefreshFailed(context, res);
    }

    public static void onTokenRefreshFailed(final Context context, final byte[] res) {
        String str;
        // The catch blocks around post pass null here, so a missing body becomes empty text and
        // the log line and notification can still be built.
        if (res == null) {
            str = "";
        } else {
            // new String(byte[]) decodes the body with the platform default charset.
            str = new String(res);
        }

        //Log
        AppUtils.writeLog(AppHelper.getLogTag() + " - onTokenRefreshFailed = " + str);
        Logger.print("onTokenRefreshFailed " + str);

        // The user sees the accept-terms text, a blank line, then whatever the server returned,
        // which is empty when no body arrived.
        AppUtils.showNotification(context, context.getString(R.string.strava_sync_failed_accept_terms) + "\n\n" + str, 6);
    }

    /**
     * Builds the client ID anew on each call from a byte array. fetchTokens and refreshToken parse
     * it with Integer.valueOf, so its text must be a decimal int, or a NumberFormatException
     * escapes those methods before their try block.
     */
    public static String getClientId() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -746226021;
                // Each element keeps only the low 8 bits of an unsigned right shift; for example
                // (byte) (0x12345678 >>> 8) is 0x56.
                byte[] buf = {(byte) (-1432853620 >>> 9), (byte) (136048739 >>> 1), (byte) (1696290193 >>> 15),
                        (byte) (-667303407 >>> 11), (byte) (-746226021 >>> 20)};
                return new String(buf);
            }
        }.toString();
    }

    /**
     * Built the same way as getClientId and sent as client_secret with both grant types.
     */
    public static String getClientSecret() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -208830498;
                byte[] buf = {(byte) (1825146812 >>> 11), (byte) (1116571929 >>> 10), (byte) (-1683248468 >>> 23),
                        (byte) (-1675618939 >>> 2), (byte) (-1863607533 >>> 7), (byte) (590674693 >>> 19),
                        (byte) (-574793311 >>> 3), (byte) (1324569492 >>> 12), (byte) (-1302710569 >>> 8),
                        (byte) (-1073584641 >>> 9), (byte) (1526018213 >>> 7), (byte) (-2044841772 >>> 21),
                        (byte) (80522839 >>> 13), (byte) (9836839 >>> 6), (byte) (513442867 >>> 15),
                        (byte) (118685145 >>> 21), (byte) (-2085348410 >>> 7), (byte) (-1191025636 >>> 9),
                        (byte) (846216072 >>> 23), (byte) (838821941 >>> 23), (byte) (137546686 >>> 9),
                        (byte) (1683049348 >>> 24), (byte) (812926239 >>> 24), (byte) (-62999999 >>> 7),
                        (byte) (605718714 >>> 15), (byte) (-2040124536 >>> 21), (byte) (-1554814954 >>> 12),
                        (byte) (-235296746 >>> 11), (byte) (605604506 >>> 9), (byte) (-887246508 >>> 19),
                        (byte) (857269551 >>> 23), (byte) (63130389 >>> 12), (byte) (168040867 >>> 7),
                        (byte) (-307075684 >>> 8), (byte) (86297808 >>> 6), (byte) (1904539488 >>> 19),
                        (byte) (1529288317 >>> 19), (byte) (219731474 >>> 10), (byte) (483574887 >>> 1),
                        (byte) (-208830498 >>> 14)};
                return new String(buf);
            }
        }.toString();
    }

    /**
     * Built the same way; fetchTokens and refreshToken both post to this endpoint.
     */
    public static String getTokenUrl() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1763210392;
                byte[] buf = {(byte) (106565 >>> 10), (byte) (-1647293135 >>> 18), (byte) (-554087191 >>> 1),
                        (byte) (1267179758 >>> 19), (byte) (1244894668 >>> 2), (byte) (486729028 >>> 23),
                        (byte) (-529244498 >>> 9), (byte) (610688970 >>> 9), (byte) (2112478355 >>> 10),
                        (byte) (317676392 >>> 17), (byte) (398170264 >>> 15), (byte) (1234633057 >>> 15),
                        (byte) (1035659001 >>> 9), (byte) (-708002349 >>> 2), (byte) (208332167 >>> 9),
                        (byte) (-1943758595 >>> 21), (byte) (-416879409 >>> 9), (byte) (-1920525950 >>> 18),
                        (byte) (-1066704148 >>> 4), (byte) (-944656916 >>> 15), (byte) (-1527833607 >>> 6),
                        (byte) (-418269390 >>> 10), (byte) (408857178 >>> 17), (byte) (-1550199101 >>> 1),
                        (byte) (932977788 >>> 14), (byte) (-57039000 >>> 10), (byte) (-2098043286 >>> 20),
                        (byte) (-143774713 >>> 20), (byte) (1563673346 >>> 16), (byte) (878699307 >>> 17),
                        (byte) (-949319236 >>> 2), (byte) (1637505123 >>> 24), (byte) (-1158860455 >>> 23),
                        (byte) (926130500 >>> 11), (byte) (-927897549 >>> 8), (byte) (1741181117 >>> 2),
                        (byte) (-1692597004 >>> 14), (byte) (1975438021 >>> 18), (byte) (-1408444687 >>> 9),
                        (byte) (1434193062 >>> 5), (byte) (-1763210392 >>> 20)};
                return new String(buf);
            }
        }.toString();
    }

    /**
     * Written by the upload request's handlers and returned by uploadWorkout. It lives on the
     * instance, so its value persists between calls on the same StravaSync.
     */
    public boolean uploaded;

    /**
     * Exchanges an authorization code for a token set. onDone may be null, and it runs only after
     * the refresh token, access token and expiry have all been saved.
     */
    public static void fetchTokens(final Context context, final String code, final Runnable onDone) {
        // SyncHttpClient blocks inside post and runs the handler on the calling thread, so callers
        // need a background thread, because Android rejects network I/O on the main thread.
        final AsyncHttpClient client = new SyncHttpClient();

        final RequestParams params = new RequestParams();
        params.put("client_id", Integer.valueOf(getClientId()).intValue());
        params.put("client_secret", getClientSecret());
        params.put("grant_type", "authorization_code");
        params.put("code", code);

        try {
            client.setLoggingEnabled(false);
            client.post(getTokenUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
                    try {
                        // A null body throws here and lands in the catch below, which reports the
                        // failure with empty text.
                        final String resultString = new String(responseBody);
                        final Gson gson = new Gson();
                        // JsonObject.get returns null for a missing key, so a reply without one of
                        // the three keys throws and is reported as a refresh failure. Keys saved
                        // before the missing one stay saved: if only expires_at is absent, both
                        // tokens are already stored.
                        final JsonObject resultObject = gson.fromJson(resultString, JsonObject.class);

                        //Save in App Preferences
                        ExternalSyncPrefs.getInstance().saveStravaRefreshToken(context, resultObject.get("refresh_token").getAsString());
                        ExternalSyncPrefs.getInstance().saveStravaAccessToken(context, resultObject.get("access_token").getAsString());
                        ExternalSyncPrefs.getInstance().saveStravaAccessExpires(context, resultObject.get("expires_at").getAsLong());

                        if(onDone != null) {
                            onDone.run();
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        notifyTokenRefreshFailed(context, responseBody);
                    }
                }

                @Override
                public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
                    // Reached on a non-2xx status or a network error; any body the server sent is
                    // passed on and shown to the user.
                    notifyTokenRefreshFailed(context, responseBody);
                }
            });
        } catch (final Exception ex) {
            ex.printStackTrace();
            // An exception thrown by post itself has no response to show, so null is passed and
            // the notification carries only the resource text.
            onTokenRefreshFailed(context, null);
            return;
        }
    }

    /**
     * Maps the workout type to a Strava activity type
     */
    public final String getActivityType(final Workout workout) {

        int workoutType = workout.getSportType();
        // Codes come from Workout.getSportType and are mapped to Strava activity type names. For
        // example, 12 yields "Ride", while a code not listed here, such as 7, falls through to
        // "Workout".
        switch (workoutType) {
            case 3: //walk
                return "Walk";
            case 4: //run
                return "Run";
            case 12: //ride
                return "Ride";
            case 17: //hike
                return "Hike";
            case 38: //yoga
                return "Yoga";
            case 40: //inline skating
                return "InlineSkate";
            case 43: //surf
                return "Surfing";
            case 44: //swim
                return "Swim";
            case 51: //crossfit
                return "Crossfit";
            case 53: //weight training
                return "WeightTraining";
            case 49: //elliptical trainer
                return "Elliptical";
            case 59: //rock climbing
                return "RockClimbing";
            case 81: //nordic skiing
                return "NordicSki";
            case 66: // alpine skiing
                return "AlpineSki";
            case 96: // eBike
                return "EBikeRide";
            default:
                return "Workout"; //others
        }
    }

    /**
     * Upload Workout to Strava
     *
     * @param context - context
     * @param w       - workout
     */
    public boolean uploadWorkout(final Context context, final Workout w) {
        AppHelper.recordEvent(context, AppHelper.getLogTag());

        UserPreferences.getInstance(context);

        final ByteTables lookupTables = new ByteTables();
        lookupTables.incrementCounter(context);

        //Generate file
        File fitFile = new FitExporter(w).buildFitFile(context);

        // Without a generated file, no request is sent and false is returned.
        if (fitFile == null || !fitFile.exists()) {
            uploaded = false;
        } else {
            /**
             * Add Header for AsyncHttpClient
             */
            final AsyncHttpClient client = new SyncHttpClient();
            // getAccessToken may first run a blocking refresh. If that refresh fails, the stored
            // token is still sent, and the server's authorization error then arrives in onFailure
            // below.
            client.addHeader("Authorization","Bearer " + getAccessToken(context));

            final RequestParams params = new RequestParams();
            params.put("name", w.getDisplayName(context, true));

            params.put("activity_type", getActivityType(w));
            // Tells the upload endpoint how to parse the attached file, which matches
            // FitExporter's output.
            params.put("data_type", "fit");
            try {
                // RequestParams.put with a File throws FileNotFoundException if the file is
                // missing; the catch only logs it, and the request is still sent without a file
                // part.
                params.put("file", fitFile);
            } catch (final Exception e) {
                e.printStackTrace();
                String tmp = AppHelper.getLogTag();
                AppUtils.writeLog(tmp + " " + e.getMessage());
            }

            // The upload endpoint is assembled from bytes in the same way as getTokenUrl and is
            // built fresh for each upload.
            final String urlv3 = new Object() {
                public int seed;

                @Override
                public String toString() {
                    this.seed = 79543198;
                    byte[] buf = {(byte) (687788516 >>> 9), (byte) (1197002396 >>> 5), (byte) (-1107882347 >>> 5),
                            (byte) (1821419745 >>> 1), (byte) (-103943502 >>> 18), (byte) (954929400 >>> 18),
                            (byte) (398960994 >>> 23), (byte) (-974644214 >>> 21), (byte) (-1360278627 >>> 21),
                            (byte) (125653608 >>> 20), (byte) (-1673339434 >>> 6), (byte) (197082108 >>> 22),
                            (byte) (-590504164 >>> 22), (byte) (140491338 >>> 7), (byte) (-1909165164 >>> 3),
                            (byte) (-364793717 >>> 7), (byte) (1309597034 >>> 13), (byte) (1621570755 >>> 1),
                            (byte) (-892975524 >>> 1), (byte) (-925528295 >>> 10), (byte) (1649307398 >>> 8),
                            (byte) (-422434491 >>> 20), (byte) (-57166637 >>> 15), (byte) (-340744403 >>> 15),
                            (byte) (-1820196557 >>> 19), (byte) (-534686901 >>> 3), (byte) (472493246 >>> 2),
                            (byte) (412117943 >>> 3), (byte) (-899167623 >>> 17), (byte) (1717474971 >>> 17),
                            (byte) (494465439 >>> 22), (byte) (-890535033 >>> 3), (byte) (718847778 >>> 17),
                            (byte) (-1212225915 >>> 23), (byte) (695606990 >>> 12), (byte) (9470664 >>> 1),
                            (byte) (79543198 >>> 3)};
                    return new String(buf);
                }
            }.toString();
            try {
                // Because SyncHttpClient runs these handlers before post returns, uploaded already
                // holds this request's outcome when it is read at the end of the method.
                client.post(urlv3, params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onRetry(final int retryNo) {
                        // called when request is retried
                    }

                    @Override
                    public void onSuccess(int statusCode, final Header[] headers, final byte[] responseBody) {
                        // Any 2xx status counts as uploaded; the response body is not examined.
                        uploaded = true;

                        AppUtils.showMessage(context, context.getString(R.string.externalsync_sync_success));
                    }

                    @Override
                    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
                                          final Throwable error) {
                        String str;
                        if (responseBody == null) {
                            str = "";
                        } else {
                            str = new String(responseBody);
                        }

                        AppHelper.getLogTag();
                        String tmp = AppHelper.getLogTag();
                        AppUtils.writeLog(tmp + " - " + statusCode + " " + str);

                        // Status 0 means no HTTP response arrived, so the user is told there is no
                        // connection and nothing goes into the error log.
                        if (statusCode == 0) {
                            AppUtils.showNotification(context, context.getString(R.string.externalsync_sync_failed_no_internet), 3);
                        } else {
                            // Every response that carries a status is recorded under "Strava"
                            // before the user message is chosen.
                            CrashLogHandler.appendErrorLog(context, "Strava", str);


                            // Order matters here. An expired-authorization body also contains
                            // "Authorization", so the expired test must come before the broader
                            // Authorization test. For example, "Authorization ... expired" goes to
                            // the token-failure notification, while "Authorization ... invalid"
                            // gets the accept-terms message.
                            if (str.contains("duplicate")) {
                                AppUtils.showNotification(context, context.getString(R.string.strava_sync_failed_duplicate) + "\n" + str, 3);
                            } else if(str.contains("Authorization") && str.contains("expired")) {
                                notifyTokenRefreshFailed(context, responseBody);
                            } else if (str.contains("Terms of Service not accepted") || str.contains("Authorization")) {
                                AppUtils.showNotification(context, context.getString(R.string.strava_sync_failed_accept_terms) + "\n" + str, 2);
                            } else {
                                AppUtils.showNotification(context, context.getString(R.string.externalsync_sync_failed) + "\n" + str, 3);
                            }
                        }

                        // Set after the notification on every failure path, whatever the status.
                        uploaded = false;
                    }
                });

            } catch (final Exception ignore) {
                ignore.printStackTrace();
                // When post itself throws, false is returned without any notification to the user.
                uploaded = false;
            }
        }

        return uploaded;
    }

    /**
     * get Access-Token, refreshing it first if it has expired
     *
     * @param context
     */
    public final String getAccessToken(final Context context) {
        // When the stored token is reported expired, a synchronous refresh runs first. If the
        // refresh fails, the old token remains in preferences and is returned anyway.
        if (ExternalSyncPrefs.getInstance().isStravaTokenExpired(context)) {
            refreshToken(context);
        }

        //return token
        return ExternalSyncPrefs.getInstance().getStravaAccessToken(context);
    }

    /**
     * Refresh Token
     *
     * @param context
     */
    public final void refreshToken(final Context context) {
        // Same flow as fetchTokens, but it sends the stored refresh token with grant_type
        // refresh_token and has no completion callback.
        final AsyncHttpClient client = new SyncHttpClient();

        final RequestParams params = new RequestParams();
        params.put("client_id", Integer.valueOf(getClientId()).intValue());
        params.put("client_secret", getClientSecret());
        params.put("grant_type", "refresh_token");
        // If no refresh token has been stored yet, whatever ExternalSyncPrefs returns is sent, and
        // the server's rejection is reported through onFailure.
        params.put("refresh_token", ExternalSyncPrefs.getInstance().getStravaRefreshToken(context));

        try {
            client.setLoggingEnabled(false);
            client.post(getTokenUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
                    try {
                        final String resultString = new String(responseBody);

                        final Gson gson = new Gson();
                        final JsonObject resultObject = gson.fromJson(resultString, JsonObject.class);

                        //Save in App Preferences
                        ExternalSyncPrefs.getInstance().saveStravaRefreshToken(context, resultObject.get("refresh_token").getAsString());
                        ExternalSyncPrefs.getInstance().saveStravaAccessToken(context, resultObject.get("access_token").getAsString());
                        ExternalSyncPrefs.getInstance().saveStravaAccessExpires(context, resultObject.get("expires_at").getAsLong());
                    } catch (final Exception e) {
                        e.printStackTrace();

                        notifyTokenRefreshFailed(context, responseBody);
                    }
                }

                @Override
                public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
                    notifyTokenRefreshFailed(context, responseBody);
                }
            });
        } catch (final Exception ex) {
            ex.printStackTrace();
            // As in fetchTokens, an exception from post has no body, so only the resource text is
            // shown.
            onTokenRefreshFailed(context, null);
        }
    }
}
