package com.xiaomi.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.io.Serializable;

import config.ScoreCalculator;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shares a notify-a-friend message: the snapshot of the rule is sent as JSON to the app's server,
 * which answers the link a friend opens to add it. With no server address configured
 * (ScoreCalculator.getBaseUrl() empty) the upload fails at once.
 */
public class ProfileShareHelper {
    public static final String SHARE_PATH = "notifyFriend";
    public static final String HELP_PATH = "help/notifyFriend";

    private static ProfileShareHelper instance;

    public static synchronized ProfileShareHelper getInstance() {
        if (instance == null) {
            instance = new ProfileShareHelper();
        }
        return instance;
    }

    /**
     * Sends the snapshot (a model.JsonAdapter) as gson JSON. Blocks while it uploads, so callers
     * run it off the main thread. onSuccess gets the link, onFailure the reason.
     */
    public void uploadProfile(Serializable snapshot, ValueCallback onSuccess, ValueCallback onFailure) {
        String baseUrl = ScoreCalculator.getBaseUrl();
        if (baseUrl == null || baseUrl.isEmpty()) {
            onFailure.accept("no server");
            return;
        }
        try {
            RequestBody body = RequestBody.create(new Gson().toJson(snapshot), MediaType.parse("application/json; charset=utf-8"));
            Request request = new Request.Builder().url(baseUrl + SHARE_PATH).post(body).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                String link = response.body() == null ? "" : response.body().string().trim();
                if (!response.isSuccessful() || link.isEmpty()) {
                    onFailure.accept(String.valueOf(response.code()));
                    return;
                }
                onSuccess.accept(link);
            }
        } catch (Exception e) {
            onFailure.accept(String.valueOf(e.getMessage()));
        }
    }

    public static void openNotifyFriendHelp(Context context) {
        if (context == null) {
            return;
        }
        WebBrowserActivity.open(context, context.getString(R.string.notify_friend), ScoreCalculator.getBaseUrl() + HELP_PATH);
    }
}
