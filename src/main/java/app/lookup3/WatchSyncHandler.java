package app.lookup3;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.util.SparseArray;

import app.audio.NotifyMessages;
import app.brasator.BandCommandHandler;
import app.command.AesCodec;
import app.command.AuthHandshake;
import app.command.AuthSession;
import app.command.ClientListener;
import app.command.CompletionListener;
import app.command.FileSendQueue;
import app.command.IdSyncManager;
import app.command.MessageHandler;
import app.command.MessageListener;
import app.command.PacketAssembler;
import app.command.PacketListener;
import app.command.StatusListener;
import app.command.SyncResult;
import app.command.TransferResult;
import app.command.TransferTask;
import app.command.TransferListener2;
import app.command.Transport;
import app.command.ValueCallback;
import app.command.ValueListener;
import app.plugin.AppUtils;
import app.proto.Envelope;
import app.session.ResultCallback;
import app.tables3.WrapperAction;

import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Session of a watch that speaks the protobuf protocol: every request is an Envelope (kind and
 * sequence) that runs as a TransferTask on the transport of the connection (the GATT session, or
 * the classic Bluetooth session the BtConnection makes), answers come back to the task whose
 * request has the same kind and sequence, and messages the watch starts itself go to the handlers
 * registered for their channel. After the key exchange (AuthHandshake) the messages are encrypted
 * with AES-CCM under the keys it derived.
 */
public class WatchSyncHandler extends DeviceSession {

    /** Channel of plain protobuf requests (used before the keys are set). */
    public static final int TAG_PLAIN = 100;
    /** Channel of encrypted protobuf requests. */
    public static final int TAG_ENCRYPTED = 101;
    /** How long sendAndWait waits for the answer, in ms. */
    public static final int WAIT_TIMEOUT = 15000;
    /** Channel the watch sends its records on, in numbered chunks. */
    public static final int TAG_RECORDS = 102;

    public Transport transport;
    public final BandCommandHandler commandHandler;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final SparseArray<List<MessageHandler>> callbacks = new SparseArray<>();
    public final List<AuthSession.TriggerCallback> pendingTriggers = new ArrayList<>();
    public AuthHandshake handshake;
    public boolean authenticated;
    public int deviceCapabilities;
    public byte[] decryptKey;
    public byte[] encryptKey;
    public byte[] decryptNonce;
    public byte[] encryptNonce;
    public int encryptCounter;
    public long lastMediaKeyTime;
    public boolean mediaKeyPressed;
    public long chunkSessionStartTime;
    public long navigationRequestTime;
    /** The GATT session has opened its channels since the link came up. */
    public boolean channelsReady;
    public FileSendQueue fileQueue;
    /** Asks the watch for the ids of its records and tells it which record was stored. */
    public final IdSyncManager idSync;
    /** Joins the chunks of a record and hands it to the CommandHandler, which stores it. */
    public final PacketAssembler assembler;

    public WatchSyncHandler(BleConnectionManager manager) {
        super(manager);
        this.commandHandler = new BandCommandHandler(this);
        this.idSync = new IdSyncManager(this);
        // The data of the link's channels is encrypted unless its MTU is 0 (DeviceSession.readType).
        this.assembler = new PacketAssembler(getMtu() != 0);
        registerCallback(TAG_RECORDS, new MessageHandler() {
            @Override
            public boolean onMessage(String address, int tag, byte[] data) {
                WatchSyncHandler.this.assembler.onChunk(data);
                return true;
            }
        });
    }

    // Requests.

    /**
     * Puts the request on the transport; needsResponse keeps the task open until the watch answers
     * it (or the timeout in ms passes; 0 arms none). Encrypted once the keys are set.
     */
    public TransferTask createRequestCore(Envelope request, boolean needsResponse, PacketListener listener, int timeout) {
        int tag = this.authenticated ? TAG_ENCRYPTED : TAG_PLAIN;
        TransferTask task = new TransferTask(request.kind, this.transport, tag, request, null, needsResponse, listener, timeout, 0);
        return execute(task);
    }

    public TransferTask createRequestWithCallback(Envelope request, boolean needsResponse, PacketListener listener) {
        return createRequestCore(request, needsResponse, listener, 0);
    }

    /**
     * Sends raw bytes on a channel (file data); flags carries the id of the file transfer the bytes
     * belong to, so cancelling the task cancels the transfer.
     */
    public TransferTask createRequestTask(int tag, byte[] payload, boolean needsResponse, PacketListener listener, int timeout, int priority, int flags) {
        TransferTask task = new TransferTask(tag, this.transport, tag, null, payload, needsResponse, listener, timeout, priority, flags);
        return execute(task);
    }

