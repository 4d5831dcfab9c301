/*
 * Takes a loaded Watchface for an import task and records it in the user preferences with the
 * task's MD5 hash. It then dispatches the watchface to the service as an addWatchface intent and
 * broadcasts an action.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.os.Parcelable;

import app.config2.AppConfig;
import app.config2.Constants;
import app.plugin.AppUtils;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Watchface;
import com.mc.xiaomi1.ui.helper.ValueCallback;

class WatchfaceApplyCallback extends ValueCallback {
    private final WatchfaceImportTask task;

    WatchfaceApplyCallback(WatchfaceImportTask task) {
        this.task = task;
    }

    @Override
    public void accept(Object value) {
        onWatchfaceReady((Watchface) value);
    }

    public void onWatchfaceReady(Watchface watchface) {
        // When the task's skipApply flag is set, the watchface is neither marked nor dispatched,
        // and no broadcast is sent.
        if (task.skipApply) return;

        // The hash is the digest WatchfaceImportHandler computed from the file, and it is attached
        // before the watchface is marked and sent.
        watchface.setMd5Hash(task.md5Hash);
        UserPreferences preferences = UserPreferences.getInstance(
                task.importHandler.handler.service.getApplicationContext());
        preferences.markWatchfaceUsed(watchface);

        Intent intent = AppUtils.createIntent(Constants.SERVICE_ACTION);
        intent.putExtra("type", "6e55389e-25e9-4248-97ee-187b9b646b41");
        // The cast to Parcelable picks the putExtra overload that carries the object itself.
        intent.putExtra("addWatchface", (Parcelable) watchface);
        BaseService.dispatchToService(task.importHandler.handler.service, intent);
        AppUtils.sendAction(task.importHandler.handler.service.getApplicationContext(),
                "af935a3c-c140-4535-a284-521dbcc7991e");
    }
}
