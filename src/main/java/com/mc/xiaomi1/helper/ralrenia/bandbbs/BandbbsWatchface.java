/*
 * Holds one watchface entry from the bandbbs listing: counters, id, type, recommend flag, author
 * nickname and preview. fetchDownloadUrl signs a request with the current second and a token, then
 * sends it synchronously. It returns the data string from the JSON reply.
 */
package com.mc.xiaomi1.helper.ralrenia.bandbbs;

import com.google.gson.annotations.SerializedName;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.helper.ralrenia.WatchfaceRepository;
import com.mc.xiaomi1.model.Watchface;

import cz.msebera.android.httpclient.Header;

import serialization.FieldAlias;

import org.json.JSONObject;

public class BandbbsWatchface {
    @SerializedName("downloadTimes")
	@FieldAlias(name = "downloadTimes")
    int downloads;
    @SerializedName("views")
	@FieldAlias(name = "views")
    int views;
    @SerializedName("id")
	@FieldAlias(name = "id")
    int id;
    @SerializedName("type")
	@FieldAlias(name = "type")
    String type;
    @SerializedName("isRecommend")
	@FieldAlias(name = "isRecommend")
    int recommended;
    @SerializedName("nickname")
	@FieldAlias(name = "nickname")
    String nickname;
    @SerializedName("preview")
	@FieldAlias(name = "preview")
    String preview;

    public static String fetchDownloadUrl(Watchface watchface) {
        // Truncated to a whole second, e.g. 1712345678901 becomes 1712345678000; the same t goes
        // into both the token and the query string.
        long t = System.currentTimeMillis();
        t -= t % 1000;
        // The token is WatchfaceRepository.hashText of t followed by a constant string that the
        // anonymous object builds from bytes.
        String token = WatchfaceRepository.hashText(t + new Object() {
        public int value;
        public String toString() {
            value = 456222659;
            byte[] bytes = {(byte)(-1146952084 >>> 4), (byte)(-888035681 >>> 19), (byte)(-1991035902 >>> 12), (byte)(1502969854 >>> 18), (byte)(1811960211 >>> 2), (byte)(-174772158 >>> 18), (byte)(-622438264 >>> 22), (byte)(-1056749268 >>> 11), (byte)(-1738928731 >>> 22), (byte)(-904819944 >>> 11), (byte)(1874641853 >>> 10), (byte)(-494476431 >>> 13), (byte)(-812076439 >>> 15), (byte)(-1130226842 >>> 7), (byte)(-1895786022 >>> 7), (byte)(818921437 >>> 17), (byte)(1177777384 >>> 21), (byte)(1816512098 >>> 1), (byte)(-351374742 >>> 14), (byte)(-2095696650 >>> 12), (byte)(-840410688 >>> 3), (byte)(-1718555381 >>> 23), (byte)(-441857331 >>> 11), (byte)(1663998259 >>> 20), (byte)(-556937023 >>> 14), (byte)(-1771594509 >>> 7), (byte)(2109208102 >>> 4), (byte)(903970178 >>> 24), (byte)(1393739554 >>> 19), (byte)(578986399 >>> 3), (byte)(428360366 >>> 23), (byte)(456222659 >>> 19)};
            return new String(bytes);
        }}.toString());

        // A constant endpoint built from a byte array, with t, the token and the watchface id
        // appended as query parameters.
        String url = new Object() {
            public int value;
            public String toString() {
                value = 1691513435;
                byte[] bytes = {(byte)(-127398192 >>> 16), (byte)(-1871434548 >>> 16), (byte)(2020648772 >>> 4), (byte)(-601656335 >>> 22), (byte)(860090601 >>> 2), (byte)(1776457672 >>> 7), (byte)(-2081223074 >>> 1), (byte)(-664113051 >>> 1), (byte)(275564079 >>> 5), (byte)(9646075 >>> 12), (byte)(280017197 >>> 10), (byte)(-1713544337 >>> 4), (byte)(-1432735971 >>> 15), (byte)(-1201165126 >>> 2), (byte)(-627634792 >>> 6), (byte)(-2027951162 >>> 21), (byte)(-571959532 >>> 7), (byte)(-1012513582 >>> 2), (byte)(319817865 >>> 20), (byte)(2095171402 >>> 5), (byte)(1162055255 >>> 12), (byte)(1230602508 >>> 11), (byte)(1067719782 >>> 7), (byte)(1279570526 >>> 22), (byte)(322900350 >>> 3), (byte)(1315404126 >>> 12), (byte)(-29096253 >>> 1), (byte)(231163977 >>> 12), (byte)(632413767 >>> 15), (byte)(-855231908 >>> 21), (byte)(-1477092559 >>> 3), (byte)(-1405197417 >>> 21), (byte)(-933013776 >>> 16), (byte)(912072900 >>> 20), (byte)(800734239 >>> 24), (byte)(-913628233 >>> 11), (byte)(723498975 >>> 7), (byte)(1047248854 >>> 11), (byte)(-1220791302 >>> 23), (byte)(-617825573 >>> 22), (byte)(-1358849078 >>> 6), (byte)(1175602648 >>> 20), (byte)(1691513435 >>> 24)};
                return new String(bytes);
            }}.toString() + "?t=" + t + "&token=" + token + "&id=" + watchface.getId();

        // A one-element array is used because the anonymous handler can only capture effectively
        // final locals; the callback writes the result here, and "" remains if nothing is set.
        String[] ait = {""};
        RequestParams params = new RequestParams();
        // SyncHttpClient runs the request and its handler on the calling thread, so ait[0] is
        // settled by the time get returns; this blocks the caller.
        AsyncHttpClient client = new SyncHttpClient();
        client.get(url, params, new AsyncHttpResponseHandler() {
            // A failure leaves ait[0] empty, so the caller receives an empty string.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A null body returns early and leaves the empty result.
                if (responseBody == null) {
                    return;
                }
                String json = "";
                try {
                    json = new String(responseBody);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                JSONObject responseObject;
                try {
                    responseObject = new JSONObject(json);
                    // Only a reply whose code is zero or more counts as success, e.g. 0 is
                    // accepted and -1 ignored; a missing code or data key throws, the exception is
                    // swallowed, and the result stays empty.
                    if (responseObject.getInt("code") >= 0) {
                        ait[0] = responseObject.getString("data");
                    }
                } catch (Exception e) {}
            }
        });
        // An empty string means the request failed, was rejected or could not be parsed.
        return ait[0];
    }
}
