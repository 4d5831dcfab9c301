/*
 * Drives a scale through its connection: connect opens GATT, and onConnectionChanged starts
 * service discovery. onServicesReady then rebuilds the three task queues and runs them. Notified
 * and read values are posted to the handler, so onDataReceived and the protocol's read handling
 * run there, not on the Bluetooth callback thread. GATT requests go through the operations list,
 * guarded by its own lock. Each write, read or descriptor-write callback calls operationDone,
 * which frees the slot and starts the next request. disconnect empties that list and closes the
 * connection.
 */
package app.tables16;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import app.data2.CommandTask;
import app.lookup3.GattCallbackBase;
import app.lookup3.GattValue;

import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelXHelper.WeightStore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * A body scale reached over GATT. After the services are found the scale's protocol fills three
 * queues of tasks, run in order: initQueue (subscriptions, clock, user), startQueue (the main
 * commands) and endQueue (the clean-up). A task whose execute answers false stops the queues until
 * the protocol calls nextTask, usually from onDataReceived when the answer it waited for arrived.
 * Reads, writes and descriptor writes go to the scale one at a time, each after the previous one
 * completed.
 */
public abstract class BaseBleDevice extends GattCallbackBase {

    /**
     * What the scale reports to the screen or service that connected it.
     */
    public interface BleListener {
        void onMessage(String message);

        void onWeightMeasured(Weight weight);

        void onLiveWeight(float weight, boolean stable, boolean show);

        /**
         * Receives the BluetoothProfile connection states from connect and onConnectionChanged,
         * plus any status a protocol passes to reportStatus.
         */
        void onStatus(int status);

        void onComplete();
    }

    public final Context context;
    public final BleListener listener;
    public final List<CommandTask> initQueue = new ArrayList<>();
    public final List<CommandTask> startQueue = new ArrayList<>();
    public final List<CommandTask> endQueue = new ArrayList<>();
    /**
     * Each runnable starts one GATT request and must end in operationDone, either at once on
     * failure or through the completion callback, or every later request stalls.
     */
    public final LinkedList<Runnable> operations = new LinkedList<>();
    public BluetoothGatt gatt;
    public boolean operationRunning;
    /**
     * Set when a task's execute answers false; runTasks stops until nextTask clears it.
     */
    public boolean waitingForData;
    /** Queue being run: 0 init, 1 start, 2 end, 3 all done. */
    public int stage;

    public BaseBleDevice(Context context, BleListener listener) {
        super(context, false);
        this.context = context;
        this.listener = listener;
    }

    public abstract String getDeviceName();

    public abstract void buildInitQueue();

    public abstract void buildStartQueue();

    public abstract void buildEndQueue();

    public abstract void onDataReceived(BluetoothGatt gatt, GattValue value);

    /**
     * A value read with readCharacteristic; protocols that read override this.
     */
    public void onCharacteristicRead(BluetoothGatt gatt, GattValue value, int status) {
        // By default a read value is treated like a notification.
        onDataReceived(gatt, value);
    }

    public void connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or no address the status is reported as disconnected and no connection
        // is tried.
        if (adapter == null || address == null) {
            listener.onStatus(BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        this.gatt = device.connectGatt(context, false, this);
    }

    public void disconnect() {
        BluetoothGatt current = this.gatt;
        // Clearing gatt first makes any operation still queued or running see null and finish
        // through operationDone instead of using the closed connection.
        this.gatt = null;
        synchronized (operations) {
            // Pending requests are dropped and the flag reset, so a later connection starts with
            // an empty, idle list.
            operations.clear();
            operationRunning = false;
        }
        if (current != null) {
            current.disconnect();
            current.close();
        }
    }

    @Override
    public void onConnectionChanged(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            this.gatt = gatt;
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A dropped link closes the gatt and drops pending requests; the state is still
            // reported below.
            disconnect();
        }
        listener.onStatus(newState);
    }

