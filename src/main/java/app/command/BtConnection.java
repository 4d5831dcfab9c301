/*
 * Keeps one classic Bluetooth RFCOMM link to a bonded device and feeds the received bytes to the
 * protocol layer. connect resolves the device, stops discovery and scans, and, if the device is
 * bonded, opens the socket on ProtocolUtils.EXECUTOR. There connectAndStart connects, starts the
 * FrameReader handshake and then blocks in readLoop. While secureChannel is set, incoming chunks
 * go to the FrameReader; after it reports a mode through onStateChanged they go to the codec, and
 * that mode picks the session type createSession builds. Ready, error and result notifications are
 * posted to the main looper, while closeAll calls onClose on whichever thread closes the link.
 */
package app.command;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import app.callback.CommandChannel;
import app.config2.Constants;
import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;
import app.lookup3.WatchSyncHandler;
import app.plugin.AppUtils;
import app.session.LegacySession;
import app.session.SessionScreen;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import timer.DataCallback;
import timer.FrameReader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BtConnection implements FrameReader.Listener {
    /**
     * ResultCallbacks told true or false about the link; addCallback keeps at most one equal
     * entry, and nothing here removes them.
     */
    public final List callbacks = new ArrayList(2);
    public BluetoothDevice device;
    public BluetoothSocket socket;
    public DataInputStream input;
    public DataOutputStream output;

    public ClientListener listener;
    public DataCallback codec;
    public final FrameReader protocol;
    public Handler handler;
    /**
     * Set only by onStateChanged; createSession uses values below 2 to choose the legacy session.
     */
    public int mode;
    /**
     * Written by connectAndStart, closeAll and the ACL receiver on the main thread, and read
     * through the synchronized isConnected.
     */
    public boolean connected = false;
    public boolean reading;
    /**
     * True from a successful startHandshake until onStateChanged clears it; it decides where
     * dispatchBytes routes each chunk.
     */
    public boolean secureChannel;
    public AclReceiver aclReceiver;

    /**
     * Opens the output stream lazily, once per socket. closeAll nulls it, so the next socket gets
     * a fresh stream. With no socket it reports -1 and returns false.
     */
    public final boolean ensureOutput(ErrorCallback callback) {
        if (this.socket == null) {
            if (callback != null) {
                callback.onFailure(-1, "fbaf9302-7b2c-4d22-917d-9f4d8d446a90");
            }
            return false;
        }
        if (this.output != null) {
            return true;
        }
        try {
            this.output = new DataOutputStream(this.socket.getOutputStream());
            return true;
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(-1, "832612d2-4ee2-44ad-bbca-9ca38243d2fc " + e.getMessage());
            }
            return false;
        }
    }

    public BtConnection(BleConnectionManager manager) {
        // The ACL receiver is registered with the singleton manager's context, while the handler
        // uses the passed manager's main looper; every posted notification runs on that looper.
        registerAclReceiver();
        this.handler = new Handler(manager.getAppContext().getMainLooper());
        this.protocol = new FrameReader(this, this);
        if (Constants.alwaysFalse()) {
            this.codec = manager.getTimedMode()::onDataReceived;
        } else {
            this.codec = new CommandChannel(this);
        }
    }

    /**
     * closeAll still calls onClose on the current listener before the listener is cleared.
     * Removing the handler's callbacks then drops any ready, error or result notifications that
     * were posted but have not run.
     */
    public void release() {
        closeAll();
        this.listener = null;
        unregisterAclReceiver();
        this.handler.removeCallbacksAndMessages(null);
    }

    public boolean writeBytes(byte[] data, ErrorCallback callback) {
        if (!ensureOutput(callback)) {
            return false;
        }
        try {
            // The request time is stamped before the write, even if the write then fails.
            BleConnectionManager.getInstance().lastRequestTime = System.currentTimeMillis();
            this.output.write(data);
            this.output.flush();
            if (callback != null) {
                // Success is reported through the same onFailure callback, with code 0; failures
                // use -1 and the exception message.
                callback.onFailure(0, "");
            }
            return true;
        } catch (Throwable e) {
            if (callback != null) {
                callback.onFailure(-1, "d575797c-739b-49cd-83f8-a3d211025eec " + e.getMessage());
                return false;
            }
            return false;
        }
    }

    public void setCodec(CommandChannel codec) {
        this.codec = codec;
    }

    public void dispatchBytes(byte[] data) {
        if (this.secureChannel) {
            this.protocol.process(data);
            return;
        }
        // The codec is read once into a local, so a concurrent setCodec cannot change it between
        // the null check and the call.
        DataCallback codecCurrent = this.codec;
        if (codecCurrent != null) {
            codecCurrent.onData(data);
        }
    }

    public boolean connectSocket(BluetoothSocket socket, final ClientListener clientListener) {
        this.socket = socket;
        try {
            // connect blocks until the link is up or fails. On failure the socket is closed and a
            // reconnect is scheduled, and false stops connectAndStart from starting a session.
            socket.connect();
            AppUtils.notifyStatus(ApplicationMC.getAppContext(), "326ff92a-3ff4-4c76-9c1e-29f3ea7f0a86");
            return true;
        } catch (Throwable e) {
            Runnable sessionHandle = new Runnable() {
                @Override
                public void run() {
                    AppUtils.notifyStatus(ApplicationMC.getAppContext(), "158db476-002c-4e46-9197-6b1cea83f4a6");
                }
            };
            new Handler(BleConnectionManager.getInstance().getAppContext().getMainLooper()).postDelayed(sessionHandle, 4000);
            sessionHandle.run();
            closeAll();
            BleConnectionManager.getInstance().scheduleReconnect();
            return false;
        }
    }

    public void connectAndStart(final BluetoothSocket socket, final ClientListener clientListener) {
        if (connectSocket(socket, clientListener)) {
            this.connected = true;
            startSession(clientListener);
        }
    }

    /**
     * Result callbacks learn of the disconnect on the main looper, after the streams and socket
     * are already closed.
     */
    public synchronized void disconnect() {
        closeAll();
        clearPending();
        postCallbacks(false);
    }

    public synchronized boolean isConnected() {
        return this.connected;
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Example: mode 1 builds a LegacySession, and mode 2 or 3 builds a SessionScreen.
     */
    public Transport createSession(WatchSyncHandler handler) {
        if (getMode() < 2) {
            return new LegacySession(handler);
        }
        return new SessionScreen(handler);
    }

    @Override
    public void onStateChanged(int newMode) {
        // Clearing secureChannel sends every later chunk to the codec instead of the FrameReader;
        // the ready notification is posted only after the mode is stored.
        this.secureChannel = false;
        this.mode = newMode;
        notifyReady();
    }

    @Override
    public void onDisconnected() {
        // closeAll calls onClose synchronously, before the posted error 2002 reaches the listener.
        closeAll();
        notifyError(2002, "e0e384b9-5d4c-4d7d-a911-3fb56679de77");
    }

    public final void startSession(ClientListener clientListener) {
        if (Constants.alwaysTrue()) {
            // The handshake result decides routing. readLoop then blocks this thread, which is an
            // EXECUTOR thread when the call comes through connectRfcomm.
            this.secureChannel = this.protocol.startHandshake();
        } else {
            notifyReadyLater(clientListener);
        }
        readLoop();
    }

    /**
     * The loop ends when closeAll clears reading or a read throws. Closing the stream from another
     * thread makes the blocking read throw, so teardown also lands in the catch.
     */
    public final void readLoop() {
        byte[] bytes;
        try {
            this.input = new DataInputStream(this.socket.getInputStream());
            this.reading = true;
            byte[] buffer = new byte[1032];
            while (this.reading) {
                if (DeviceFeatureUtils.isXiaomiPlatform()) {
                    Arrays.fill(buffer, (byte) 0);
                    // This reads up to 1032 bytes per chunk. At end of stream read returns -1, and
                    // copyOfRange then throws IllegalArgumentException, which the catch treats as
                    // a lost connection.
                    bytes = Arrays.copyOfRange(buffer, 0, this.input.read(buffer));
                } else {
                    // Block for the first byte, then take whatever else is already buffered
                    byte first = this.input.readByte();
                    // Example: one blocking byte plus 9 already buffered gives a 10-byte chunk;
                    // with none buffered the chunk is 1 byte.
                    int remain = this.input.available();
                    bytes = new byte[remain + 1];
                    bytes[0] = first;
                    if (remain > 0) {
                        this.input.read(bytes, 1, remain);
                    }
                }
                BleConnectionManager.getInstance().lastNotifyTime = System.currentTimeMillis();
                dispatchBytes(bytes);
            }
        } catch (Throwable ex) {
            // Any Throwable ends reading; the link is torn down before the trace is printed.
            onConnectionLost();
            ex.printStackTrace();
        }
    }

    /**
     * Called from the read thread and from the ACL receiver. It closes the link and, unless
     * connected reads true again afterwards, posts false to the result callbacks.
     */
    public final void onConnectionLost() {
        closeAll();
        if (isConnected()) {
            return;
        }
        postCallbacks(false);
    }

    public synchronized boolean isReady() {
        return isConnected() && this.reading;
    }

    public void connect(String address, boolean loopback, final ClientListener clientListener) {
        // On API 31 and above without the connect permission, nothing happens at all, not even a
        // listener callback.
        if (Build.VERSION.SDK_INT < 31 || hasConnectPermission()) {
            this.listener = clientListener;
            // An already open and reading link is reused: the given listener gets onReady on the
            // main looper and no new socket is opened.
            if (isConnected() && this.reading) {
                notifyReadyLater(clientListener);
                return;
            }
            // Closing here calls onClose on the listener that was just set, even when nothing was
            // open.
            closeAll();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // With no adapter, device keeps any value from an earlier call.
            if (adapter != null) {
                this.device = adapter.getRemoteDevice(address);
                if (adapter.isDiscovering()) {
                    adapter.cancelDiscovery();
                }
            }
            BluetoothHelper helper = BluetoothHelper.getInstance();
            if (helper != null && helper.scanning) {
                helper.stopScan();
            }
            // 12 is BluetoothDevice.BOND_BONDED; for an unbonded device no connection is attempted
            // and no callback fires.
            if (this.device != null && this.device.getBondState() == 12) {
                connectRfcomm(clientListener);
            }
        }
    }

    public boolean hasConnectPermission() {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(BleConnectionManager.getInstance().getAppContext(), "android.permission.BLUETOOTH_CONNECT") == 0;
    }

    public final void connectRfcomm(final ClientListener clientListener) {
        if (Build.VERSION.SDK_INT < 31 || hasConnectPermission()) {
            try {
                // The socket is created on the calling thread, but the blocking connect and the
                // read loop run on the executor. A creation failure posts a status notice and
                // closes everything.
                final BluetoothSocket s = this.device.createRfcommSocketToServiceRecord(DeviceFeatureUtils.getServiceUuid(ApplicationMC.getAppContext()));
                ProtocolUtils.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        BtConnection.this.connectAndStart(s, clientListener);
                    }
                });
            } catch (Throwable e) {
                AppUtils.notifyStatus(ApplicationMC.getAppContext(), "158db476-002c-4e46-9197-6b1cea83f4a6");
                closeAll();
            }
        }
    }

    public void notifyReady() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, so a release or connect in between
                // changes who is told, or drops the notification.
                ClientListener current = BtConnection.this.listener;
                if (current != null) {
                    current.onReady();
                }
            }
        });
    }

    public final void notifyReadyLater(final ClientListener clientListener) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike notifyReady, this uses the listener captured at post time rather than the
                // current field.
                BtConnection.fireReady(clientListener);
            }
        });
    }

    public static void fireReady(ClientListener clientListener) {
        if (clientListener != null) {
            clientListener.onReady();
        }
    }

    public final void registerAclReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            this.aclReceiver = new AclReceiver();
            ContextCompat.registerReceiver(BleConnectionManager.getInstance().getAppContext(), this.aclReceiver, filter, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unregisterAclReceiver() {
        try {
            BleConnectionManager.getInstance().getAppContext().unregisterReceiver(this.aclReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AclReceiver extends BroadcastReceiver {
        public AclReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice eventDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // Events for other devices, and intents without an action or device, are ignored.
            if (action != null && eventDevice != null && eventDevice.equals(BtConnection.this.device)) {
                if (action.equals("android.bluetooth.device.action.ACL_CONNECTED")) {
                    // This sets the flag directly, without the lock that isConnected takes.
                    BtConnection.this.connected = true;
                } else if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                    BtConnection.this.onConnectionLost();
                }
            }
        }
    }

    public void notifyError(final int code, final String message) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ClientListener current = BtConnection.this.listener;
                if (current != null) {
                    current.onError3(code, message);
                }
            }
        });
    }

    public void addCallback(ResultCallback callback) {
        if (this.callbacks.contains(callback)) {
            return;
        }
        this.callbacks.add(callback);
    }

    public void notifyCallbacks(boolean success) {
        // Runs on the main looper through postCallbacks, in registration order.
        for (ResultCallback worker : (List<ResultCallback>) this.callbacks) {
            worker.onResult(success);
        }
    }

    public final void postCallbacks(final boolean success) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                BtConnection.this.notifyCallbacks(success);
            }
        });
    }

    public final void clearPending() {
    }

    /**
     * Serializes writes on the same monitor as disconnect, isConnected and isReady.
     */
    public synchronized boolean writeBytesSync(byte[] data, ErrorCallback callback) {
        return writeBytes(data, callback);
    }

    public final void closeAll() {
        try {
            // The flags are cleared first so that readLoop stops once its pending read fails after
            // the stream closes.
            this.reading = false;
            this.connected = false;
            if (this.input != null) {
                // Close errors on each stream are ignored, so one failure does not keep the others
                // open.
                try {
                    this.input.close();
                } catch (Exception e) {
                }
                this.input = null;
            }
            if (this.output != null) {
                try {
                    this.output.close();
                } catch (Exception e) {
                }
                this.output = null;
            }
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
        } catch (Throwable e) {
        }
        // onClose fires on every call, even when nothing was open, on the caller's thread.
        ClientListener l = this.listener;
        if (l != null) {
            l.onClose();
        }
    }
}
