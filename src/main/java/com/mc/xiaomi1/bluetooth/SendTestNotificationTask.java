package com.mc.xiaomi1.bluetooth;

import android.graphics.BitmapFactory;

import app.config2.Constants;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import encoder.EncodedPacket;
import encoder.EncoderFactory;
import encoder.NavigationEncoder;

import java.util.Random;

import navigation.Maneuver;
import navigation.NavigationInstruction;
import navigation.NavigationNotification;
import app.notification.SpeedUnit;
import navigation.TripInfo;

/**
 * Sends a fixed sample navigation notification, with random ETA text, to a ready connection.
 */
public class SendTestNotificationTask implements Runnable {

    public final ServiceCommandHandler owner;

    public SendTestNotificationTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (BaseService.getConnection(owner.service) != null) {
            if (BaseService.getConnection(owner.service).isReady()) {
                NavigationInstruction instruction = new NavigationInstruction();
                instruction.distance = 1000L;
                instruction.distanceText = "1km";
                instruction.distanceUnit = "km";
                instruction.direction = "up";
                instruction.maneuver = Maneuver.DEPART;
                instruction.icon = BitmapFactory.decodeResource(owner.service.getResources(), R.drawable.gmap_depart);
                instruction.speedUnit = SpeedUnit.KPH;
                TripInfo trip = new TripInfo();
                trip.currentTime = "15:48";
                trip.remainingDistance = "1 km";
                trip.totalDistance = "1 km";
                trip.unit = "km";
                trip.arrivalTime = "15:59";
                NavigationNotification notificationSpec = new NavigationNotification(
                        Constants.NAVIGATION_SOURCE,
                        instruction,
                        trip,
                        "title",
                        "Test",
                        new Random().nextInt(60) + " min \u00b7 " + new Random().nextInt(100) + "\u00a0km \u00b7 10:" + (10 + new Random().nextInt(49)) + " ETA"
                    );
                // Stays null if no encoder is available, in which case nothing is sent.
                EncodedPacket notificationPacket = null;
                NavigationEncoder notificationEncoderInstance = EncoderFactory.create(
                        UserPreferences.getInstance(owner.service.getApplicationContext()),
                        true
                    );
                if (notificationEncoderInstance != null) {
                    notificationPacket = notificationEncoderInstance.encode(owner.service.getApplicationContext(), notificationSpec);
                }
                // Released whether or not encoding produced a packet, after encode has finished
                // using it.
                notificationSpec.release();
                if (notificationPacket != null) {
                    BaseService.getConnection(owner.service).mode.sendNavigation(notificationPacket.type, notificationPacket.data, new NoOpCallback(this));

                }
            }
        }
    }
}