    /**
     * Sends raw bytes on a channel (file data, one frame at a time); the listener hears
     * onResult(0, ...) once the bytes are written (or answered, with needsResponse), and
     * onChange(tag, status) when the task fails.
     */
    public TransferTask sendRequestPrivate(final int tag, byte[] payload, boolean needsResponse, final ValueListener listener) {
        PacketListener packetListener = listener == null ? null : new PacketListener() {
            @Override
            public void onPacket(TransferResult result) {
                if (result.getCode() == 0) {
                    listener.onResult(0, new SyncResult(0, result.getMessage()));
                } else {
                    listener.onChange(tag, result.getCode());
                }
            }
        };
        return createRequestTask(tag, payload, needsResponse, packetListener, 0, 0, 0);
    }

    /**
     * Sends a request whose answer goes to a ValueListener: onResult with the status and the
     * answer (status 0 is success).
     */
    public void sendRequestInternal(Envelope request, boolean needsResponse, final ValueListener listener, int timeout, int priority, Integer flags) {
        PacketListener packetListener = listener == null ? null : new PacketListener() {
            @Override
            public void onPacket(TransferResult result) {
                listener.onResult(result.getCode(), new SyncResult(result.getCode(), result.getMessage()));
            }
        };
        int tag = this.authenticated ? TAG_ENCRYPTED : TAG_PLAIN;
        TransferTask task = flags == null
                ? new TransferTask(request.kind, this.transport, tag, request, null, needsResponse, packetListener, timeout, priority)
                : new TransferTask(request.kind, this.transport, tag, request, null, needsResponse, packetListener, timeout, priority, flags);
        execute(task);
    }

    public void sendRequest(Envelope request, boolean needsResponse, ValueListener listener, int timeout) {
        sendRequestInternal(request, needsResponse, listener, timeout, 0, null);
    }