    @Override
    public void onServicesReady(BluetoothGatt gatt, int status) {
        this.gatt = gatt;
        // The queues are cleared and rebuilt each time services are found, so a rediscovery
        // restarts the protocol from the init queue instead of adding to old tasks.
        initQueue.clear();
        startQueue.clear();
        endQueue.clear();
        buildInitQueue();
        buildStartQueue();
        buildEndQueue();
        // Resetting the stage and the wait makes runTasks start at the init queue.
        stage = 0;
        waitingForData = false;
        runTasks();
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications the protocol does not handle are dropped before anything is posted.
        if (!shouldHandleCharacteristic(characteristic)) {
            return;
        }
        final GattValue value = new GattValue(characteristic);
        handler.post(new Runnable() {
            @Override
            public void run() {
                onDataReceived(gatt, value);
            }
        });
    }

    @Override
    public void onCharacteristicRead(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
        // A read with no value is not reported, but it still frees the operation slot.
        if (characteristic.getValue() != null) {
            final GattValue value = new GattValue(characteristic);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onCharacteristicRead(gatt, value, status);
                }
            });
        }
        // The slot is freed whatever the status, so a failed read does not block later requests.
        operationDone();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        operationDone();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        operationDone();
    }

    // The task queues.

    /**
     * Goes on after the task that waited.
     */
    public void nextTask() {
        waitingForData = false;
        runTasks();
    }

    public boolean isWaitingForData() {
        return waitingForData;
    }

    public final void runTasks() {
        // Suppose the init queue holds two tasks: the first answers true and the second false.
        // Both are removed and run, the second sets waitingForData, and the loop ends. nextTask
        // later resumes with the rest of the init queue, or with stage 1 once it is empty.
        while (stage < 3 && !waitingForData) {
            List<CommandTask> queue = stage == 0 ? initQueue : stage == 1 ? startQueue : endQueue;
            if (queue.isEmpty()) {
                // An empty queue moves on to the next stage; stage 3 ends the loop.
                stage++;
                continue;
            }
            CommandTask task = queue.remove(0);
            // The waiting task is already removed, so resuming does not run it again.
            if (!task.execute()) {
                waitingForData = true;
            }
        }
    }

    // GATT operations, one at a time.

    public final void enqueue(Runnable operation) {
        synchronized (operations) {
            operations.add(operation);
        }
        // If another request is running, this one waits in the list until operationDone.
        startNextOperation();
    }

    public final void operationDone() {
        synchronized (operations) {
            operationRunning = false;
        }
        startNextOperation();
    }

    public final void startNextOperation() {
        Runnable operation;
        synchronized (operations) {
            // Only one request is in flight at a time. For two writes enqueued back to back, the
            // first starts and the second waits for onCharacteristicWrite.
            if (operationRunning || operations.isEmpty()) {
                return;
            }
            operation = operations.removeFirst();
            operationRunning = true;
        }
        // The request runs outside the lock. One that fails at once calls operationDone, which
        // starts the next request within this same call.
        operation.run();
    }

    public final BluetoothGattCharacteristic findCharacteristic(UUID service, UUID characteristic) {
        // A local copy keeps a concurrent disconnect from turning gatt null between the check and
        // its use.
        BluetoothGatt current = this.gatt;
        if (current == null) {
            return null;
        }
        BluetoothGattService gattService = current.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(characteristic);
    }

    /**
     * The characteristic in whichever service holds it.
     */
    public final BluetoothGattCharacteristic findCharacteristic(UUID characteristic) {
        BluetoothGatt current = this.gatt;
        if (current == null) {
            return null;
        }
        // The first service, in getServices order, that holds the characteristic wins.
        for (BluetoothGattService gattService : current.getServices()) {
            BluetoothGattCharacteristic found = gattService.getCharacteristic(characteristic);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void writeCharacteristic(UUID service, UUID characteristic, byte[] bytes) {
        write(findCharacteristic(service, characteristic), bytes);
    }

    public void writeCharacteristic(UUID characteristic, byte[] bytes) {
        write(findCharacteristic(characteristic), bytes);
    }

    public final void write(final BluetoothGattCharacteristic characteristic, final byte[] bytes) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                BluetoothGatt current = BaseBleDevice.this.gatt;
                // With no connection or no characteristic, the write is skipped and the slot
                // freed.
                if (current == null || characteristic == null) {
                    operationDone();
                    return;
                }
                // The value is set only when the write runs, so queued writes to the same
                // characteristic each send their own bytes.
                characteristic.setValue(bytes);
                if (!current.writeCharacteristic(characteristic)) {
                    operationDone();
                }
            }
        });
    }

    public void readCharacteristic(UUID service, UUID characteristic) {
        final BluetoothGattCharacteristic found = findCharacteristic(service, characteristic);
        enqueue(new Runnable() {
            @Override
            public void run() {
                BluetoothGatt current = BaseBleDevice.this.gatt;
                // Any of these failures frees the slot, since no read callback will follow.
                if (current == null || found == null || !current.readCharacteristic(found)) {
                    operationDone();
                }
            }
        });
    }

    public void enableNotification(UUID service, UUID characteristic, UUID descriptor) {
        subscribe(findCharacteristic(service, characteristic), descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /**
     * Notifications of the characteristic, through its client configuration descriptor.
     */
    public void enableNotification(UUID characteristic) {
        subscribe(findCharacteristic(characteristic), UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public void enableIndication(UUID service, UUID characteristic, UUID descriptor) {
        subscribe(findCharacteristic(service, characteristic), descriptor, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    public final void subscribe(final BluetoothGattCharacteristic characteristic, final UUID descriptor, final byte[] value) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                BluetoothGatt current = BaseBleDevice.this.gatt;
                if (current == null || characteristic == null) {
                    operationDone();
                    return;
                }
                // Local delivery is switched on before the descriptor write; the descriptor write
                // is what asks the scale to send.
                current.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor config = characteristic.getDescriptor(descriptor);
                // Without that descriptor, local delivery stays on but the scale is not asked; the
                // slot is freed.
                if (config == null) {
                    operationDone();
                    return;
                }
                config.setValue(value);
                if (!current.writeDescriptor(config)) {
                    operationDone();
                }
            }
        });
    }

    // Reports.

    public void reportStatus(int status) {
        listener.onStatus(status);
    }

    /**
     * Stores a weight the scale measured; with notify it is also shown.
     */
    public void addWeight(Weight weight, boolean notify) {
        WeightStore.INSTANCE.saveWeight(weight);
        // Stored first, then shown when notify is set; nothing runs afterwards.
        publishWeight(weight, notify, null);
    }

    /**
     * Shows a weight that is already stored (with notify), then runs after.
     */
    public void publishWeight(Weight weight, boolean notify, Runnable after) {
        if (notify) {
            listener.onWeightMeasured(weight);
        }
        if (after != null) {
            after.run();
        }
    }

    /**
     * The weight on the scale while it is still measuring.
     */
    public void updateWeight(float weight, boolean stable, boolean show) {
        listener.onLiveWeight(weight, stable, show);
    }

    public void notifyDone() {
        listener.onComplete();
    }

    public static boolean isBitSet(byte value, int bit) {
        // Bits count from the lowest. For example, value 5 with bit 2 gives (5 >> 2) & 1 = 1,
        // which is true.
        return ((value >> bit) & 1) == 1;
    }

    /**
     * XOR of data[from] to data[to - 1]; e.g. {13, 5, 19, 0} from 1 to 4 gives 5 ^ 19 ^ 0 = 22.
     */
    public static byte checksum(byte[] data, int from, int to) {
        // When from is not below to, the result is 0.
        byte sum = 0;
        for (int i = from; i < to; i++) {
            sum ^= data[i];
        }
        return sum;
    }
}
