package com.xiaomi.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.ReminderConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to a Home Assistant request of MediaActionHelper.sendHomeAssistantRequest: failures
 * are shown with the url asked, a success is shown (verbose) or felt as a vibration, and with
 * "show response" set the answer goes out as the request's result broadcast.
 */
public class RequestCallback implements Callback {
    public final MediaActionHelper helper;
    public final Handler handler;
    public final Context context;
    public final String url;
    public final ReminderConfig reminderRepository;
    public final boolean verbose;

    public RequestCallback(MediaActionHelper helper, Handler handler, Context context, String url, ReminderConfig reminderRepository, boolean verbose) {
        this.helper = helper;
        this.handler = handler;
        this.context = context;
        this.url = url;
        this.reminderRepository = reminderRepository;
        this.verbose = verbose;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                helper.showMessage(context, context.getString(R.string.failed) + "\n" + url + "\n" + e.getMessage());
            }
        });
        sendResult("" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, final Response response) {
        if (verbose) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    helper.showMessage(context, context.getString(R.string.done) + "\n" + response.toString());
                }
            });
        } else {
            MediaActionHelper.sendVibrationFeedback(context);
        }

        // The answer falls back to "-" when its body cannot be read.
        String body = "-";
        try {
            body = response.body().string();
        } catch (Exception ex) {
        }
        sendResult(body);
    }

    private void sendResult(String result) {
        if (!reminderRepository.isReminderEnabled()) {
            return;
        }
        Intent intent = AppUtils.createActionIntent("b4524645-cbeb-443b-baf7-77e2aa17bf02");
        intent.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", context.getString(R.string.home_assistant));
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", result);
        AppUtils.sendBroadcastIntent(context, intent);
    }
}
