/*
 * Translates workout events into watch messages: onRecord picks a numeric sport code from the
 * exercise mode, and onCommand turns start, pause, resume, stop and live-stat events into messages
 * sent through the session taken from the connection manager. Start and state changes go out as
 * Notice payloads, live stats as MixedFields payloads and GPS fixes from onLocation as
 * MotionSample payloads, each in a kind-8 Envelope with its own sequence number. The sportType and
 * state fields carry the chosen sport and the last state sent between calls, so until onRecord
 * runs START sends sport code 0.
 */
package app.audio;

import android.location.Location;

import app.brasator.DeviceEvent;
import app.brasator.DeviceMessage;
import app.command.ProtocolMappers;
import app.command.TimeUtils;
import app.lookup3.WatchSyncHandler;
import app.messages.Payload;
import app.messages.TimedRecord;
import app.proto.Envelope;
import app.proto.MixedFieldsMessage;
import app.proto.MotionSample;
import app.proto.Notice;
import app.tables2.ActivityRecord;
import app.tables2.ExerciseMode;
import app.tables2.MessageListener;
import app.tables2.MessageType;
import app.tables2.WorkoutRecord;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.util.concurrent.TimeUnit;

public class ActivityTracker implements MessageListener {
    public final BleConnectionManager device;
    public final WatchSyncHandler session;
    /**
     * Sport code sent as the message level; set only by onRecord, 0 before the first call.
     */
    public int sportType;
    /**
     * Last sport state sent (1 on START, 2 pause, 3 resume, 4 stop), written by START and
     * sendSportState and read by the STOP thread.
     */
    public int state;
    public ActivityRecord config;

    public ActivityTracker(BleConnectionManager device) {
        this.device = device;
        // The session is the device's current mode cast to WatchSyncHandler, so construction
        // throws ClassCastException when the mode is some other type.
        this.session = (WatchSyncHandler) device.getMode();
    }

    @Override
    public void onRecord(ActivityRecord rec) {
        this.config = rec;
        // Any mode not matched below, including null, falls back to 1; for example RIDING gives 4.
        if (rec.getMode() == ExerciseMode.INDOOR) {
            sportType = 3;
        } else if (rec.getMode() == ExerciseMode.WALK) {
            sportType = 2;
        } else if (rec.getMode() == ExerciseMode.RIDING) {
            sportType = 4;
        } else if (rec.getMode() == ExerciseMode.SOMATOSENSORY) {
            sportType = 810;
        } else {
            sportType = 1;
        }
    }

