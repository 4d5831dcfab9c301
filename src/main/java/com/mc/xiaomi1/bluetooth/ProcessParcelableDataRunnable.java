/*
 * When BluetoothHelper reports isEnabled5, takes a NotificationInfo from the intent's "data"
 * extra, renders it with the encoder NavImageUtils returns for the active profile, and sends the
 * resulting image through the connection's mode. A missing step (no data, no active profile, no
 * encoder, no payload) ends the run without sending anything.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;
import app.notification.NotificationInfo;
import app.settings2.EncodeResult;
import app.settings2.Encoder;
import app.settings2.NavImageUtils;

public class ProcessParcelableDataRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ProcessParcelableDataRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BluetoothHelper.getInstance().isEnabled5()) {
            // Proceeds when there is no connection or it is not busy; a busy connection falls
            // through to the getLogTag call, and nothing is sent.
            if (BaseService.getConnection(this.handler.service) == null || !BaseService.getConnection(this.handler.service).isBusy()) {
                NotificationInfo detail = (NotificationInfo) this.intent.getParcelableExtra("data");
                if (detail != null) {
                    UserPreferences config = UserPreferences.getInstance(this.handler.service.getApplicationContext());
                    if (DeviceFeatureUtils.hasActiveProfile(config)) {
                        Encoder builder = NavImageUtils.createRenderer(config, true);
                        EncodeResult payload = null;
                        if (builder != null) {
                            payload = builder.prepare(BaseService.getConnection(this.handler.service).getAppContext(), detail);
                        }
                        // The icon is recycled right after prepare, whether or not a payload was
                        // produced.
                        detail.recycleIcon();
                        if (payload != null) {
                            // The completion callback is empty, so nothing follows once the image
                            // has been handed to the mode.
                            BaseService.getConnection(this.handler.service).mode.sendNotificationImage(payload.data, payload.uri, new Runnable() {
                                public void run() {
                                }
                            });
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            BaseService.getLogTag();
        }
    }
}
