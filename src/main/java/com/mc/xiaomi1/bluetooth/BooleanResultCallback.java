/*
 * Broadcasts the Boolean result of the connection mode's file check, which StringLookupTask
 * starts, as an extra on a new intent sent through AppUtils.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.plugin.AppUtils;

import com.mc.xiaomi1.ui.helper.ValueCallback;

class BooleanResultCallback extends ValueCallback {
    private final StringLookupTask task;

    BooleanResultCallback(StringLookupTask task) {
        this.task = task;
    }

    @Override
    public void accept(Object value) {
        // The value is cast to Boolean, so a value of any other type throws ClassCastException.
        sendResult((Boolean) value);
    }

    public void sendResult(Boolean value) {
        Intent resultIntent = AppUtils.createIntent("d40fd6ed-d9f8-439d-934e-61f335ebfd84");
        resultIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", value);
        AppUtils.sendIntent(task.handler.service.getApplicationContext(), resultIntent);
    }
}
