/*
 * Takes band messages of kind 8, sends each to a handler picked by its sequence id, and replies or
 * starts workouts through the WatchSyncHandler given to the constructor. Status notices (sequence
 * 26) and start commands (sequence 30) go through the same check. When the policy says background
 * location is needed, the API is 29 or later, and that permission is missing, the main service is
 * told and the band gets status 5 instead of 0. lastStatus keeps the previous notice's mode
 * between calls, so most workout-setting changes happen only when the mode changes.
 */
package app.brasator;

import android.content.Intent;
import android.os.Build;
import android.os.Parcel;

import androidx.core.content.ContextCompat;

import app.command.MessageHandler;
import app.command.ProtocolMappers;
import app.command.SensorSample;
import app.command.SyncResult;
import app.command.TypedIdLists;
import app.command.ValueListener;
import app.config2.AppConfig;
import app.config2.Constants;
import app.lookup3.LocationTracker;
import app.lookup3.WatchSyncHandler;
import app.plugin.AppUtils;
import app.messages.Payload;
import app.proto.BoolFlagMessage;
import app.proto.BytesPayload;
import app.proto.Envelope;
import app.proto.EnumMessage;
import app.proto.MediaConfig;
import app.proto.Metrics;
import app.proto.Metrics3;
import app.proto.Metrics4;
import app.proto.IntFieldsMessage;
import app.proto.Notice;
import app.proto.Position2;
import app.proto.ProtocolRequest;
import app.proto.RouteTable;
import app.proto.Search;
import app.proto.TypedCounter;
import app.tables4.ByteTables;
import app.tables2.ActivityRecord;
import app.tables2.ExerciseMode;
import app.wearable.WearBroadcaster;