    @Override
    public void onCommand(MessageType event, WorkoutRecord record) {
        if (event == MessageType.START) {
            // Start carries the current time and the zone offset at that instant, and
            // setMode(state = 1) also records state 1 so a later STOP knows the workout is not
            // paused.
            long now = System.currentTimeMillis();
            long offset = TimeUtils.offsetMillisAt(now);
            DeviceMessage order = new DeviceMessage
                    .DeviceMessageBuilder()
                    .withTime(now, TimeUnit.MILLISECONDS)
                    .withOffset(offset, TimeUnit.MILLISECONDS)
                    .setLevel(sportType)
                    .setMode(state = 1)
                    .build();
            this.sendRecord(order);

        } else if (event == MessageType.PAUSE) {
            // Pause and resume reuse sendSportState, which also updates state to 2 or 3.
            this.sendSportState(sportType, 2);

        } else if (event == MessageType.RESUME) {
            this.sendSportState(sportType, 3);

        } else if (event == MessageType.STOP) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on its own thread so the 500 ms wait does not hold up the caller; if
                    // the last state sent was not pause, a pause goes out first and then stop (4).
                    // After RESUME (state 3) the device gets 2 then 4, after PAUSE only 4.
                    if (state != 2) {
                        sendSportState(sportType, 2);
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException ee) {
                            ee.printStackTrace();
                        }
                    }
                    sendSportState(sportType, 4);
                }
            })).start();

        } else if (event == MessageType.SHOW) {
            // Live statistics from the record are copied into a fresh DeviceEvent and sent as a
            // MixedFields sample.
            DeviceEvent gps = new DeviceEvent();
            // The sample's values go out in this order around its time (the third field).
            gps.timeMillis = System.currentTimeMillis();
            gps.firstValue = record.getDistance();
            gps.secondValue = record.getHeartRate();
            // Calories are multiplied by 1000 before sending, so 12 becomes 12000.
            gps.fourthValue = 1000 * record.getCalories();
            gps.fifthValue = record.getStepRate();
            gps.sixthValue = record.getPace();
            gps.seventhValue = record.getCadence();
            gps.eighthValue = record.getAscent();
            gps.ninthValue = record.getAltitude();
            gps.tenthValue = record.getSpeed();
            this.sendSample(gps);
        }
    }

    /**
     * Wraps a DeviceMessage as a Notice in a kind-8, sequence-26 Envelope; used by START and by
     * every sendSportState call.
     */
    public final void sendRecord(DeviceMessage tt) {
        Envelope msg = new Envelope();
        msg.kind = 8;
        msg.sequence = 26;

        Notice item = ProtocolMappers.toNotice(tt);
        Payload message = new Payload();
        message.setNotice(item);
        msg.setPayloadCase10(message);

        this.session.sendAndWait(msg);
    }

    /**
     * Same envelope as sendRecord but with sequence 49 and a MixedFields payload built from the
     * event.
     */
    public void sendSample(DeviceEvent gps) {
        Envelope msg = new Envelope();
        msg.kind = 8;
        msg.sequence = 49;

        MixedFieldsMessage item = ProtocolMappers.toMixedFields(gps);
        Payload message = new Payload();
        message.setPresence(item);
        msg.setPayloadCase10(message);

        this.session.sendAndWait(msg);
    }

    /**
     * Turns an Android fix into a kind-3 event whose timestamp is in whole seconds; toSeconds
     * truncates, so 1500 ms gives 1.
     */
    public void onLocation(Location loc) {
        DeviceEvent gps = new DeviceEvent();
        gps.kind = 3;
        gps.record = new TimedRecord();
        gps.record.timestamp = TimeUnit.MILLISECONDS.toSeconds(loc.getTime());
        // The track point's fields as ProtocolMappers.toMotionSample sends them, in wire order:
        // longitude, latitude, altitude, speed, bearing and the two accuracies.
        gps.record.weightX = loc.getLongitude();
        gps.record.weightV = loc.getLatitude();
        gps.record.weightB = loc.getAltitude();
        gps.record.ratioY = loc.getSpeed();
        gps.record.ratioQ = loc.getBearing();
        // Both accuracy fields are fixed at 3.0 rather than taken from the fix.
        gps.record.ratioU = 3.0F;
        gps.record.ratioC = 3.0F;
        this.sendStatus(gps);
    }

    /**
     * Sequence 48 with a MotionSample payload; events without a TimedRecord return before anything
     * is sent.
     */
    public void sendStatus(DeviceEvent gps) {
        Envelope msg = new Envelope();
        msg.kind = 8;
        msg.sequence = 48;

        if (gps.record == null) {
            return;
        }
        MotionSample item = ProtocolMappers.toMotionSample(gps);
        Payload message = new Payload();
        message.setNote(item);
        msg.setPayloadCase10(message);

        this.session.sendAndWait(msg);
    }

    /**
     * Stores the state before sending so the STOP thread sees it; the sportType parameter shadows
     * the field, and every caller passes the field itself.
     */
    public void sendSportState(int sportType, int state) {
        this.state = state;
        long currentTimeMillis = System.currentTimeMillis();
        long millis = TimeUtils.offsetMillisAt(currentTimeMillis);
        DeviceMessage.DeviceMessageBuilder builder = new DeviceMessage.DeviceMessageBuilder();
        DeviceMessage sportRecord = builder
                .withTime(currentTimeMillis, TimeUnit.MILLISECONDS)
                .withOffset(millis, TimeUnit.MILLISECONDS)
                .setLevel(sportType)
                .setMode(state)
                .build();
        sendRecord(sportRecord);
    }
}
