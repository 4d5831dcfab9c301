/*
 * Sets up one device session. The constructor starts the shared EventDispatcher, starts a fetch
 * and creates a single K16Requester connection, both tied to one payload listener, registers the
 * session under its profile, and then starts a private handler thread. Subclasses supply the
 * profile, device name and address, and the handling of incoming payloads; the listener passes
 * every payload to onDeviceEvent with the same event code. Outgoing work goes back through
 * EventDispatcher, either as a sync keyed by data type or as an upload of a TaskState built from
 * the subclass's identity plus a payload.
 */
package app.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public abstract class BaseDeviceManager {
    public final String tag;
    public final Context context;
    public final Object lock = new Object();
    public Handler handler;
    /**
     * Created at most once, by setUpConnection, and left unchanged on later calls while it is
     * non-null.
     */
    public K16Requester connection;
    public final PayloadListener listener;
    public boolean started;
    public HandlerThread handlerThread;

    /**
     * Builds a fixed 21-byte string from shifted integer constants on each call; new
     * String(byte[]) decodes it with the platform default charset. setUpConnection passes it as
     * the second ClientConfig argument.
     */
    public static String getKeyPrefix(){
        return new Object() {
            public int value;

            @Override
            public String toString() {
                byte[] buf = new byte[21];
                buf[0] = (byte) (-870094163 >>> 3);
                buf[1] = (byte) (-305236902 >>> 21);
                buf[2] = (byte) (1717259221 >>> 11);
                buf[3] = (byte) (-1465670396 >>> 11);
                buf[4] = (byte) (-1808614518 >>> 15);
                buf[5] = (byte) (-1622921239 >>> 16);
                buf[6] = (byte) (1022203490 >>> 10);
                buf[7] = (byte) (422818305 >>> 11);
                buf[8] = (byte) (1374479182 >>> 3);
                buf[9] = (byte) (-2077106562 >>> 15);
                buf[10] = (byte) (971774295 >>> 6);
                buf[11] = (byte) (563300639 >>> 14);
                buf[12] = (byte) (162732103 >>> 6);
                buf[13] = (byte) (-589459003 >>> 17);
                buf[14] = (byte) (583182251 >>> 17);
                buf[15] = (byte) (457057606 >>> 19);
                buf[16] = (byte) (-1578324163 >>> 13);
                buf[17] = (byte) (802899840 >>> 14);
                buf[18] = (byte) (1497922439 >>> 22);
                buf[19] = (byte) (-1377979727 >>> 21);
                buf[20] = (byte) (-1928140659 >>> 9);
                value = -1928140659;
                return new String(buf);
            }
        }.toString();
    }

    /**
     * Builds a fixed 15-byte string the same way; setUpConnection puts it in front of the
     * profile's module name to form the first ClientConfig argument.
     */
    public static String getKeySuffix(){
        return new Object() {
            public int value;

            @Override
            public String toString() {
                byte[] buf = new byte[15];
                buf[0] = (byte) (-106023840 >>> 7);
                buf[1] = (byte) (-1985136783 >>> 4);
                buf[2] = (byte) (-879665022 >>> 22);
                buf[3] = (byte) (-1329701527 >>> 6);
                buf[4] = (byte) (1961848446 >>> 8);
                buf[5] = (byte) (-1500107681 >>> 20);
                buf[6] = (byte) (-1848481071 >>> 18);
                buf[7] = (byte) (1657513945 >>> 17);
                buf[8] = (byte) (-202552181 >>> 5);
                buf[9] = (byte) (1285613834 >>> 21);
                buf[10] = (byte) (-1362692847 >>> 21);
                buf[11] = (byte) (-1240647549 >>> 13);
                buf[12] = (byte) (-860778619 >>> 15);
                buf[13] = (byte) (-2108066052 >>> 14);
                buf[14] = (byte) (453908325 >>> 7);
                value = 453908325;
                return new String(buf);
            }
        }.toString();
    }

    public BaseDeviceManager(Context context) {
        this.started = false;
        this.handlerThread = null;
        // Assigned before setUpConnection runs, because that method hands this listener to both
        // the fetch and the K16Requester; assigning it later would pass null to both.
        this.listener = new PayloadListener() {
            @Override
            public void onPayload(PayloadSource payload) {
                onDeviceEvent(530003, payload);
            }
        };
        this.context = context;
        this.tag = BaseDeviceManager.class.getSimpleName();
        // Started before setUpConnection and putSession, which both call into the dispatcher.
        EventDispatcher.getInstance().start(this.context);
        // Runs inside the constructor, so subclass overrides of getProfile, getDeviceAddress and
        // getDeviceName execute before the subclass's own field initializers and must not rely on
        // them. The handler is still null at this point.
        setUpConnection();
        EventDispatcher.getInstance().putSession(getProfile(), this);
        HandlerThread handlerThread = new HandlerThread(this.tag);
        this.handlerThread = handlerThread;
        handlerThread.start();
        // The handler posts to the new thread's looper, which is only available after start().
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    /**
     * Delegates straight to dispatchMessage, so overriding dispatchMessage changes both entry
     * points.
     */
    public void sendMessage(ProgressListener messageListener, String dataType) {
        dispatchMessage(messageListener, dataType);
    }

    public void dispatchMessage(ProgressListener messageListener, String dataType) {
        EventDispatcher.getInstance().sync(this.context, dataType, messageListener);
    }

    public abstract SyncModule getProfile();

    public abstract String getDeviceName();

    public void setUpConnection() {
        // The sequence and timestamp callbacks given to fetch are empty, so only the payload
        // listener reacts to this fetch.
        TaskState taskState = new TaskState();
        taskState.setSettings(getProfile());
        taskState.setKey(getDeviceAddress());
        taskState.setTag(getDeviceName());
        EventDispatcher.getInstance().fetch(this.context, taskState, listener, new ProgressListener2() {
            @Override
            public void onSequence(int sequence) {
            }

            @Override
            public void onTimestamp(long timestamp) {
            }
        });

        // Example: for module name M, the first argument is the 15-byte suffix followed by M.
        // getProfile() must be non-null here, as it already was for setSettings above.
        ClientConfig clientConfig = new ClientConfig(getKeySuffix() + getProfile().getModuleName(), getKeyPrefix());
        if (this.connection == null) {
            this.connection = new K16Requester(clientConfig, this.listener);
        }
    }

    public abstract String getDeviceAddress();

    public abstract void onDeviceEvent(int event, PayloadSource payload);

    /**
     * Fills the same identity fields as setUpConnection, adds the payload as the task callback and
     * hands the task to executeRequest, which a subclass can override to change how the upload is
     * sent.
     */
    public void sendRequest(PayloadSource payload, ProgressListener2 progressListener2) {
        TaskState taskState = new TaskState();
        taskState.setSettings(getProfile());
        taskState.setKey(getDeviceAddress());
        taskState.setTag(getDeviceName());
        taskState.setCallback(payload);
        executeRequest(taskState, progressListener2);
    }

    public void executeRequest(TaskState taskState, ProgressListener2 progressListener2) {
        EventDispatcher.getInstance().upload(this.context, taskState, progressListener2);
    }
}
