/*
 * Filters incoming watch messages and hands accepted payloads to a BluetoothSender on one
 * background thread. register attaches the same callback for ids 103 and 19, but the callback
 * accepts only id 0x67 whose payload starts with byte 0 followed by a selector from 1 to 4. With
 * an active BLE session the whole payload goes to BluetoothSender.handleBytes; without one the
 * message is answered with status 84 and still counted as handled.
 */
package app.bluetooth.queue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.command.MessageHandler;
import app.lookup3.WatchSyncHandler;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

public class WatchSync {

    public static final String TAG = WatchSync.class.getSimpleName();

    public static final class Lock {
    }

    public static final Lock LOCK = new Lock();

    public final BluetoothSender link;
    /**
     * A single-thread executor handles payloads one at a time in arrival order, away from the
     * thread that delivers the messages.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void release() {
    }

    public WatchSync(WatchSyncHandler handler) {
        link = new BluetoothSender(handler);
    }

    public final MessageHandler getCallback() {
        return this.callback;
    }

    public final MessageHandler callback = new MessageHandler() {
        @Override
        public boolean onMessage(String str, int i, byte[] payload) {
            if (i != 0x67) {
                return false;
            }

            ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.BIG_ENDIAN);
            // Reading two bytes needs a payload of at least two bytes; a shorter one makes get
            // throw BufferUnderflowException.
            if (buffer.get() != 0) {
                return false;
            }

            byte selector = buffer.get();
            if (selector != 1 && selector != 2 && selector != 3 && selector != 4) {
                return false;
            }

            if (BleConnectionManager.getInstance().hasSession()) {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothSender sender = link;
                        if (sender != null) {
                            sender.handleBytes(payload);
                        }
                    }
                });
                return true;
            }
            link.sendStatus(84);
            return true;
        }
    };

    public final void register(WatchSyncHandler registry) {
        registry.registerCallback(103, getCallback());
        registry.registerCallback(19, getCallback());
    }
}
