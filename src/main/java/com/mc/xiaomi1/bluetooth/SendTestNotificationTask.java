/*
 * Builds a sample navigation notification with fixed texts, a depart icon and a randomized ETA
 * line. It encodes that notification with a renderer chosen from user preferences and sends the
 * encoded image to the connection's mode. Nothing happens unless a connection exists and reports
 * ready. The icon bitmap is recycled after the encoding attempt whether or not it produced a
 * packet, and the send passes an empty completion callback.
 */
package com.mc.xiaomi1.bluetooth;

import android.graphics.BitmapFactory;

import app.config2.Constants;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.notification.ExtrasBundle;
import app.notification.NotificationInfo;
import app.notification.NotificationInfoBuilder;
import app.settings2.EncodeResult;
import app.settings2.Encoder;
import app.settings2.NavImageUtils;

import java.util.Random;

import app.notification.SpeedUnit;

public class SendTestNotificationTask implements Runnable {

    public final ServiceCommandHandler owner;

    public SendTestNotificationTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (BaseService.getConnection(owner.service) != null) {
            if (BaseService.getConnection(owner.service).isReady()) {
                NotificationInfoBuilder instruction = new NotificationInfoBuilder();
                // The instruction fields are fixed sample values, stamped with the current time.
                instruction.directionText = "1km";
                instruction.icon = BitmapFactory.decodeResource(owner.service.getResources(), R.drawable.gmap_depart);
                instruction.unit = SpeedUnit.KPH;
                instruction.timestamp = System.currentTimeMillis();
                ExtrasBundle trip = new ExtrasBundle();
                trip.etaTime = "15:48";
                trip.etaDistance = "1 km";
                trip.etaDirection = "up";
                trip.etaSymbol = "km";
                trip.etaArrivalTime = "15:59";
                // The last argument draws fresh random numbers: minutes 0 to 59, kilometres 0 to
                // 99 and a clock minute of 10 to 58, because nextInt(49) gives 0 to 48 plus 10. A
                // sample result is "12 min · 40 km · 10:33 ETA".
                NotificationInfo notificationSpec = new NotificationInfo(
                        Constants.NAVIGATION_SOURCE,
                        instruction,
                        trip,
                        "title",
                        "Test",
                        new Random().nextInt(60) + " min \u00b7 " + new Random().nextInt(100) + "\u00a0km \u00b7 10:" + (10 + new Random().nextInt(49)) + " ETA"
                    );
                // Stays null when no renderer is available, and a null packet skips the send
                // below.
                EncodeResult notificationPacket = null;
                Encoder notificationEncoderInstance = NavImageUtils.createRenderer(
                        UserPreferences.getInstance(owner.service.getApplicationContext()),
                        true
                    );
                if (notificationEncoderInstance != null) {
                    notificationPacket = notificationEncoderInstance.prepare(owner.service.getApplicationContext(), notificationSpec);
                }
                // Recycled once encoding is done; the steps after this use only the packet's data
                // and uri.
                notificationSpec.recycleIcon();
                if (notificationPacket != null) {
                    BaseService.getConnection(owner.service).mode.sendNotificationImage(notificationPacket.data, notificationPacket.uri, new Runnable() {
                        public void run() {
                        }
                    });
                }
            }
        }
    }
}
