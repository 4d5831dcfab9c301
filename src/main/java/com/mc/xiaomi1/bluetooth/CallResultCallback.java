/*
 * Receives the Boolean result of the call request started by CallRequestRunnable. It broadcasts
 * that result as an intent extra, using the owner handler's service as the sending context.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.ui.helper.ValueCallback;

import app.plugin.AppUtils;

public class CallResultCallback extends ValueCallback<Boolean> {
    public final CallRequestRunnable owner;

    public CallResultCallback(CallRequestRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean bool) {
        // accept only forwards to sendResult, so each delivered value produces exactly one
        // broadcast.
        sendResult( bool);
    }

    public void sendResult(Boolean result) {
        Intent intent = AppUtils.createIntent("cd71d38c-79b5-40a0-a4f7-92277b0da7b4");
        intent.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", result);
        AppUtils.sendIntent(owner.handler.service.getApplicationContext(), intent);
    }
}