    /**
     * Sends the request and blocks the calling thread until the watch answers or WAIT_TIMEOUT
     * passes; returns the answer, or null when none came.
     */
    public TransferResult sendAndWait(Envelope request) {
        final CountDownLatch latch = new CountDownLatch(1);
        final TransferResult[] answer = new TransferResult[1];
        createRequestCore(request, true, new PacketListener() {
            @Override
            public void onPacket(TransferResult result) {
                answer[0] = result;
                latch.countDown();
            }
        }, WAIT_TIMEOUT);
        try {
            latch.await(WAIT_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return answer[0];
    }

    /**
     * Without a transport (not connected) the task ends at once with status -2.
     */
    public final TransferTask execute(TransferTask task) {
        if (this.transport == null) {
            task.finish(-2, null, null);
            return task;
        }
        this.transport.execute(task);
        return task;
    }

    public void postToUi(Runnable runnable) {
        this.uiHandler.post(runnable);
    }

    // Keys and encryption.

    /**
     * Keys of the key exchange: the watch's (to read what it sends) and ours (to write), each with
     * its 4-byte nonce part.
     */
    public void setKeys(byte[] decryptKey, byte[] encryptKey, byte[] decryptNonce, byte[] encryptNonce) {
        this.decryptKey = decryptKey;
        this.encryptKey = encryptKey;
        this.decryptNonce = decryptNonce;
        this.encryptNonce = encryptNonce;
        this.encryptCounter = 0;
        this.authenticated = true;
        List<AuthSession.TriggerCallback> triggers;
        synchronized (this.pendingTriggers) {
            triggers = new ArrayList<>(this.pendingTriggers);
            this.pendingTriggers.clear();
        }
        for (AuthSession.TriggerCallback trigger : triggers) {
            trigger.trigger();
        }
    }

    /**
     * The link's ATT MTU as the connection has it (getMaxLength); the GATT
     * session opens the default channels and encrypts once there is one.
     */
    public int getMtu() {
        return this.manager.getMaxLength();
    }

    /**
     * The GATT session opened its channels.
     */
    public void notifyChannelsReady() {
        this.channelsReady = true;
    }

    public void setDeviceCapabilities(int capabilities) {
        this.deviceCapabilities = capabilities;
    }

    /**
     * The 12-byte nonce: the 4 nonce bytes, four zero bytes and the counter (little-endian), as the
     * key exchange builds it for counter 0.
     */
    public static byte[] buildNonce(byte[] nonce, int counter) {
        ByteBuffer buffer = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(nonce);
        buffer.putInt(0);
        buffer.putInt(counter);
        return buffer.array();
    }

    /**
     * Each message we send takes the next counter; null when it cannot be encrypted.
     */
    public synchronized byte[] encryptOutgoing(int tag, byte[] plain) {
        if (this.encryptKey == null) {
            return null;
        }
        try {
            this.encryptCounter++;
            return AesCodec.encrypt(this.encryptKey, buildNonce(this.encryptNonce, this.encryptCounter), plain);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when the message cannot be decrypted (no keys, or it fails its check).
     */
    public byte[] decryptIncoming(int tag, byte[] payload) {
        if (this.decryptKey == null) {
            return null;
        }
        try {
            return AesCodec.decrypt(this.decryptKey, buildNonce(this.decryptNonce, 0), payload);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // What the watch sends by itself.

    public void registerCallback(int tag, MessageHandler handler) {
        synchronized (this.callbacks) {
            List<MessageHandler> list = this.callbacks.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                this.callbacks.put(tag, list);
            }
            if (!list.contains(handler)) {
                list.add(handler);
            }
        }
    }

    public void unregisterCallback(int tag, MessageHandler handler) {
        synchronized (this.callbacks) {
            List<MessageHandler> list = this.callbacks.get(tag);
            if (list != null) {
                list.remove(handler);
            }
        }
    }

    /**
     * Hands raw bytes of a channel to the handlers registered for it, in order, until one takes
     * them.
     */
    public void dispatchPacket(int tag, byte[] payload) {
        List<MessageHandler> list;
        synchronized (this.callbacks) {
            List<MessageHandler> registered = this.callbacks.get(tag);
            if (registered == null) {
                return;
            }
            list = new ArrayList<>(registered);
        }
        String address = UserPreferences.getInstance(getContext()).getDeviceAddress();
        for (MessageHandler handler : list) {
            if (handler.onMessage(address, tag, payload)) {
                return;
            }
        }
    }

    /**
     * A message the watch sent by itself (no task waited for it) goes to the command handler.
     */
    public void postResult(int tag, int kind, final Envelope envelope) {
        postToUi(new Runnable() {
            @Override
            public void run() {
                WatchSyncHandler.this.commandHandler.handleMessage(envelope.sequence, envelope);
            }
        });
    }

    // Connection.

    /**
     * Runs the trigger at once when the session is authenticated, otherwise when the keys are set.
     */
    public void connectIfNeeded(AuthSession.TriggerCallback trigger) {
        if (this.authenticated) {
            trigger.trigger();
            return;
        }
        synchronized (this.pendingTriggers) {
            this.pendingTriggers.add(trigger);
        }
    }

    /**
     * Lets the transport finish what it was writing, then tells the callback; a transport that
     * writes nothing ahead reports success at once.
     */
    public void dispatchToPresenter(ValueCallback callback) {
        Transport current = this.transport;
        if (current == null) {
            callback.onError(-2);
            return;
        }
        if (current instanceof ResultCallback) {
            ((ResultCallback) current).onResult(callback);
            return;
        }
        callback.onSuccess(null);
    }

    /**
     * The key exchange failed its check: drop the link and connect again.
     */
    public void reconnectDevice() {
        this.authenticated = false;
        this.manager.disconnectSession();
        this.manager.reconnectOnMain();
    }

    /**
     * Makes the transport of the connection: the classic Bluetooth session when the watch is
     * connected that way, otherwise the GATT session.
     */
    public void openTransport() {
        if (this.transport != null) {
            return;
        }
        if (DeviceFeatureUtils.isBrDevice(UserPreferences.getInstance(getContext())) && this.manager.connectHelper != null) {
            this.transport = this.manager.connectHelper.createSession(this);
        } else {
            this.transport = new app.session.DeviceSession(this);
        }
        this.transport.start();
    }

    /**
     * Starts the key exchange with the auth key of the watch; a success (2004) initializes the
     * session, a failure shows its text.
     */
    public void authenticate() {
        UserPreferences prefs = UserPreferences.getInstance(getContext());
        if (this.handshake != null) {
            this.handshake.cancel();
        }
        this.handshake = new AuthHandshake(prefs.getDeviceAddress(), AppUtils.fromHex(prefs.getAuthKey()), this);
        this.handshake.setListener(new MessageListener() {
            @Override
            public void onMessage(int proto, String message) {
                if (proto == 2004) {
                    WatchSyncHandler.this.onConnected(false, false);
                } else {
                    DeviceSession.notifyState(getContext(), message);
                }
            }
        });
    }

    /**
     * The user's sync: the watch is asked for the ids of today's records, then of the older ones,
     * and sends each record it is asked for on TAG_RECORDS.
     */
    @Override
    public void syncData(boolean manual) {
        this.idSync.requestUpdate(false, new IdSyncManager.SyncCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onNothing() {
            }

            @Override
            public void onError(IdSyncManager.SyncError error) {
            }
        }, null);
    }

    @Override
    public void onServicesReady() {
        openTransport();
    }

    @Override
    public void onConnected() {
        openTransport();
        authenticate();
    }

    @Override
    public void notifyDisconnected() {
        this.authenticated = false;
        this.channelsReady = false;
        this.decryptKey = null;
        this.encryptKey = null;
        if (this.handshake != null) {
            this.handshake.cancel();
            this.handshake = null;
        }
        synchronized (this.pendingTriggers) {
            this.pendingTriggers.clear();
        }
    }

    @Override
    public void resetState() {
        notifyDisconnected();
        release();
    }

    @Override
    public void destroy() {
        notifyDisconnected();
        Transport current = this.transport;
        if (current != null) {
            current.close();
            current.destroy();
            this.transport = null;
        }
    }

    @Override
    public ClientListener createClientListener(final CompletionListener listener) {
        return new ClientListener() {
            @Override
            public void onClose() {
                WatchSyncHandler.this.manager.finishDisconnect();
            }

            @Override
            public void onError3(int code, String message) {
                listener.onError(code);
            }

            @Override
            public void onReady() {
                listener.onComplete();
            }
        };
    }

    /*
     * Watch requests whose message kinds the first commit does not hold (README, stand-ins): the
     * watch is a device, and no message of a made-up kind is sent to it; each request is logged.
     */
    public void requestWorkoutSettings() {
        logUnsent("workout settings");
    }

    public void requestReminderSettings() {
        logUnsent("reminder settings");
    }

    public void sendSettings(app.model.Config.ConfigGroup group) {
        logUnsent("settings group");
    }

    public void sendAlarmList(app.model.NotificationItem[] items) {
        logUnsent("menu order (" + (items == null ? 0 : items.length) + " items)");
    }

    private static void logUnsent(String request) {
        android.util.Log.w("WatchSyncHandler", "not sent, its message kind is unknown: " + request);
    }

    /** The summary of the last workout the band finished, as BandCommandHandler.handleSummary hands it on. */
    public app.brasator.ConnectionInfo lastWorkoutSummary;

    public void publishWorkout(app.brasator.ConnectionInfo summary) {
        this.lastWorkoutSummary = summary;
    }

    /**
     * The phone's workout tracking (GPS) for a workout the band started: it takes the band's
     * session with startSession(ActivityRecord). It is also this session's locationTracker, which
     * the band's workout states refresh and clear.
     */
    public BufferedWorkoutTracker getDeviceManager() {
        LocationTracker tracker = LocationTracker.getInstance(this.manager);
        this.locationTracker = tracker;
        return (BufferedWorkoutTracker) tracker;
    }

    /**
     * Sends a file to the watch (notification icons, watch faces, apps): the size and MD5 go out
     * first, then the chunks from the offset the watch asks for. The listener hears the progress
     * and the result, 0 for success, under the file's path.
     */
    public void sendMessage(int category, int code, final String path, int sequence, int chunkSize, final StatusListener listener) {
        if (this.fileQueue == null) {
            // Transfers run at the normal request priority.
            this.fileQueue = new FileSendQueue(this, 0);
        }
        this.fileQueue.sendFileAsync(category, code, sequence, path, chunkSize, new TransferListener2() {
            @Override
            public void onComplete() {
                listener.onStatusChanged(path, 0);
            }

            @Override
            public void onError2(int errorCode, String message) {
                listener.onStatusChanged(path, errorCode);
            }

            @Override
            public void onProgress(int current, int total) {
                listener.onProgressChanged(path, current, total);
            }
        });
    }

    /**
     * The watch dismissed a notification: the phone's notifications under that key (the
     * notification's key or the source key it was sent under, a package name) are cleared too.
     */
    public void dismissNotification(String key) {
        NotificationService service = NotificationService.getInstance();
        if (service == null || key == null) {
            return;
        }
        for (StatusBarNotification sbn : service.getActiveStatusNotifications()) {
            if (key.equals(sbn.getKey()) || key.equals(sbn.getPackageName())) {
                try {
                    service.cancelNotification(sbn.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The notify command of a type: with clear set, it ends the type's alert on the watch (its
     * vibration stops); otherwise it shows it.
     */
    public static Envelope buildToggleRequest(int type, boolean clear) {
        WrapperAction action = clear ? NotifyMessages.buildClearNotify(type) : NotifyMessages.buildShowNotify(type);
        return (Envelope) action.getInner();
    }

    /**
     * A wrapped Envelope is sent without waiting for an answer; false when not connected or the
     * action holds no request of this protocol.
     */
    @Override
    public boolean send(WrapperAction request) {
        if (this.transport == null || !(request.getInner() instanceof Envelope)) {
            return false;
        }
        sendRequestInternal((Envelope) request.getInner(), false, null, 0, 0, null);
        return true;
    }
}
