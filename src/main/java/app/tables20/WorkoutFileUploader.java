/*
 * Writes a workout to a TCX file and uploads it as the multipart field "file", using basic auth
 * with the username and password read from ExternalSyncPrefs. The request goes through a
 * SyncHttpClient, so post blocks and its callbacks run before upload returns; this lets the
 * uploaded field set in those callbacks serve as the return value. A response counts as success
 * only when its body contains "status":"uploaded". Every other outcome goes to handleFailure,
 * which logs it, shows a toast or notification and sets uploaded to false.
 */
package app.tables20;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Workout;

import app.plugin.AppUtils;
import app.tables4.ByteTables;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class WorkoutFileUploader
{
    public boolean upload(final Context context, Workout workout)
	{
		// Marks the sync as started and increments the ByteTables counter before the file is
		// written.
		AppHelper.markSyncStarted(context, AppHelper.getFileSyncName());
        new ByteTables().incrementCounter(context);

        UserPreferences pref = UserPreferences.getInstance(context);

        TcxExporter exporter = new TcxExporter(workout);
        File file = exporter.writeTcxFile(context);
        // If no file was written, no request is made and the result is false.
        if (file == null || !file.exists()) {
            uploaded = false;
        }
        else {

            // The upload URL is built at run time from a byte table: each int is shifted, cast to
            // one byte and decoded.
            String uploadUrl = new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 1127200661;
                    byte[] b = {(byte) (81376360 >>> 7), (byte) (837718832 >>> 13), (byte) (1122928793 >>> 13),
                            (byte) (472074504 >>> 22), (byte) (-1174984808 >>> 23), (byte) (753492267 >>> 18),
                            (byte) (-473176590 >>> 14), (byte) (-875146563 >>> 22), (byte) (81119258 >>> 10),
                            (byte) (-1936695991 >>> 6), (byte) (923364421 >>> 23), (byte) (742281341 >>> 21),
                            (byte) (-284300444 >>> 3), (byte) (456955480 >>> 15), (byte) (-109850414 >>> 11),
                            (byte) (-1260704351 >>> 11), (byte) (-104092737 >>> 14), (byte) (-1523171622 >>> 12),
                            (byte) (-1983965986 >>> 1), (byte) (660294645 >>> 14), (byte) (777953193 >>> 17),
                            (byte) (-472391673 >>> 14), (byte) (-1422590533 >>> 15), (byte) (-586658957 >>> 3),
                            (byte) (244720626 >>> 21), (byte) (-177914872 >>> 16), (byte) (959633467 >>> 23),
                            (byte) (623080102 >>> 11), (byte) (1760259122 >>> 5), (byte) (87454653 >>> 15),
                            (byte) (719712827 >>> 13), (byte) (1604142431 >>> 14), (byte) (789614098 >>> 5),
                            (byte) (-1016788680 >>> 19), (byte) (1539874719 >>> 22), (byte) (-1425460476 >>> 19),
                            (byte) (-1452968370 >>> 4), (byte) (1232663104 >>> 19), (byte) (1955121439 >>> 9),
                            (byte) (16035396 >>> 5), (byte) (364858554 >>> 18), (byte) (1613518607 >>> 4),
                            (byte) (-1332266518 >>> 2), (byte) (939115204 >>> 23), (byte) (-172358278 >>> 18),
                            (byte) (1127200661 >>> 19)};
                    return new String(b);
                }
            }.toString();
            try {
                RequestParams params = new RequestParams();
                // Forces a multipart body even though only the single file part is added.
                params.setForceMultipartEntityContentType(true);
                params.put("file", file);
                // Declared as AsyncHttpClient, but a SyncHttpClient runs post to completion on the
                // calling thread.
                AsyncHttpClient client = new SyncHttpClient();
                client.setBasicAuth(ExternalSyncPrefs.getInstance().getRunalyzeUsername(context), ExternalSyncPrefs.getInstance().getRunalyzePassword(context));
                client.post(uploadUrl, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        String s = responseBody == null ? "" : new String(responseBody);
                        handleFailure(context, statusCode, s);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String s;
                        boolean success = false;
                        if (responseBody != null)
                        {
                            s = new String(responseBody);
                            // The text must match exactly; a response such as {"status":"failed"}
                            // with a 200 code is still passed to handleFailure with that code.
                            if (s.contains("\"status\":\"uploaded\""))
                                success = true;
                        }
                        else
                            s = "";

                        if (success)
                        {
                            // Setting the field here counts because the synchronous client calls
                            // back before upload returns.
                            uploaded = true;
                            AppUtils.showSuccessToast(context, context.getString(R.string.externalsync_sync_success));
                        }
                        else handleFailure(context, statusCode, s);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while building or sending the request also counts as a failed
                // upload.
                uploaded = false;
            }
        }
		// False when the file is missing; otherwise the value set by the callbacks or the catch.
		return uploaded;
	}
	/**
	 * Status 0 means no HTTP response and shows a toast. Any other code shows a notification with
	 * the code and body, e.g. 401 with "Unauthorized" gives "…\n401 - Unauthorized".
	 */
	public final void handleFailure(final Context context, int statusCode, String s)
	{
		AppHelper.getFileSyncName();
        AppUtils.writeLog(AppHelper.getFileSyncName() + " - " + statusCode + " " + s);
        if (statusCode == 0)
			AppUtils.showErrorToast(context, context.getString(R.string.externalsync_sync_failed_no_internet));
		else {
			AppUtils.showErrorNotification(context, context.getString(R.string.externalsync_sync_failed) + "\n" + statusCode + " - " + s, 8);
		}

        // Every failure path sets the result to false.
        uploaded = false;
    }
    /**
     * Written by upload, its callbacks and handleFailure, and returned by upload.
     */
    public boolean uploaded;
}
