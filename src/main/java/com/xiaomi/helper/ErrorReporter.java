/*
 * Sends an error report to a server from an AsyncTask. doInBackground passes its string arguments
 * to uploadReport, and onPostExecute forwards the Boolean result to onUploadResult, which does
 * nothing with it. uploadReport encrypts a time token and the report text with HexAesCipher and
 * hex-encodes both. It then posts them as form fields t and f to a path appended to
 * ScoreCalculator's base URL, using a blocking HTTP client.
 */
package com.xiaomi.helper;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.text.HexAesCipher;
import app.plugin.AppUtils;
import com.mc.xiaomi1.helper.ActivityUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.model.UserPreferences;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

public class ErrorReporter extends AsyncTask {

    // Encrypts the report and posts it to the server
    public Boolean uploadReport(String... params) {
        // Without a preferences instance there is no user name for the payload, so nothing is
        // sent.
        UserPreferences instance = UserPreferences.getInstance(null);
        if (instance == null) {
            return false;
        }
        // Only the first argument is used. No argument, or an empty first argument, returns false.
        if (params.length == 0) {
            return false;
        }
        String content = params[0];
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // Underscores separate the fields of the encrypted payload, so any in the report text
        // become hyphens to keep the fields apart.
        content = content.replace("_", "-");
        Boolean uploadStatus = Boolean.FALSE;
        HexAesCipher cryptor = new HexAesCipher();
        AsyncHttpClient httpClient = new SyncHttpClient();
        RequestParams requestParam = new RequestParams();
        // Builds a fixed string from a byte table at run time. It ends the token plaintext after a
        // plus sign.
        String delim = new Object() {
            int t;

            public String toString() {
                t = 1489501618;
                byte[] buf = {(byte) (-1291229325 >>> 4), (byte) (-831036024 >>> 16), (byte) (460401616 >>> 23),
                        (byte) (643901921 >>> 2), (byte) (801568976 >>> 13), (byte) (-1997859227 >>> 21),
                        (byte) (1993386084 >>> 17), (byte) (417074420 >>> 5), (byte) (1370491912 >>> 19),
                        (byte) (-1383299383 >>> 1), (byte) (-1818445492 >>> 22), (byte) (1569290785 >>> 18),
                        (byte) (2104369424 >>> 7), (byte) (-1928669068 >>> 6), (byte) (1430066334 >>> 4),
                        (byte) (799985486 >>> 9), (byte) (939574556 >>> 23), (byte) (-1401041470 >>> 2),
                        (byte) (1489501618 >>> 22)};
                return new String(buf);
            }
        }.toString();


        String token = "";
        String content2 = "";
        try {
            Date date = new Date();
            long timestamp = date.getTime();

            // Whole seconds since the epoch, written as a decimal string at the start of the
            // token.
            long timestampSeconds = timestamp / 1000;
            String timeStampString = ((Long) timestampSeconds).toString();
            token = HexAesCipher.toHex(cryptor.encrypt(timeStampString + "_" + instance.getUpperName() + "+" + delim));
            // Payload order: user name, report text, app version, then ActivityUtils.firstChar(),
            // joined by underscores.
            content2 = HexAesCipher.toHex(cryptor.encrypt(instance.getUpperName() + "_" + content + "_" + AppUtils.getAppVersion() + "_" + ActivityUtils.firstChar()));
        } catch (Exception e) {
            // Any encryption failure returns false before a request is made.
            return Boolean.FALSE;
        }
        requestParam.put("t", token);
        requestParam.put("f", content2);
        // The request path is built from a second byte table in the same way.
        String path = new Object() {
            int t;

            public String toString() {
                t = 429754797;
                byte[] buf = {(byte) (1351157328 >>> 4), (byte) (-641954228 >>> 5), (byte) (1380864876 >>> 13),
                        (byte) (770621983 >>> 21), (byte) (959089238 >>> 23), (byte) (-1948462773 >>> 22),
                        (byte) (701146717 >>> 18), (byte) (1919903087 >>> 8), (byte) (-1976006944 >>> 1),
                        (byte) (970700721 >>> 7), (byte) (479843738 >>> 22), (byte) (-2025089515 >>> 20),
                        (byte) (429754797 >>> 23)};
                return new String(buf);
            }
        }.toString();
        // SyncHttpClient makes this call block the background thread. The response handlers are
        // empty, so the server's answer does not change the result.
        httpClient.post(ScoreCalculator.getBaseUrl() + path, requestParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {


            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
        // True means the request was issued, not that the server accepted it.
        uploadStatus = true;
        return uploadStatus;
    }

    public void onUploadResult(Boolean result) {


    }

    @Override
    public Object doInBackground(Object[] params) {
        // Runs on the AsyncTask worker thread; the array is passed on to uploadReport as its
        // string arguments.
        return uploadReport((String[]) params);
    }

    @Override
    public void onPostExecute(Object o) {
        onUploadResult((Boolean) o);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }
}
