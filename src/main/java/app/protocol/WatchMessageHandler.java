/*
 * Routes decoded watch frames to feature handlers by their category and subtype numbers, and each
 * handler turns a frame's fields into calls on the shared BandSyncManager or runs a one-shot
 * action task that answers the watch. dispatchMessage is the entry point: it drops frames when no
 * device is attached, resets the frame before any handler reads it, picks one handler and swallows
 * every exception a handler throws. Each handler checks the category and subtype again and checks
 * the frame's concrete class before casting, so it can also be called directly. State lives only
 * in the manager: the current transfer entry, the track-switch flag and time, the last sync time
 * and the subsystems that get the forwarded values.
 */
package app.protocol;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.action.AddressAction;
import app.action.ForecastQueryAction;
import app.action.LatestAction;
import app.action.ListDevicesAction;
import app.action.NameAction;
import app.action.PayloadAction;
import app.action.RequestAction;
import app.action.RequestTask2;
import app.action.SendAlarmTask;
import app.action.SendAudioTask;
import app.action.SendCallEndTask;
import app.action.SendCallErrorTask;
import app.action.SendCallProgressTask;
import app.action.SetGoalSettings;
import app.action.UnexpectedTypeException;
import app.broadcast.CallManager;
import app.camera.CameraControl;
import app.camera.CameraStatusReceiver;
import app.feedback.QuickReplyController;
import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.messages2.ByteValueMessages;
import app.messages2.CountValueMessages;
import app.messages2.IntHolderMessages;
import app.messages2.LongMessages;
import app.messages2.MessageGroup;
import app.packets.PacketFormats;
import app.settings4.BooleanFlagOption;
import app.settings5.BasicConfig;
import app.tables4.ByteTables;
import app.telephony.CallStatusResponse;
import app.wearable.feature.ReadStatusCommand;
import app.watch.command.CodeCommand;
import app.watch.command.DeviceInfoCommand;
import app.watch.command.NameCommand;
import app.watch.command.ProfileCommand;
import app.watch.command.RawDataCommand;
import app.watch.command.SettingsCommand;
import commands.ConfigCommands;
import commands.CounterCommand;
import commands.SimpleCommand;
import commands.SyncMessages;
import commands2.ReadByteCommand;
import commands2.ReadDeviceInfoCommand;
import commands2.ReadIntCommand;
import commands2.ReadLevelCommand;
import commands2.ReadPairCommand;
import device.command.DataReadCommand;
import device.command.OptionalShortReader;
import device.command.ReadInfoCommand;
import device.message.DeviceInfoResponse;
import device.packet.RecordPackets;
import com.xiaomi.helper.MediaActionHelper;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotifyApp;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.button.CameraActivity;
import location.LocationPacket;
import audio.AudioCommandPacket;
import audio.AudioPacket;
import audio.VolumePacket;
import tables.TokenTables;

/**
 * Keeps no state of its own beyond the manager reference, so any number of frames can be routed
 * through one instance as long as the manager's subsystems accept the calls.
 */
public class WatchMessageHandler {
    /**
     * Source of the Android context and of every subsystem the handlers forward to. It is final
     * and set once by the constructor, and every handler reads through it without a null check.
     */
    public final BandSyncManager manager;

    public WatchMessageHandler(BandSyncManager connection) {
        this.manager = connection;
    }

    /**
     * Sends a media action code to QuickReplyController through the running NotificationService.
     * When the service instance is null the request is dropped without notice. The callers in this
     * class pass 1 for Play/Pause, 2 for Next, 3 for Previous, 4 for volume up and 5 for volume
     * down.
     */
    public static void dispatchMediaKey(int action) {
        NotificationService svc = NotificationService.getInstance();
        if (svc != null) {
            QuickReplyController.getInstance().handleAction(svc, action);
        }
    }

    /**
     * Handles frame 42/2. It reads the byte at index 1 of the body, and only the values 102 and
     * 105 make the status reporter send a status. If reading the body throws ErrorCodeException,
     * nothing is sent and the frame is ignored.
     */
    public final void handleWatchState(FrameCodec2 packet) {
        if (packet.category == 42 && packet.subtype == 2) {
            try {
                byte status = packet.getBody().getByte(1);
                if (status == 102 || status == 105) {
                    manager.statusReporter.sendStatus();
                }
            } catch (ErrorCodeException ignored) {}
        }
    }

    /**
     * Sets the device mode from frame 1/39. When param1 is null the op field is used. Otherwise
     * the first byte of param1 is used, and an empty array leaves the mode unchanged. Masking with
     * 255 reads the byte as unsigned, so a byte of -1 becomes mode 255.
     */
    public final void handleSensorData(FrameCodec2 packet) {
        if (packet.category == 1 && packet.subtype == 39 && packet instanceof ReadInfoCommand) {
            ReadInfoCommand mi = (ReadInfoCommand) packet;
            if (mi.param1 == null) {
                manager.setDeviceMode(mi.op & 255);
            } else if (mi.param1.length > 0) {
                manager.setDeviceMode(mi.param1[0] & 255);
            }
        }
    }

