/*
 * Implements a binder service through which client apps query and subscribe to a connected
 * device's state via BleConnectionManager's counter mode. Most entry points pass the same gate:
 * checkServiceState must yield 1, then the calling package must hold a Label permission in
 * CursorUtil; otherwise a ChecksumException code goes back on the caller's callback. Device-bound
 * requests are forwarded to the counter mode with one of the nested ResultCallback2 adapters,
 * which turn results or error codes into calls on the client's callback. Subscriptions live in
 * RemoteCallbackLists with cookies, plus connectedMap and deviceLists, and the broadcast methods
 * walk these to push status and data. Death recipients reset that state when a client process goes
 * away.
 */
package app.model2;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;

import app.model.Options;
import app.model.ConfigMessage;
import app.transfer.AppInfo;
import app.proto2.Blob;
import app.aidl.Label;
import app.aidl.BatchInterface;
import app.aidl.FlagInterface;
import app.aidl.IRemoteCallback;
import app.ipc.Level;
import app.ipc.ConfigCallback;
import app.ipc.ConnectCallback;
import app.ipc.IStateListener;
import app.ipc.IListener;
import app.ipc.StatusListener;
import app.ipc.StringPair;
import app.ipc2.MessageService;
import app.ipc2.TitledText;
import app.result.ResultCallback;
import app.command.ResultCallback2;
import app.command.SyncResult;
import app.watch.WatchApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DeviceServiceStub extends RemoteService.Stub {
    public final Context context;
    // Ping interfaces registered via registerPinger
    public RemoteCallbackList stateListeners = new RemoteCallbackList();
    // Connected map indicating connection state of each client package (key: packageName, value: boolean)
    public ArrayMap connectedMap = new ArrayMap();
    /**
     * Builds the timestamp that startSession puts into AppInfo: a compact date, a literal T, then
     * the time with no separators; Locale.ENGLISH keeps the digits independent of the device
     * locale.
     */
    public final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH);
    // Registered device status callbacks (ConfigCallback) for clients, filtered by device model
    public RemoteCallbackList clientsRegistered = new RemoteCallbackList();
    // Clients waiting for permission results (BatchInterface)
    public RemoteCallbackList clientsStatus = new RemoteCallbackList();
    // Data listeners for sending data to clients (DataSenderInterface)
    public RemoteCallbackList dataListeners = new RemoteCallbackList();
    // Map of device lists per caller (key: caller identifier, value: list of Level)
    public ArrayMap deviceLists = new ArrayMap();

    public DeviceServiceStub(Context context) {
        this.context = context;
    }

    /**
     * Returns 1 for any address; every caller treats 1 as ready and passes any other value through
     * toResultCode.
     */
    public int checkServiceState(String externalAddress) {
        return 1;
    }

    /**
     * Maps non-ready codes from checkServiceState: -1 becomes SERVICE_NOT_READY, -2 becomes
     * SERVICE_DISABLED, and anything else, such as 0 or 3, becomes the generic ERROR.
     */
    public final ChecksumException toResultCode(int errorCode) {
        if (errorCode == -1) return ChecksumException.SERVICE_NOT_READY;
        if (errorCode == -2) return ChecksumException.SERVICE_DISABLED;
        return ChecksumException.ERROR;
    }

    /**
     * Shared permission registry singleton; every permission check in this class, including
     * notifyPermissionResults, goes through it.
     */
    public final CursorUtil permissionChecker() {
        return CursorUtil.Companion.getInstance();
    }

    /**
     * Looks up the calling package's grant for the given feature; the address argument plays no
     * part in the lookup.
     */
    public final boolean hasPermission(Label feature, String externalAddress) {
        return permissionChecker().isGranted(PackageUtil.getCallingPackageName(), feature);
    }

    /**
     * Keys deviceLists and ServiceCookie entries by the calling process id, so all configure and
     * notifyEvent calls from one process share one device list; pid 1234, for example, gives the
     * fixed prefix followed by 1234.
     */
    public final String callerKey() {
        return "b0af1465-" + Binder.getCallingPid();
    }

    /**
     * Builds the TokenCookie key for a package; registerDataListener, attachListener and
     * broadcastData all derive keys this way, so they compare equal.
     */
    public final String dataKey(String token) {
        return "ecebe46b-" + token;
    }

    /**
     * Linear search for a WatchApp whose package name equals the trimmed token; a null or empty
     * token returns false before the list is touched. For example, " com.a " matches an entry with
     * package name "com.a".
     */
    public final boolean containsDevice(String token, List list) {
        boolean found = false;
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        String trimmed = token.trim();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            WatchApp item = (WatchApp) iter.next();
            if (item.getPackageName().equals(trimmed)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Reports a client's connection change to the counter mode, identifying the client in a Blob
     * by its package name plus the SHA-1 of its signing certificate.
     */
    public void updateConnectionState(String token, boolean connected) {
        // Convert token (package name) to Blob object
        Blob blob = new Blob();
        blob.data = PackageUtil.getPackageSignatureSha1(token);
        blob.name = token;
        // Notify service about connection state via Manager's counter mode
        BleConnectionManager.getInstance().getCounterMode().setClientConnected(blob, connected);
    }

    /**
     * Sends a status bundle to each ConfigCallback whose process subscribed to deviceModel in
     * deviceLists. Delivery also needs the cookie's address to match, except for LEVEL_1
     * (connection status), which reaches subscribers of any address.
     */
    public void broadcastStatus(String externalAddress, Level deviceModel, Bundle dataBundle) {
        // Walks the snapshot from the last index down; beginBroadcast must be paired with the
        // finishBroadcast below, which releases the snapshot.
        int count = clientsRegistered.beginBroadcast();
        while (count > 0) {
            count = count - 1;
            try {
                ConfigCallback cb = (ConfigCallback) clientsRegistered.getBroadcastItem(count);
                ServiceCookie cookie = (ServiceCookie) clientsRegistered.getBroadcastCookie(count);
                ArrayList registeredList = (ArrayList) deviceLists.get(cookie.getCallerKey());
                if ((registeredList != null && registeredList.contains(deviceModel) &&
                        externalAddress.equals(cookie.getAddress())) ||
                        (registeredList != null && registeredList.contains(deviceModel) &&
                                deviceModel.getValue() == Level.LEVEL_1.getValue())) {
                    cb.onStatusChanged(externalAddress, deviceModel, dataBundle);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                continue;
            }
        }
        clientsRegistered.finishBroadcast();
    }

    /**
     * Sends a raw payload to every data listener whose cookie key equals the key derived from
     * dataToken; the address the listener was registered with is not compared here.
     */
    public void broadcastData(String externalAddress, String dataToken, byte[] dataPayload) throws RemoteException {
        int regCount = dataListeners.getRegisteredCallbackCount();
        int count = dataListeners.beginBroadcast();
        while (count > 0) {
            count = count - 1;
            TokenCookie cookie = (TokenCookie) dataListeners.getBroadcastCookie(count);
            String expectedKey = dataKey(dataToken);
            if (cookie.getKey().equals(expectedKey)) {
                DataSenderInterface sender = (DataSenderInterface) dataListeners.getBroadcastItem(count);
                sender.sendData(externalAddress, dataPayload);
            }
        }
        dataListeners.finishBroadcast();
    }

    /**
     * Returns the state recorded by registerPinger or ClientDeathRecipient; a package that was
     * never recorded reads as not connected.
     */
    public boolean isConnected(String token) {
        if (!connectedMap.containsKey(token)) {
            return false;
        }
        Boolean state = (Boolean) connectedMap.get(token);
        return state;
    }

    /**
     * True only when checkServiceState reports 1, the same value the other entry points test for
     * directly.
     */
    public boolean isServiceReady(String token) {
        return checkServiceState(token) == 1;
    }

    @Override
    public void registerCallback(String externalAddress, IStateListener listener) throws RemoteException {
        // Without the primary permission the listener gets PERMISSION_DENIED. Otherwise the
        // device's app list is requested asynchronously, and DeviceListCallback later reports
        // through setEnabled whether the calling package appears in it.
        boolean hasPerm = hasPermission(Label.primary, externalAddress);
        if (!hasPerm) {
            listener.onFailure(ChecksumException.PERMISSION_DENIED);
        } else {
            String title = PackageUtil.getCallingPackageName();
            BleConnectionManager.getInstance().getCounterMode().requestAppList(new DeviceListCallback(title, listener));
        }
    }

    @Override
    public void connect(String externalAddress, Level deviceModel, ConnectCallback callback) throws RemoteException {
        int state = checkServiceState(externalAddress);
        if (state != 1) {
            callback.onFailure(toResultCode(state));
        } else {
            boolean perm = hasPermission(Label.primary, externalAddress);
            if (!perm) {
                callback.onFailure(ChecksumException.PERMISSION_DENIED);
            } else {
                // LEVEL_1 is answered locally from session presence: connection_status is 1 when a
                // session exists and 2 when not. Other levels need a session and are queried from
                // the device; BatteryCallback turns the reply into the bundle for that level.
                boolean simple = (deviceModel.getValue() == Level.LEVEL_1.getValue());
                if (!simple) {
                    boolean available = BleConnectionManager.getInstance().hasSession();
                    if (!available) {
                        callback.onFailure(ChecksumException.NOT_CONNECTED);
                    } else {
                        BleConnectionManager.getInstance().getCounterMode().requestDeviceStatus(new BatteryCallback(deviceModel, callback));
                    }
                } else {
                    Bundle returnBundle = new Bundle();
                    int connStatus = !BleConnectionManager.getInstance().hasSession() ? 2 : 1;
                    returnBundle.putInt("connection_status", connStatus);
                    callback.onStatus(Level.LEVEL_1, returnBundle);
                }
            }
        }
    }

    @Override
    public void requestAuth(String externalAddress, String extra, IListener listener) throws RemoteException {
        int state = checkServiceState(externalAddress);
        if (state != 1) {
            listener.deliver(toResultCode(state));
        } else {
            // Forwards the calling package, the extra string and its signature to authorizeApp;
            // StatusCallback turns the outcome into SUCCESS or an error code on the listener.
            BleConnectionManager.getInstance().getCounterMode().authorizeApp(PackageUtil.getCallingPackageName(), extra, PackageUtil.getCallingSignature(), new StatusCallback(listener));
        }
    }

    @Override
    public void sendPayload(String externalAddress, byte[] payload, ResultCallback resultCallback) throws RemoteException {
        int state = checkServiceState(externalAddress);
        if (state != 1) {
            resultCallback.notifyResult(toResultCode(state));
        } else {
            boolean perm = hasPermission(Label.primary, externalAddress);
            if (!perm) {
                resultCallback.notifyResult(ChecksumException.PERMISSION_DENIED);
            } else {
                // The message is tagged with the caller's package and signing signature;
                // ResultCallback3 reports SUCCESS or FAILURE once the counter mode answers.
                byte[] signature = PackageUtil.getCallingSignature();
                boolean valid = BleConnectionManager.getInstance().hasSession();
                if (!valid) {
                    return;
                }
                BleConnectionManager.getInstance().getCounterMode().sendAppMessage(PackageUtil.getCallingPackageName(), signature, payload, new ResultCallback3(resultCallback));
            }
        }
    }

    @Override
    public int getVersion() {
        return 0;
    }

    /**
     * Linked to each pinger binder by registerPinger. When the client process dies it marks the
     * package disconnected locally and tells the counter mode, undoing registerPinger's connected
     * state.
     */
    public class ClientDeathRecipient implements IBinder.DeathRecipient {
        public String pkgName;
        public ClientDeathRecipient(String pkg) {
            pkgName = pkg;
        }
        @Override
        public void binderDied() {
            connectedMap.put(pkgName, false);
            updateConnectionState(pkgName, false);
        }
    }

    @Override
    public void registerPinger(PingInterface pinger) throws RemoteException {
        String pkgName = PackageUtil.getCallingPackageName();
        // linkToDeath runs first: if the client has already died it throws RemoteException, and
        // none of the later state is recorded for that package.
        pinger.asBinder().linkToDeath(new ClientDeathRecipient(pkgName), 0);
        stateListeners.register(pinger);
        connectedMap.put(pkgName, true);
        pinger.ping();
        updateConnectionState(pkgName, true);
    }

    /**
     * Removes every ConfigCallback whose cookie matches both the caller key and the address.
     * Unregistering inside the loop leaves the indices valid, because beginBroadcast works on a
     * snapshot.
     */
    public final void unregisterStatusListener(String address, String caller) {
        int count = clientsRegistered.beginBroadcast();
        while (count > 0) {
            count = count - 1;
            ServiceCookie cookie = (ServiceCookie) clientsRegistered.getBroadcastCookie(count);
            boolean callerMatches = cookie.getCallerKey().equals(caller);
            boolean addressMatches = cookie.getAddress().equals(address);
            if (callerMatches && addressMatches) {
                ConfigCallback cb = (ConfigCallback) clientsRegistered.getBroadcastItem(count);
                clientsRegistered.unregister(cb);
            }
        }
        clientsRegistered.finishBroadcast();
    }

    /**
     * Same removal for data listeners; here caller must already be a full dataKey, not a bare
     * package name, because cookie keys are stored in that form.
     */
    public final void unregisterDataListener(String address, String caller) {
        int count = dataListeners.beginBroadcast();
        while (count > 0) {
            count = count - 1;
            TokenCookie cookie = (TokenCookie) dataListeners.getBroadcastCookie(count);
            boolean callerMatches = cookie.getKey().equals(caller);
            boolean addressMatches = cookie.getAddress().equals(address);
            if (callerMatches && addressMatches) {
                DataSenderInterface sender = (DataSenderInterface) dataListeners.getBroadcastItem(count);
                dataListeners.unregister(sender);
            }
        }
        dataListeners.finishBroadcast();
    }

    @Override
    public void attachListener(String externalAddress, ResultCallback resultCallback) throws RemoteException {
        int state = checkServiceState(externalAddress);
        if (state != 1) {
            resultCallback.notifyResult(toResultCode(state));
        } else {
            boolean perm = hasPermission(Label.primary, externalAddress);
            if (!perm) {
                resultCallback.notifyResult(ChecksumException.PERMISSION_DENIED);
            } else {
                // Removes this package's data listeners that were registered for this address,
                // matched through its dataKey, then reports SUCCESS.
                String caller = PackageUtil.getCallingPackageName();
                unregisterDataListener(externalAddress, dataKey(caller));
                resultCallback.notifyResult(ChecksumException.SUCCESS);
            }
        }
    }

    @Override
    public void uploadItems(String externalAddress, Label[] features, BatchInterface batch) throws RemoteException {
        int state = checkServiceState(externalAddress);
        if (state != 1) {
            batch.putRecord(toResultCode(state));
        }
    }

    @Override
    public void configure(String externalAddress, Level deviceModel, ConfigCallback config) throws RemoteException {
        int state = checkServiceState(externalAddress);
        if (state == 1) {
            boolean perm = hasPermission(Label.primary, externalAddress);
            if (perm) {
                // Subscription list for the calling process, created on first use; the same list
                // object stays in deviceLists afterwards.
                ArrayList list = (ArrayList) deviceLists.get(callerKey());
                if (list == null) {
                    list = new ArrayList();
                    deviceLists.put(callerKey(), list);
                }
                int size = list.size();
                if (size == 0) {
                    // Only the first subscription into an empty list links a
                    // CallbackDeathRecipient, so the list is cleared if that client process dies.
                    config.asBinder().linkToDeath(new CallbackDeathRecipient(callerKey()), 0);
                }
                // A level already in the list is not added twice, so one notifyEvent for that
                // level removes it completely.
                if (!list.contains(deviceModel)) {
                    list.add(deviceModel);
                }
                // Registering a callback binder that is already present replaces its earlier
                // cookie, so the most recent address wins for that callback.
                clientsRegistered.register(config, new ServiceCookie(externalAddress, callerKey()));
                clientsRegistered.beginBroadcast();
                clientsRegistered.finishBroadcast();
            }
        }
    }

    /**
     * Clears the dead process's device list rather than removing it, so a later configure under
     * the same key sees size 0 and links a fresh recipient.
     */
    public class CallbackDeathRecipient implements IBinder.DeathRecipient {
        public String source;
        public CallbackDeathRecipient(String src) {
            source = src;
        }
        @Override
        public void binderDied() {
            if (deviceLists.get(source) != null) {
                ((ArrayList) deviceLists.get(source)).clear();
            }
        }
    }

    @Override
    public void notifyEvent(String externalAddress, Level deviceModel) {
        boolean ready = isServiceReady(externalAddress);
        if (ready) {
            boolean perm = hasPermission(Label.primary, externalAddress);
            if (perm) {
                // Unsubscribes deviceModel for this process; once no levels remain, this process's
                // ConfigCallbacks for this address are unregistered.
                ArrayList list = (ArrayList) deviceLists.get(callerKey());
                if (list != null) {
                    list.remove(deviceModel);
                    int size = list.size();
                    if (size == 0) {
                        unregisterStatusListener(externalAddress, callerKey());
                    }
                }
                clientsRegistered.beginBroadcast();
                clientsRegistered.finishBroadcast();
            }
        }
    }

    @Override
    public void registerDataListener(String externalAddress, DataSenderInterface sender, ResultCallback callback) throws RemoteException {
        int state = checkServiceState(externalAddress);
        if (state != 1) {
            callback.notifyResult(toResultCode(state));
        } else {
            boolean perm = hasPermission(Label.primary, externalAddress);
            if (!perm) {
                callback.notifyResult(ChecksumException.PERMISSION_DENIED);
            } else {
                // The cookie pairs the address with the package's dataKey: broadcastData matches
                // on the key alone, while attachListener and unregisterDataListener match on both.
                String caller = PackageUtil.getCallingPackageName();
                String key = dataKey(caller);
                dataListeners.register(sender, new TokenCookie(externalAddress, key));
                callback.notifyResult(ChecksumException.SUCCESS);
            }
        }
    }

    @Override
    public void submitItems(String externalAddress, Label[] features, IRemoteCallback callback) throws RemoteException {
        int state = checkServiceState(externalAddress);
        if (state != 1) {
            callback.setPayload(toResultCode(state));
        } else {
            // Answers with one flag per requested feature, in the same order. For example,
            // [primary, secondary] with only primary granted gives [true, false], and an empty
            // request gives an empty array.
            CursorUtil checker = permissionChecker();
            boolean[] perms = new boolean[features.length];
            boolean result;
            for (int i = 0; i < features.length; ++i) {
                result = checker.isGranted(PackageUtil.getCallingPackageName(), features[i]);
                perms[i] = result;
            }
            callback.setFlags(perms);
        }
    }

    /**
     * Splits one ConfigMessage into separate per-level broadcasts, skipping any field that is 0 or
     * less. For example, mode 2 and count 1 send charging_status 2 to LEVEL_2 and warning_status 1
     * to LEVEL_6.
     */
    public void broadcastDeviceStatus(String externalAddress, ConfigMessage status) {
        Bundle bundle;
        if (status.mode > 0) {
            bundle = new Bundle();
            bundle.putInt("charging_status", status.mode);
            broadcastStatus(externalAddress, Level.LEVEL_2, bundle);
        }
        if (status.interval > 0) {
            bundle = new Bundle();
            bundle.putInt("sleep_status", status.interval);
            broadcastStatus(externalAddress, Level.LEVEL_3, bundle);
        }
        if (status.speed > 0) {
            bundle = new Bundle();
            bundle.putInt("wearing_status", status.speed);
            broadcastStatus(externalAddress, Level.LEVEL_4, bundle);
        }
        if (status.count > 0) {
            bundle = new Bundle();
            bundle.putInt("warning_status", status.count);
            broadcastStatus(externalAddress, Level.LEVEL_6, bundle);
        }
        if (status.extra != null) {
            bundle = new Bundle();
        }
    }

    public void broadcastConnectionStatus(String externalAddress, boolean connected) {
        Bundle bundle = new Bundle();
        // connection_status uses 1 for connected and 2 for disconnected, the same values connect
        // returns locally for LEVEL_1.
        int status = (connected ? 1 : 2);
        bundle.putInt("connection_status", status);
        broadcastStatus(externalAddress, Level.LEVEL_1, bundle);
    }

    @Override
    public void execute(String externalAddress, Label feature, FlagInterface configCallback) throws RemoteException {
        int state = checkServiceState(externalAddress);
        if (state != 1) {
            configCallback.sendRecord(toResultCode(state));
        } else {
            // Unlike the other entry points, this checks the requested feature itself rather than
            // Label.primary, and returns the grant as a boolean.
            boolean perm = permissionChecker().isGranted(PackageUtil.getCallingPackageName(), feature);
            configCallback.setEnabled(perm);
        }
    }

    /**
     * For each pending BatchInterface, checks its requested features against the address held in
     * its ServiceRequest cookie, sends back only the granted ones, then unregisters it so each
     * request is answered once. For example, [primary, secondary] with only secondary granted
     * delivers [secondary].
     */
    public void notifyPermissionResults() {
        int count = clientsStatus.beginBroadcast();
        while (count > 0) {
            count = count - 1;
            try {
                BatchInterface flag = (BatchInterface) clientsStatus.getBroadcastItem(count);
                ServiceRequest request = (ServiceRequest) clientsStatus.getBroadcastCookie(count);
                Label[] features = request.features;
                ArrayList list = new ArrayList();
                for (Label f : features) {
                    boolean perm = CursorUtil.Companion.getInstance().isGranted(request.address, f);
                    if (perm) {
                        list.add(f);
                    }
                }
                // Copies the granted features into an array, keeping the order of the request.
                Label[] result = new Label[list.size()];
                int idx = 0;
                while (idx < list.size()) {
                    result[idx] = (Label) list.get(idx);
                    idx = idx + 1;
                }
                flag.putItems(result);
                clientsStatus.unregister(flag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        clientsStatus.finishBroadcast();
    }

    @Override
    public void startSession(String externalAddress, TitledText input, MessageService extra) throws RemoteException {
        int state = checkServiceState(externalAddress);
        if (state != 1) {
            extra.sendMessage(toResultCode(state));
        } else {
            // Posting a notification requires the secondary permission, not the primary one the
            // other entry points check.
            boolean perm = hasPermission(Label.secondary, externalAddress);
            if (!perm) {
                extra.sendMessage(ChecksumException.PERMISSION_DENIED);
            } else {
                // Builds one AppInfo: the package name goes into osName, the title into
                // manufacturer, the text into locale, the app label into model, plus the formatted
                // current time and mode 0. It is posted as a one-element AppList, and SUCCESS is
                // reported without waiting for the device.
                ArrayList list = new ArrayList();
                AppInfo info = new AppInfo();
                info.osName = PackageUtil.getCallingPackageName();
                info.manufacturer = input.getTitle();
                info.locale = input.getText();
                info.model = PackageUtil.getAppLabel(PackageUtil.getCallingPackageName());
                info.timestamp = timestampFormat.format(new Date(System.currentTimeMillis()));
                info.mode = 0;
                list.add(info);
                AppInfo.AppList appList = new AppInfo.AppList();
                appList.apps = (AppInfo[]) list.toArray(new AppInfo[0]);
                BleConnectionManager.getInstance().getCounterMode().postNotifications(appList);
                extra.sendMessage(ChecksumException.SUCCESS);
            }
        }
    }

    /**
     * Adapter for requestAppList: casts the result to a List of WatchApp and tells the listener
     * whether targetId, the calling package captured when the request was made, is in it.
     */
    public class DeviceListCallback implements ResultCallback2 {
        public final String targetId;
        public final IStateListener callback;
        public DeviceListCallback(String id, IStateListener cb) {
            targetId = id;
            callback = cb;
        }
        @Override
        public void onResult(Object item) {
            handleDeviceList((List) item);
        }
        @Override
        public void onError(int code) {
            // no error handling implemented
        }

        public void handleDeviceList(List list) {
            try {
                boolean available = containsDevice(targetId, list);
                callback.setEnabled(available);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Adapter for authorizeApp: any result counts as SUCCESS whatever its content, and error codes
     * are mapped for the listener.
     */
    public static class StatusCallback implements ResultCallback2 {
        public final IListener callback;
        public StatusCallback(IListener cb) {
            callback = cb;
        }
        @Override
        public void onResult(Object item) {
            handleResult((SyncResult) item);
        }
        @Override
        public void onError(int code) {
            // -1 becomes FAILURE, -3 becomes NOT_CONNECTED, and any other code, such as -2,
            // becomes ERROR.
            ChecksumException error;
            if (code == -1) {
                error = ChecksumException.FAILURE;
            } else if (code == -3) {
                error = ChecksumException.NOT_CONNECTED;
            } else {
                error = ChecksumException.ERROR;
            }
            try {
                callback.deliver(error);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        public void handleResult(SyncResult sr) {
            try {
                callback.deliver(ChecksumException.SUCCESS);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Adapter for requestDeviceStatus that keeps the requested level, so the reply can be read for
     * that level only.
     */
    public static class BatteryCallback implements ResultCallback2 {
        public final Level deviceModel;
        public final ConnectCallback callback;
        public BatteryCallback(Level dm, ConnectCallback cb) {
            deviceModel = dm;
            callback = cb;
        }
        @Override
        public void onResult(Object item) {
            handleBatteryResult((Options) item);
        }
        @Override
        public void onError(int code) {
            // Uses the same error mapping as StatusCallback, delivered through onFailure instead.
            ChecksumException error;
            if (code == -1) {
                error = ChecksumException.FAILURE;
            } else if (code == -3) {
                error = ChecksumException.NOT_CONNECTED;
            } else {
                error = ChecksumException.ERROR;
            }
            try {
                callback.onFailure(error);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        /**
         * Reads one Options field for the requested level: enabled for LEVEL_2 charging_status,
         * debug for LEVEL_3 sleep_status, verbose for LEVEL_4 wearing_status, retries for LEVEL_5
         * battery_status. Any other level gets an empty bundle. These keys hold booleans here,
         * while broadcastDeviceStatus sends ints under the same names.
         */
        public void handleBatteryResult(Options result) {
            Bundle bundle = new Bundle();
            int value = deviceModel.getValue();
            if (value == Level.LEVEL_2.getValue()) {
                boolean charging = result.enabled;
                bundle.putBoolean("charging_status", charging);
            } else if (value == Level.LEVEL_3.getValue()) {
                boolean sleep = result.debug;
                bundle.putBoolean("sleep_status", sleep);
            } else if (value == Level.LEVEL_4.getValue()) {
                boolean wearing = result.verbose;
                bundle.putBoolean("wearing_status", wearing);
            } else if (value == Level.LEVEL_5.getValue()) {
                int battery = result.retries;
                bundle.putInt("battery_status", battery);
            }
            try {
                callback.onStatus(deviceModel, bundle);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Collapses the counter mode's answer into SUCCESS for any result and FAILURE for any error
     * code.
     */
    public static class ResultCallback3 implements ResultCallback2 {
        public final ResultCallback callback;
        public ResultCallback3(ResultCallback cb) {
            callback = cb;
        }
        @Override
        public void onResult(Object item) {
            handleResult((SyncResult) item);
        }
        @Override
        public void onError(int code) {
            try {
                callback.notifyResult(ChecksumException.FAILURE);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        public void handleResult(SyncResult sr) {
            try {
                callback.notifyResult(ChecksumException.SUCCESS);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setStatusListener(StatusListener listener) {
        // Delivers the stored name as a single StringPair
        ArrayList list = new ArrayList();
        // Preferences are read with BleConnectionManager's context, not this stub's, and the first
        // element of the pair is left empty.
        StringPair pair = new StringPair("", UserPreferences.getInstance(BleConnectionManager.getInstance().context).getNameOrEmpty());
        list.add(pair);
        try {
            listener.deliverPairs(list);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