import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BandCommandHandler {
    /**
     * Last notice mapped by handleStatusChange. It stays null until the first notice arrives, and
     * its mode is what the next notice is compared against.
     */
    public DeviceMessage lastStatus;
    public PendingState stateHolder = new PendingState();

    public class PendingState extends MessageHandler {
    }

    /**
     * Replaced on each startWorkout call by the message sent as the sequence-30 reply.
     */
    public EnumMessage activeWorkout;
    /**
     * Millisecond time of the last call that throttleUpdate accepted. Because it starts at 0, the
     * first call always passes.
     */
    public Long lastMeasureTime = 0L;
    public final WatchSyncHandler service;

    public static final Map registry = new HashMap();

    public BandCommandHandler(WatchSyncHandler service) {
        this.service = service;
    }

    // Gives the worker thread in startWorkout access to the service.
    public static WatchSyncHandler getService(BandCommandHandler handler) {
        return handler.service;
    }

    // Dispatches messages of kind 8 by their sequence id.
    public void handleMessage(int msgId, Envelope envelope) {
        Payload payload;
        // A message is dropped without a reply if it is null, has a kind other than 8, or has no
        // payload. The assignment inside the condition keeps the payload for the branches below.
        if (envelope == null || envelope.kind != 8 || (payload = envelope.getPayloadCase10()) == null) {
            return;
        }
        int sequence = envelope.sequence;
        if (sequence == 26) {
            handleStatusChange(payload.getNoticeValue());
            return;
        }
        if (sequence == 28) {
            handleReset(payload.getRecord());
            return;
        }
        if (sequence == 30) {
            handleStartCommand(payload.getSync());
            return;
        }
        if (sequence == 50) {
            handleSummary(payload.getDevice());
            return;
        }
        if (sequence == 53) {
            broadcastSchedule(payload.getRoute());
            return;
        }
        if (sequence == 64) {
            throttleUpdate(payload.getSearch());
            return;
        }
        if (sequence == 33) {
            handleFeature(payload.getBatch());
            return;
        }
        if (sequence == 34) {
            handleSettings(payload.getStatus());
            return;
        }
        if (sequence == 66) {
            handleProfile(payload.getVolume());
        } else if (sequence == 67) {
            handleItems(payload.getCounterList().items);
        } else {
            if (envelope.getPayloadCase10() == null || envelope.getPayloadCase10().getStream() == null) {
                return;
            }
            IntFieldsMessage fieldsMsg = envelope.getPayloadCase10().getStream();
            UserPreferences userPreferences = UserPreferences.getInstance(this.service.getContext());
            // While an automatic workout is active and the manager's session is ready, stream
            // readings are not forwarded from here.
            if (userPreferences.isAutoWorkoutEnabled() && userPreferences.getWorkoutSettings().isActive() && this.service.manager.isSessionReady()) {
                return;
            }
            this.service.manager.onHeartRateReceived(fieldsMsg.fourthValue, System.currentTimeMillis(), -1);
        }
    }

    /**
     * Maps the sequence-50 metrics to a ConnectionInfo and publishes it through the service. A
     * null message is ignored.
     */
    public final void handleSummary(Metrics3 pairingInfo) {
        if (pairingInfo == null) {
            return;
        }
        ConnectionInfo workout = ProtocolMappers.toConnectionInfo(pairingInfo);
        this.service.publishWorkout(workout);
    }

    public final void handleReset(Metrics4 watchFaceSettings) {
    }

    /**
     * Turns the sequence-53 route table into inbound and outbound SensorSample lists, keeping each
     * point's timestamp and x, y, z. The table must not be null, because both arrays are iterated
     * directly.
     */
    public final void broadcastSchedule(RouteTable routeTable) {
        ArrayList<SensorSample> outboundSamples = new ArrayList<>();
        ArrayList<SensorSample> inboundSamples = new ArrayList<>();
        for (Position2 waypoint : routeTable.inbound) {
            inboundSamples.add(new SensorSample(waypoint.timestamp, waypoint.x, waypoint.y, waypoint.z));
        }
        for (Position2 waypoint : routeTable.outbound) {
            outboundSamples.add(new SensorSample(waypoint.timestamp, waypoint.x, waypoint.y, waypoint.z));
        }
        TypedIdLists channelSettingsCommand = new TypedIdLists(inboundSamples, outboundSamples);

        BleConnectionManager bleConnectionManager = BleConnectionManager.getInstance();
        // The parcelled command goes to the wearable only while a manager exists and its notify
        // queue is tracking. marshall turns the parcel into the byte array sent as the extra.
        if (bleConnectionManager != null && bleConnectionManager.notifyQueue.isTracking()) {
            Parcel parcel = Parcel.obtain();
            channelSettingsCommand.writeToParcel(parcel, 0);

            Intent intent = new Intent("0f6fc7d1-a1c1-4abc-bbdb-f8cb4e2bf7dd");
            intent.putExtra("052ef359-2931-433c-94dd-89281ea7c8c7", parcel.marshall());
            WearBroadcaster.sendToWearable(bleConnectionManager.context, intent);
        }
        // The samples also reach the notify queue when only its alarm is active, so this test is
        // wider than the broadcast test above. A non-null empty list is still passed on.
        if (channelSettingsCommand.getItems() != null && bleConnectionManager != null && (bleConnectionManager.notifyQueue.isTracking() || bleConnectionManager.notifyQueue.isAlarmActive())) {
            bleConnectionManager.notifyQueue.onSamples(channelSettingsCommand.getItems());
        }
    }

    public final void handleItems(TypedCounter[] items) {
        for (TypedCounter item : items) {
        }
    }

    public final void handleProfile(Metrics profile) {
    }

    public final void handleSettings(BoolFlagMessage muteEnabled) {
    }

    public final void handleFeature(BytesPayload featureComponent) {
    }

    /**
     * Answers a status notice with the same kind 8 and sequence 26. msgId carries the status that
     * handleStatusChange chose, 0 or 5, and the reply is sent through sendAndWait.
     */
    public final void sendRequest(int msgId, app.proto.Notice notice) {
        Envelope envelope = new Envelope();
        envelope.kind = 8;
        envelope.sequence = 26;
        MediaConfig card = ProtocolMappers.mediaConfig(msgId, notice, 3);
        Payload payload = new Payload();
        payload.setResponse(card);
        envelope.setPayloadCase10(payload);
        this.service.sendAndWait(envelope);
    }

    /**
     * Answers a start command with an EnumMessage built from the first two arguments. A session
     * starts only when status is 0. For example, handleStartCommand's path for a missing
     * permission passes 5, so the band gets an answer but no outdoor ActivityRecord session
     * begins.
     */
    public final void startWorkout(int status, int isFrontLight, final boolean restartTimer2Workout) {
        Envelope envelope = new Envelope();
        envelope.kind = 8;
        envelope.sequence = 30;
        this.activeWorkout = ProtocolMappers.enumMessage(status, isFrontLight);
        EnumMessage enumMessage = this.activeWorkout;
        enumMessage.kind = ProtocolMappers.toMode(3);
        Payload payload = new Payload();
        payload.setSession(this.activeWorkout);
        envelope.setPayloadCase10(payload);
        // The listener ignores both of its callbacks, so the session thread below starts whatever
        // happens to the reply.
        sendMessage(envelope, false, new NoOpCallback());
        if (status == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getService(BandCommandHandler.this).getDeviceManager().startSession(new ActivityRecord(ExerciseMode.OUTDOOR, 1, restartTimer2Workout));
                }
            }).start();
        }
    }

    public class NoOpCallback implements ValueListener {
        @Override
        public void onChange(int msgId, int changeType) {
        }

        @Override
        public void onResult(int msgId, SyncResult result) {
        }
    }

    /**
     * Every request sent through here uses the same timeout value of 8000.
     */
    public final void sendMessage(Envelope envelope, boolean expectDecryptor, ValueListener syncResultConsumer) {
        this.service.sendRequest(envelope, expectDecryptor, syncResultConsumer, 8000);
    }

    /**
     * Rate limit for sequence-64 messages. Say the last accepted call was at 10,000 ms: a call at
     * 10,600 returns at once, while a call at 11,000 passes and sets lastMeasureTime to 11,000.
     */
    public final void throttleUpdate(Search eventType) {
        if (System.currentTimeMillis() - this.lastMeasureTime.longValue() < 1000L) {
            return;
        }
        this.lastMeasureTime = System.currentTimeMillis();
    }

    /**
     * DeviceSettings.policy decides from the mapped command id whether background location is
     * needed. The permission check runs only on API 29 or later, so on older releases the workout
     * starts with status 0.
     */
    public final void handleStartCommand(ProtocolRequest request) {
        if (request == null) {
            return;
        }
        CommandRequest command = ProtocolMappers.toCommandRequest(request);
        DeviceSettings policy = DeviceSettings.policy;
        boolean locationRequired = policy.requiresBackgroundLocation(command.id);
        if (locationRequired && Build.VERSION.SDK_INT >= 29) {
            // A result other than 0 (PERMISSION_GRANTED) means the permission is missing. The main
            // service gets a typed intent, the band gets status 5, and no session starts.
            if (ContextCompat.checkSelfPermission(this.service.manager.getAppContext(), "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                Intent intent = AppUtils.buildIntent(Constants.SERVICE_ACTION);
                intent.putExtra("type", "3c7a61bb-e9d0-468f-8f4e-2912bd4ab133");
                BaseService.sendToMain(this.service.manager.getAppContext(), intent);
                startWorkout(5, 2, false);
                return;
            }
        }
        // The session flag is true only when the policy asked for location and the permission was
        // present.
        startWorkout(0, 2, locationRequired);
    }

    /**
     * prevStatus is -1 until a notice has been seen, so the first notice counts as a change unless
     * its mode is also -1.
     */
    public final void handleStatusChange(app.proto.Notice notice) {
        if (notice == null) {
            return;
        }
        int prevStatus = -1;
        DeviceMessage deviceMessage = this.lastStatus;
        if (deviceMessage != null) {
            prevStatus = deviceMessage.mode;
        }
        // lastStatus is replaced before the permission check. A notice answered with status 5
        // therefore still becomes the previous mode for the next comparison.
        this.lastStatus = ProtocolMappers.toDeviceMessage(notice);
        boolean isChange = this.lastStatus.mode != prevStatus;
        DeviceSettings policy = DeviceSettings.policy;
        // This asks the policy about the notice's level, not its mode. Otherwise the check matches
        // handleStartCommand, but it replies through sendRequest.
        if (policy.requiresBackgroundLocation(this.lastStatus.level) && Build.VERSION.SDK_INT >= 29) {
            if (ContextCompat.checkSelfPermission(this.service.manager.getAppContext(), "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                Intent intent = AppUtils.buildIntent(Constants.SERVICE_ACTION);
                intent.putExtra("type", "3c7a61bb-e9d0-468f-8f4e-2912bd4ab133");
                BaseService.sendToMain(this.service.manager.getAppContext(), intent);
                sendRequest(5, notice);
                return;
            }
        }
        sendRequest(0, notice);
        UserPreferences userPreferences = UserPreferences.getInstance(this.service.manager.getAppContext());
        int state = this.lastStatus.mode;
        // Mode 1 clears the active flag on every notice. Modes 2, 3 and 4 act only when the mode
        // changes, and any other mode does nothing after the reply.
        if (state != 1) {
            if (state == 2) {
                if (isChange) {

                    // Mode 2 sets the workout active. If the ByteTables query equals
                    // lookupState(13) and auto workout is on, the flag is cleared again and the
                    // base service, if non-null, gets toggleWorkoutPause(true).
                    userPreferences.getWorkoutSettings().setActive(true);
                    if (ByteTables.ensureInstance().queryWithContext(this.service.manager.getAppContext()) == ByteTables.lookupState(13) && userPreferences.isAutoWorkoutEnabled()) {
                        userPreferences.getWorkoutSettings().setActive(false);
                        BaseService baseService = (BaseService) this.service.manager.serviceRef.get();
                        if (baseService != null) {
                            baseService.toggleWorkoutPause(true);
                        }
                    }
                }
            } else if (state == 3) {
                if (isChange) {
                    // Mode 3 clears the flag and, if the location tracker is ready, starts an
                    // intent with checkRunning and mode 90. Under the same ByteTables and
                    // auto-workout condition it sets the flag back to true before toggling pause.
                    userPreferences.getWorkoutSettings().setActive(false);
                    LocationTracker locationTracker = this.service.locationTracker;
                    if (locationTracker != null && locationTracker.isReady()) {
                        Intent intent = AppUtils.buildIntent("d4586e7f-5f60-4052-9af7-f3fe682a242d");
                        intent.putExtra("checkRunning", true);
                        intent.putExtra("mode", 90);
                        AppUtils.startIntent(this.service.manager.getAppContext(), intent);
                    }
                    if (ByteTables.ensureInstance().queryWithContext(this.service.manager.getAppContext()) == ByteTables.lookupState(13) && userPreferences.isAutoWorkoutEnabled()) {
                        userPreferences.getWorkoutSettings().setActive(true);
                        BaseService baseService2 = (BaseService) this.service.manager.serviceRef.get();
                        if (baseService2 != null) {
                            baseService2.toggleWorkoutPause(true);
                        }
                    }
                }
            } else if (state == 4 && isChange) {
                // Mode 4 refreshes the tracker and then drops it, so a later mode-3 change skips
                // its intent unless a new tracker is set. Under the same condition it asks
                // WorkoutSessionHelper to stop the workout after a delay.
                userPreferences.getWorkoutSettings().setActive(false);
                LocationTracker locationTracker2 = this.service.locationTracker;
                if (locationTracker2 != null) {
                    locationTracker2.refresh();
                }
                this.service.locationTracker = null;
                if (ByteTables.ensureInstance().queryWithContext(this.service.manager.getAppContext()) == ByteTables.lookupState(13) && userPreferences.isAutoWorkoutEnabled()) {
                    WorkoutSessionHelper.getInstance().stopWorkoutAfterDelay(this.service.manager.getAppContext());
                }
            }
        } else {
            userPreferences.getWorkoutSettings().setActive(false);
        }
    }
}