    /**
     * Maps the watch's call buttons onto the phone. CALL_ACCEPT ends the ringing call and
     * CALL_REJECT rejects it with an SMS, both with false as the flag. Any other state is ignored.
     * A frame of the wrong class throws, and dispatchMessage swallows the exception.
     */
    public final void handleCallAction(FrameCodec2 packet) throws UnexpectedTypeException {
        if (packet.category == 4 && packet.subtype == 1) {
            if (packet instanceof CallStatusResponse) {
                CallStatusResponse callStatus = (CallStatusResponse) packet;
                switch (callStatus.callState) {
                    case CALL_ACCEPT:
                        CallManager.getInstance(manager.getContext())
                                .endRingingCall(manager.getContext(), false);
                        return;
                    case CALL_REJECT:
                        CallManager.getInstance(manager.getContext())
                                .rejectCallWithSms(manager.getContext(), false);
                        return;
                }
            } else {
                throw new UnexpectedTypeException(packet, CallStatusResponse.class);
            }
        }
    }

    /**
     * Drives the phone camera from frame 1/41. OPEN_CAMERA posts a high-priority notification that
     * opens CameraActivity and tells the watch the camera started. TAKE_PICTURE and CLOSE_CAMERA
     * each broadcast an action string. CLOSE_CAMERA also tells the watch the camera stopped and
     * removes the notification. A frame of the wrong class is ignored.
     */
    public final void handleCameraCommand(FrameCodec2 packet) {
        if (packet.category == 1 && packet.subtype == 41) {
            if (packet instanceof CameraStatusReceiver) {
                switch(((CameraStatusReceiver) packet).event) {
                    case OPEN_CAMERA: {
                        Intent intent =new Intent(manager.getContext(), CameraActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The extra is put on a separate Intent and then copied in with putExtras,
                        // so it reaches CameraActivity when the notification is tapped.
                        Intent extras = new Intent();
                        extras.putExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590", true);
                        intent.putExtras(extras);
                        // This id must match the one cancelled in CLOSE_CAMERA, or closing the
                        // camera from the watch would leave the notification visible.
                        final int CAMERA_NOTIF_ID = 10211;
                        // FLAG_UPDATE_CURRENT makes a second open request reuse request code 10210
                        // and replace the old extras. FLAG_IMMUTABLE meets the platform's demand
                        // for a mutability flag on newer Android releases.
                        PendingIntent pendingIntent = PendingIntent.getActivity(manager.getContext(), 10210, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // Notification channels exist only from API 26. Creating a channel whose
                        // id already exists does not duplicate it, so running this on every open
                        // request is harmless.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String channelId = "camera_cmd";
                            NotificationChannel channel = new NotificationChannel(
                                    channelId,
                                    "Camera Commands",
                                    NotificationManager.IMPORTANCE_HIGH
                            );
                            channel.setDescription("Notifications for camera commands from watch");
                            NotificationManager notificationManager = manager.getContext().getSystemService(NotificationManager.class);
                            if (notificationManager != null) {
                                notificationManager.createNotificationChannel(channel);
                            }
                        }

                        // The channel id here must equal the one created above. On releases before
                        // API 26 the id is ignored and the priority setting takes its place.
                        Notification notif = new NotificationCompat.Builder(manager.getContext(), "camera_cmd")
                                .setSmallIcon(R.drawable.ic_menu_camera)
                                .setContentTitle(manager.getContext().getString(R.string.camera_request_from_watch))
                                .setContentText(manager.getContext().getString(R.string.camera_request_from_watch_hint))
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .build();

                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(manager.getContext());
                        notificationManager.notify(CAMERA_NOTIF_ID, notif);

                        // One RequestAction instance is run four times on the main looper, at 500,
                        // 1000, 2000 and 3000 ms. The watch therefore gets CAMERA_STARTED up to
                        // four times. Each run catches and prints its own exception, so a failed
                        // send does not cancel the later ones.
                        RequestAction action = new RequestAction(manager, CameraControl.CameraCommand.CAMERA_STARTED);
                        new Handler(manager.getContext().getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    action.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);

                        new Handler(manager.getContext().getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    action.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1000);

                        new Handler(manager.getContext().getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    action.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 2000);

                        new Handler(manager.getContext().getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    action.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 3000);
                        break;
                    }
                    case TAKE_PICTURE:
                        // Broadcasts the capture request as an app action. This handler does not
                        // wait for or check whether a picture is taken.
                        AppUtils.sendAction(manager.getContext(), "a57dc4d0-ef8d-4ad8-a7bb-0d53dbc63e15");
                        break;
                    case CLOSE_CAMERA:
                        // CAMERA_STOPPED is sent first and its failure is only printed, so the
                        // close broadcast and the notification cancel still run after a send
                        // error.
                        RequestTask2 task = new RequestAction(manager, CameraControl.CameraCommand.CAMERA_STOPPED);
                        try {
                            task.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppUtils.sendAction(manager.getContext(), "21674282-5484-40c9-9e7d-3c1848ff6230");
                        final int CAMERA_NOTIF_ID = 10211;
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(manager.getContext());
                        notificationManager.cancel(CAMERA_NOTIF_ID);
                        break;
                }
            }
        }
    }

    /**
     * Forwards category 55 frames to the channel handler. Subtypes 1, 2, 3 and 4 become
     * notifyProgress, notifyCancel, notifyError and notifyData, each given name, tag and result.
     * Other subtypes are ignored. A frame whose class does not match its subtype throws.
     */
    public final void handlePlaybackCommand(FrameCodec2 packet) throws UnexpectedTypeException {
        if (packet.category == 55) {
            if (packet.subtype == 1) {
                if (packet instanceof SyncMessages.ItemsCommand) {
                    SyncMessages.ItemsCommand itemCmd = (SyncMessages.ItemsCommand) packet;
                    manager.getChannelHandler().notifyProgress(itemCmd.name, itemCmd.tag, itemCmd.result);
                } else {
                    throw new UnexpectedTypeException(packet, SyncMessages.class);
                }
            } else if (packet.subtype == 2) {
                if (packet instanceof ConfigCommands.ConfigCommand) {
                    ConfigCommands.ConfigCommand cfgCmd = (ConfigCommands.ConfigCommand) packet;
                    manager.getChannelHandler().notifyCancel(cfgCmd.name, cfgCmd.tag, cfgCmd.result);
                } else {
                    throw new UnexpectedTypeException(packet, ConfigCommands.class);
                }
            } else if (packet.subtype == 3) {
                if (packet instanceof SimpleCommand) {
                    SimpleCommand simpleCmd = (SimpleCommand) packet;
                    manager.getChannelHandler().notifyError(simpleCmd.name, simpleCmd.tag, simpleCmd.result);
                } else {
                    throw new UnexpectedTypeException(packet, ConfigCommands.class);
                }
            } else if (packet.subtype == 4) {
                if (packet instanceof CounterCommand) {
                    CounterCommand counterCmd = (CounterCommand) packet;
                    manager.getChannelHandler().notifyData(counterCmd.name, counterCmd.tag, counterCmd.result);
                } else {
                    throw new UnexpectedTypeException(packet, ConfigCommands.class);
                }
            }
        }
    }

    /**
     * Passes frame 31/1 to the sensor config's ephemeris cache. The status is narrowed to a byte
     * first, so only its low 8 bits are kept. A frame of the wrong class is ignored rather than
     * thrown.
     */
    public final void handleSettingUpdate(FrameCodec2 packet) {
        if (packet.category == 31 && packet.subtype == 1) {
            if (packet instanceof ReadStatusCommand) {
                ReadStatusCommand mi = (ReadStatusCommand) packet;
                manager.getSensorConfig().loadEphemerisCache((byte) mi.status, mi.level);
            }
        }
    }

    /**
     * Category 28 subtypes 1 through 6 each map to one sensor config call, with the frame's fields
     * passed in the order shown. A class mismatch and any other subtype are ignored without an
     * exception.
     */
    public final void handleDeviceSetting(FrameCodec2 packet) {
        if (packet.category == 28) {
            if (packet.subtype == 1) {
                if (packet instanceof DeviceInfoCommand) {
                    DeviceInfoCommand mi = (DeviceInfoCommand) packet;
                    manager.getSensorConfig().sendFileList(mi.kind, mi.label);
                }
            } else if (packet.subtype == 2) {
                if (packet instanceof SettingsCommand) {
                    SettingsCommand mi = (SettingsCommand) packet;
                    manager.getSensorConfig().handleHeader(mi.id, mi.name, mi.type, mi.size, mi.level, mi.priority, mi.mode);
                }
            } else if (packet.subtype == 3) {
                if (packet instanceof NameCommand) {
                    NameCommand mi = (NameCommand) packet;
                    manager.getSensorConfig().sendFileChunk(mi.name);
                }
            } else if (packet.subtype == 4) {
                if (packet instanceof ProfileCommand) {
                    ProfileCommand mi = (ProfileCommand) packet;
                    manager.getSensorConfig().handleChunk(mi.id, mi.name, mi.limit, mi.offset, mi.flags);
                }
            } else if (packet.subtype == 5) {
                if (packet instanceof RawDataCommand) {
                    RawDataCommand mi = (RawDataCommand) packet;
                    manager.getSensorConfig().handleAck(mi.value);
                }
            } else if (packet.subtype == 6) {
                if (packet instanceof CodeCommand) {
                    CodeCommand mi = (CodeCommand) packet;
                    manager.getSensorConfig().handleComplete(mi.code);
                }
            }
        }
    }

    /**
     * Frame 44/7 passes all eight record fields, in this fixed order, to the manager's service
     * request. Other subtypes of category 44 reach this method from dispatchMessage and do
     * nothing.
     */
    public void handleSyncEvent(FrameCodec2 packet) throws UnexpectedTypeException {
        if (packet.category == 44 && packet.subtype == 7) {
            if (packet instanceof RecordPackets.RecordInfoPacket) {
                RecordPackets.RecordInfoPacket recordMi = (RecordPackets.RecordInfoPacket) packet;
                manager.sendServiceRequest(recordMi.title, recordMi.typeId, recordMi.subtype2, recordMi.duration, recordMi.album, recordMi.genre, recordMi.secondaryText, recordMi.tertiaryText);
            } else {
                throw new UnexpectedTypeException(packet, RecordPackets.class);
            }
        }
    }

    /**
     * Advances the manager's current transfer entry with category 40 frames. Every branch first
     * checks that an entry exists, so frames that arrive with no entry are dropped. Subtype 2
     * reports a failure, 3 stores a status, 4 stores info and starts the entry, 5 reports
     * progress, 7 finishes it and 8 reports an error for a matching id. Every branch except 4 and
     * 5 clears the entry on its end path, and task exceptions are swallowed.
     */
    public final void handleCallProgress(FrameCodec2 packet) throws UnexpectedTypeException {
        if (packet.category == 40) {
            if (packet.subtype == 2) {
                if (packet instanceof ReadIntCommand) {
                    if (manager.transfer.getCurrent() != null) {
                        ReadIntCommand mi = (ReadIntCommand) packet;
                        // Only a value other than 100000 counts as an error. In that case the
                        // listener, if set, gets the value and the entry is cleared. A value of
                        // 100000 leaves the entry untouched.
                        if (mi.value != 100000) {
                            if (manager.transfer.getCurrent().getListener() != null) {
                                manager.transfer.getCurrent().getListener().onError(mi.value);
                            }
                            manager.transfer.setCurrent(null);
                        }
                    }
                } else {
                    throw new UnexpectedTypeException(packet, ReadIntCommand.class);
                }
            } else if (packet.subtype == 3) {
                if (packet instanceof ReadByteCommand) {
                    if (manager.transfer.getCurrent() != null) {
                        ReadByteCommand mi = (ReadByteCommand) packet;
                        // The status is stored before SendCallEndTask runs, so the task can read
                        // it through manager.transfer.
                        manager.transfer.getCurrent().setStatus(mi.value);
                        try {
                            new SendCallEndTask(manager, manager.transfer).execute();
                        } catch (Exception ignored) {}
                    }
                } else {
                    throw new UnexpectedTypeException(packet, ReadByteCommand.class);
                }
            } else if (packet.subtype == 4) {
                if (packet instanceof ReadDeviceInfoCommand) {
                    if (manager.transfer.getCurrent() != null) {
                        ReadDeviceInfoCommand mi = (ReadDeviceInfoCommand) packet;
                        // The info is stored first, then the listener hears onStarted, then
                        // SetGoalSettings is sent with the info's status and the entry id. A
                        // failure in the listener skips the settings send, because both run inside
                        // one try.
                        manager.transfer.getCurrent().setInfo(mi.deviceInfo);
                        try {
                            if (manager.transfer.getCurrent().getListener() != null) {
                                manager.transfer.getCurrent().getListener().onStarted();
                            }
                            new SetGoalSettings(manager, mi.deviceInfo.status, manager.transfer.getCurrent().getId()).execute();
                        } catch (Exception ignored) {}
                    }
                } else {
                    throw new UnexpectedTypeException(packet, ReadDeviceInfoCommand.class);
                }
            } else if (packet.subtype == 5) {
                if (packet instanceof ReadPairCommand) {
                    if (manager.transfer.getCurrent() != null) {
                        ReadPairCommand mi = (ReadPairCommand) packet;
                        manager.transfer.getCurrent().setChunk(mi.second);
                        manager.transfer.getCurrent().setProgress(mi.first);
                        // The percentage is computed in float. For example, first = 250 and total
                        // = 1000 gives 0.25 × 100 = 25. If total is 0, a positive first rounds
                        // Infinity to Integer.MAX_VALUE, and first = 0 gives NaN, which rounds to
                        // 0.
                        int percent = Math.round(((float)mi.first / manager.transfer.getCurrent().getTotal()) * 100);
                        try {
                            if (manager.transfer.getCurrent().getListener() != null) {
                                manager.transfer.getCurrent().getListener().onProgress(percent);
                            }
                            new SendCallProgressTask(manager, manager.transfer).execute();
                        } catch (Exception ignored) {}
                    }
                } else {
                    throw new UnexpectedTypeException(packet, ReadPairCommand.class);
                }
            } else if (packet.subtype == 7) {
                if (manager.transfer.getCurrent() != null) {
                    try {
                        // The id is read before the entry is cleared so that SendCallErrorTask can
                        // still get it after the entry is gone.
                        byte id = manager.transfer.getCurrent().getId();
                        if (manager.transfer.getCurrent().getListener() != null) {
                            manager.transfer.getCurrent().getListener().onFinished();
                        }
                        manager.transfer.setCurrent(null);
                        new SendCallErrorTask(manager, id).execute();
                    } catch (Exception ignored) {}
                }
            } else if (packet.subtype == 8) {
                if (manager.transfer.getCurrent() != null) {
                    ReadLevelCommand mi = (ReadLevelCommand) packet;
                    // The error applies only when the entry's id equals the frame's level. A frame
                    // meant for another transfer leaves the current one running.
                    if (manager.transfer.getCurrent().getId() == mi.level) {
                        if (manager.transfer.getCurrent().getListener() != null) {
                            manager.transfer.getCurrent().getListener().onError(mi.count);
                        }
                        manager.transfer.setCurrent(null);
                    }
                }
            }
        }
    }

    /**
     * Reacts to frame 11/1. A disabled flag stops the player and restores the volume. An enabled
     * flag picks one of three paths from the saved NotifyApp settings: a status-gated app action,
     * the action for label 102, or the alarm sound as the fallback.
     */
    public final void handleAppSync(FrameCodec2 packet) throws UnexpectedTypeException {
        if (packet.category == 11 && packet.subtype == 1) {
            if (packet instanceof BooleanFlagOption) {
                UserPreferences prefs = UserPreferences.getInstance(manager.getContext());
                BooleanFlagOption mi = (BooleanFlagOption) packet;
                if (!mi.enabled) {
                    MediaActionHelper.getInstance().stopPlayerAndRestoreVolume(manager.getContext());
                    return;
                }
                // Taken when NotifyApp is enabled, its label is neither 102 nor 44, and the
                // resolved status equals lookupE(108). Inside, the status is resolved again, and
                // the action runs only if it also equals lookupE(9). In every case this branch
                // returns without playing the alarm sound.
                if (prefs.getNotifyApp().isEnabled() && (prefs.getNotifyApp().getLabelId() != 102) && (prefs.getNotifyApp().getLabelId() != 44) && (ByteTables.ensureInstance().resolveStatus(manager.getContext(), false) == ByteTables.lookupE(108))) {
                    if (prefs.getNotifyApp().isEnabled() && (ByteTables.ensureInstance().resolveStatus(manager.getContext(), false) == ByteTables.lookupE(9))) {
                        MediaActionHelper.getInstance().executeAction(manager.getContext(), prefs.getNotifyApp());
                        return;
                    }
                    return;
                }
                // Label 102 always runs the NotifyApp action, whether or not NotifyApp is enabled,
                // because this check comes after the gated branch above.
                if (prefs.getNotifyApp().getLabelId() == 102) {
                    NotifyApp n = prefs.getNotifyApp();
                    n.setLabelId(102);
                    MediaActionHelper.getInstance().executeAction(manager.getContext() ,n);
                    return;
                }
                // Reached when NotifyApp is disabled with a label other than 102, or when it is
                // enabled but its status check does not match. The alarm sound starts with true as
                // its flag.
                MediaActionHelper.getInstance().startAlarmSound(manager.getContext() ,true);
            } else {
                throw new UnexpectedTypeException(packet, BooleanFlagOption.class);
            }
        }
    }

    /**
     * Handles category 37. Subtype 1 acknowledges and refreshes the quick-reply notification.
     * Subtype 3 applies a play/skip/volume command and then acknowledges it. Subtype 9 forwards a
     * stream volume to the media handler. The AudioManager is fetched for every category 37 frame,
     * even though only subtype 3 uses it.
     */
    public final void handleAudioCommand(FrameCodec2 packet) throws UnexpectedTypeException {
        if (packet.category == 37) {
            AudioManager audioMgr = (AudioManager) manager.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (packet.subtype == 1) { // Audio status request
                if (packet instanceof AudioPacket) {
                    // The acknowledgement is sent before the notification update, and a send
                    // failure does not stop the update.
                    RequestTask2 worker = new SendAudioTask(manager, (byte) 1, 100000);
                    try {
                        worker.execute();
                    } catch (Exception ignored) {}
                    QuickReplyController.getInstance().updateNotification(manager.getContext());
                } else {
                    throw new UnexpectedTypeException(packet, AudioPacket.class);
                }
            } else if (packet.subtype == 3) { // Audio control command
                if (packet instanceof AudioCommandPacket) {
                    AudioCommandPacket controlCmd = (AudioCommandPacket) packet;
                    boolean actionDone = false;
                    UserPreferences prefs = UserPreferences.getInstance(manager.getContext());
                    NotificationService svc = NotificationService.getInstance();
                    // phoneBusy chooses between broadcasting track changes and sending them
                    // directly. hasMediaSession is false whenever the NotificationService is not
                    // running, which also keeps the later svc calls from running on a null
                    // service.
                    boolean phoneBusy = manager.manager.isInActiveWindow(false);
                    boolean hasMediaSession = svc != null && svc.hasActiveMediaSession();

                    // An Unknown action or a missing action skips this whole switch but still lets
                    // the volume part below run. The tap time is stamped before the switch, for
                    // every known action.
                    if (controlCmd.hasAction && controlCmd.action != AudioCommandPacket.AudioCommandType.Unknown) {
                        // ✅ Помечаем, что пользовательское действие произошло
                        QuickReplyController.getInstance().setLastTapTime(System.currentTimeMillis());
                        switch (controlCmd.action) {
                            case Play:
                            case Pause:
                                // Without the media helper and without an active session, the
                                // system media key path is used. Otherwise the helper sends
                                // play/pause. The same action code 1 covers both Play and Pause.
                                if (!prefs.isMediaHelperEnabled() && !hasMediaSession) {
                                    dispatchMediaKey(1);
                                } else {
                                    MediaActionHelper.getInstance().sendPlayPauseAction(manager.getContext(), 1);
                                }
                                break;
                            case Next:
                                // The switch flag is set on both paths, but trackSwitchTime is
                                // stamped only when the phone is busy and the request goes out as
                                // a broadcast.
                                manager.trackSwitchRequested = true;
                                if (phoneBusy) {
                                    AppUtils.sendAction(manager.getContext(), "2d47be8c-a3a7-4e01-bb48-a3895874ece1");
                                    manager.trackSwitchTime = System.currentTimeMillis();
                                } else {
                                    // ✅ Определяем путь: напрямую или через системные кнопки
                                    if (prefs.isMediaHelperEnabled() || hasMediaSession) {
                                        MediaActionHelper.getInstance().sendNextAction(manager.getContext(), 0);
                                    } else {
                                        dispatchMediaKey(2);
                                    }
                                }
                                break;
                            case Previous:
                                manager.trackSwitchRequested = true;
                                if (phoneBusy) {
                                    AppUtils.sendAction(manager.getContext(), "53702d5c-90b2-4770-9156-1b1c19ca77d9");
                                    manager.trackSwitchTime = System.currentTimeMillis();
                                } else {
                                    if (prefs.isMediaHelperEnabled() || hasMediaSession) {
                                        MediaActionHelper.getInstance().sendPreviousAction(manager.getContext(), 28);
                                    } else {
                                        dispatchMediaKey(3);
                                    }
                                }
                                break;
                            // The volume keys set actionDone so that the volume-level block below
                            // does not send a second key for the same command.
                            case Volume_up:
                                dispatchMediaKey(4);
                                actionDone = true;
                                break;
                            case Volume_down:
                                dispatchMediaKey(5);
                                actionDone = true;
                                break;
                        }
                    }

                    // Any key is picked by comparing the new level with the current music volume,
                    // and an equal level counts as down. For example, current 7 and new 8 sends
                    // key 4, while new 7 sends key 5. With a media session, only a downward change
                    // is forwarded, and only when a local controller is found and forwarding
                    // volume-down is enabled.
                    if (controlCmd.hasVolume) {
                        byte newVol = controlCmd.volume;
                        if (!actionDone) {
                            boolean volUp = newVol > audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if (!prefs.isMediaHelperEnabled()) {
                                if (!hasMediaSession) {
                                    if (volUp) dispatchMediaKey(4);
                                    else dispatchMediaKey(5);
                                } else if (!volUp) {
                                    boolean localPlaying = !prefs.isMediaHelperEnabled() && svc.findActiveMediaController(true) != null;
                                    if (localPlaying && prefs.isForwardVolumeDown()) {
                                        dispatchMediaKey(5);
                                    }
                                }
                            }
                        }
                        // A level above the music stream maximum, or on API levels above P a level
                        // below its minimum, returns at once. That skips setStreamVolume and also
                        // the acknowledgement below.
                        if (newVol > audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                                || (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && newVol < audioMgr.getStreamMinVolume(AudioManager.STREAM_MUSIC))) {
                            return;
                        }
                        // Flags 0 changes the volume without showing the system volume panel.
                        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, newVol, 0);
                    }

                    // The acknowledgement uses subtype 3 with 100000. The notification refresh is
                    // delayed 100 ms on the main looper and goes through the throttled update in
                    // refreshPlayback.
                    if (controlCmd.hasAction || controlCmd.hasVolume) {
                        RequestTask2 worker = new SendAudioTask(manager, (byte) 3, 100000);
                        try {
                            worker.execute();
                        } catch (Exception ignored) {}
                        new Handler(Looper.getMainLooper()).postDelayed(this::refreshPlayback, 100);
                    }
                } else {
                    throw new UnexpectedTypeException(packet, AudioCommandPacket.class);
                }
            } else if (packet.subtype == 9) {
                if (packet instanceof VolumePacket) {
                    VolumePacket volumeMi = (VolumePacket) packet;
                    manager.getMediaHandler().setVolume(volumeMi.stream, volumeMi.level);
                } else {
                    throw new UnexpectedTypeException(packet, VolumePacket.class);
                }
            }
        }
    }

    /**
     * Only subtype 16 is handled, but dispatchMessage sends every category 2 frame here, so other
     * subtypes and classes are dropped without an exception.
     */
    public final void handleReminder(FrameCodec2 packet) {
        if (packet.category == 2 && packet.subtype == 16) {
            if (packet instanceof DeviceInfoResponse) {
                manager.getNotificationSender().handle((DeviceInfoResponse) packet);
            }
        }
    }

    /**
     * Forwards category 9 frames to the firmware uploader. Subtype 15 finishes the upload, 3
     * carries a chunk record, 5 gives a pair of progress values, 6 signals ready and 7 carries a
     * status. Unlisted subtypes are ignored. A class mismatch throws.
     */
    public final void handleMessageCommand(FrameCodec2 packet) throws UnexpectedTypeException {
        if (packet.category == 9) {
            if (packet.subtype == 15) {
                if (packet instanceof ByteValueMessages.ByteValueMessage) {
                    ByteValueMessages.ByteValueMessage mi = (ByteValueMessages.ByteValueMessage) packet;
                    manager.getFirmwareUploader().onFinished(mi.value);
                } else {
                    throw new UnexpectedTypeException(packet, ByteValueMessages.class);
                }
            } else if (packet.subtype == 3) {
                if (packet instanceof MessageGroup.ExtendedRecord) {
                    MessageGroup.ExtendedRecord mi = (MessageGroup.ExtendedRecord) packet;
                    manager.getFirmwareUploader().onReceiveChunk(mi);
                } else {
                    throw new UnexpectedTypeException(packet, MessageGroup.class);
                }
            } else if (packet.subtype == 5) {
                if (packet instanceof LongMessages.LongPairMessage) {
                    LongMessages.LongPairMessage mi = (LongMessages.LongPairMessage) packet;
                    manager.getFirmwareUploader().onProgress(mi.first, mi.second);
                } else {
                    throw new UnexpectedTypeException(packet, LongMessages.class);
                }
            } else if (packet.subtype == 6) {
                if (packet instanceof IntHolderMessages.OptionalIntMessage) {
                    IntHolderMessages.OptionalIntMessage mi = (IntHolderMessages.OptionalIntMessage) packet;
                    manager.getFirmwareUploader().onReady(mi.value);
                } else {
                    throw new UnexpectedTypeException(packet, IntHolderMessages.class);
                }
            } else if (packet.subtype == 7) {
                if (packet instanceof CountValueMessages.IntValueMessage) {
                    CountValueMessages.IntValueMessage mi = (CountValueMessages.IntValueMessage) packet;
                    manager.getFirmwareUploader().onStatus(mi.value);
                } else {
                    throw new UnexpectedTypeException(packet, CountValueMessages.class);
                }
            }
        }
    }

    /**
     * Errors from the data-sync handler are swallowed here, so only a wrong frame class turns into
     * an exception.
     */
    public final void handleDataSync(FrameCodec2 packet) throws UnexpectedTypeException {
        if (packet.category == 52 && packet.subtype == 1) {
            if (packet instanceof PacketFormats.ResponsePacket) {
                try {
                    manager.getDataSync().handleResponse((PacketFormats.ResponsePacket) packet);
                } catch (Exception ignored) {}
            } else {
                throw new UnexpectedTypeException(packet, PacketFormats.class);
            }
        }
    }

    /**
     * Answers frame 1/56 by sending an alarm task with the frame's value and 0. A send failure is
     * ignored.
     */
    public final void handleAlarmRequest(FrameCodec2 packet) {
        if (packet.category == 1 && packet.subtype == 56) {
            if (packet instanceof OptionalShortReader) {
                OptionalShortReader opt = (OptionalShortReader) packet;
                RequestTask2 task = new SendAlarmTask(manager, opt.value, (short) 0);
                try {
                    task.execute();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Frame 1/16 carrying data is echoed back through PayloadAction. A frame marked skipped gets
     * no reply.
     */
    public final void handleFindDevice(FrameCodec2 packet) {
        if (packet.category == 1 && packet.subtype == 16) {
            if (packet instanceof DataReadCommand) {
                DataReadCommand mi = (DataReadCommand) packet;
                if (!mi.skipped) {
                    RequestTask2 task = new PayloadAction(manager, mi.data);
                    try {
                        task.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Entry point for every decoded frame. Frames are dropped while the connection has no device,
     * and also when reset() throws ProtocolException, so handlers always read a freshly reset
     * frame. Exact category/subtype pairs, such as the four category 1 cases, are tested one by
     * one. Categories 37, 40, 39, 28, 2, 55, 9 and 44 go whole to their handler, which then sorts
     * by subtype. The final catch drops any handler exception, including UnexpectedTypeException,
     * so nothing reaches the caller.
     */
    public void dispatchMessage(FrameCodec2 packet) {
        if (manager.getConnection().getDevice() != null) {
            try {
                packet.reset();
            } catch (ProtocolException e) {
                return;
            }
            try {
                if (packet.category == 11 && packet.subtype == 1) {
                    handleAppSync(packet);
                } else if (packet.category == 37) {
                    handleAudioCommand(packet);
                } else if (packet.category == 4 && packet.subtype == 1) {
                    handleCallAction(packet);
                } else if (packet.category == 1 && packet.subtype == 16) { // 0x10
                    handleFindDevice(packet);
                } else if (packet.category == 50 && packet.subtype == 2) {
                    handleRemoteLaunch(packet);
                } else if (packet.category == 15 && packet.subtype == 4) {
                    handleActivityData(packet);
                } else if (packet.category == 24 && packet.subtype == 2) {
                    handleLocationRequest(packet);
                } else if (packet.category == 40) {
                    handleCallProgress(packet);
                } else if (packet.category == 39) {
                    handleTimerRequest(packet);
                } else if (packet.category == 1 && packet.subtype == 41) {
                    handleCameraCommand(packet);
                } else if (packet.category == 42 && packet.subtype == 2) {
                    handleWatchState(packet);
                } else if (packet.category == 52 && packet.subtype == 1) {
                    handleDataSync(packet);
                } else if (packet.category == 31 && packet.subtype == 1) {
                    handleSettingUpdate(packet);
                } else if (packet.category == 28) {
                    handleDeviceSetting(packet);
                } else if (packet.category == 1 && packet.subtype == 39) {
                    handleSensorData(packet);
                } else if (packet.category == 2) {
                    handleReminder(packet);
                } else if (packet.category == 1 && packet.subtype == 56) {
                    handleAlarmRequest(packet);
                } else if (packet.category == 55) {
                    handlePlaybackCommand(packet);
                } else if (packet.category == 9) {
                    handleMessageCommand(packet);
                } else if (packet.category == 44) {
                    handleSyncEvent(packet);
                } else if (packet.category == 32) {
                    if (packet.subtype == 1) {
                        manager.handleRawData(packet.rawData);
                    } else if (packet.subtype == 2) {
                        manager.handleRawDataEnd(packet.rawData);
                    }
                } else if (packet.category == 26 && packet.subtype == 6) {
                    // Frame 26/6 only records when it arrived. Its content is not read.
                    manager.lastSyncTime = System.currentTimeMillis();
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Handles frame 39/5 by sending NameAction with the TokenReader key. When the TokenReader code
     * is 2, it also sends AddressAction with that key and 1. Both values are read from the
     * TokenReader class, not from the cast frame. The type exception and any task failure are
     * caught right here.
     */
    public final void handleTimerRequest(FrameCodec2 packet) {
        if (packet.category == 39 && packet.subtype == 5) {
            try {
                if (packet instanceof TokenTables.TokenReader) {
                    TokenTables.TokenReader mi = (TokenTables.TokenReader) packet;
                    new NameAction(manager, TokenTables.TokenReader.key).execute();
                    if (TokenTables.TokenReader.code == 2) {
                        new AddressAction(manager, TokenTables.TokenReader.key, (byte) 1).execute();
                    }
                } else {
                    throw new UnexpectedTypeException(packet, TokenTables.class);
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Frame 50/2 of class BasicConfig triggers LatestAction. Its failure is only printed.
     */
    public final void handleRemoteLaunch(FrameCodec2 packet) {
        if (packet.category == 50 && packet.subtype == 2) {
            if (packet instanceof BasicConfig) {
                RequestTask2 task = new LatestAction(manager);
                try {
                    task.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * ListDevicesAction runs first. Location sharing is then turned on for a frequency above zero
     * and off otherwise, even if the action failed.
     */
    public final void handleLocationRequest(FrameCodec2 packet) {
        // Запрос локации от часов: запускаем получение локации от телефона
        if (packet.category == 24 && packet.subtype == 2) {
            if (packet instanceof LocationPacket) {
                LocationPacket locPacket = (LocationPacket) packet;
                RequestTask2 task = new ListDevicesAction(manager);
                try {
                    task.execute();
                } catch (Exception ignored) {}
                manager.setLocationSharing(locPacket.frequency > 0);
            }
        }
    }

    /**
     * There is no class check here, so any 15/4 frame is handed to the activity collector before
     * ForecastQueryAction is sent. A failure of the query is ignored.
     */
    public final void handleActivityData(FrameCodec2 packet) {
        if (packet.category == 15 && packet.subtype == 4) {
            manager.activityCollector.collect(packet);
            RequestTask2 task = new ForecastQueryAction(manager);
            try {
                task.execute();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Scheduled 100 ms after a handled audio command. The throttled update keeps repeated commands
     * from refreshing the notification each time.
     */
    public final void refreshPlayback() {
        QuickReplyController.getInstance().updateNotificationThrottled(manager.getContext());
    }
}
