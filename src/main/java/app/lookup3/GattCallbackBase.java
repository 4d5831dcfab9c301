/*
 * Base for GATT callbacks that filters and debounces Bluetooth events before subclasses see them.
 * A non-shared instance takes a sequence number from the static instanceCount, and only the newest
 * such instance reacts, so creating a new one silences the older ones; shared instances skip that
 * check. Connection and service-discovery events are posted to main-looper handlers with a 200 ms
 * delay, each new event cancelling the pending one, before reaching the abstract
 * onConnectionChanged and onServicesReady. shouldHandleCharacteristic and shouldHandleDescriptor
 * let callers drop events that arrive while paused, that have no value, or that repeat within 200
 * ms.
 */
package app.lookup3;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;

import java.util.Arrays;
import java.util.Date;

public abstract class GattCallbackBase extends BluetoothGattCallback {
    /**
     * Incremented once per non-shared instance and never decremented, so the newest non-shared
     * instance is the one whose instanceId equals it.
     */
    public static int instanceCount = 0;
    /**
     * Shared instances take no sequence number (instanceId stays 0), and the newest-instance check
     * is skipped for them.
     */
    public final boolean shared;
    public final String tag;
    public int instanceId;
    /**
     * Reset to 0 whenever a connection event is dropped. Since the current time minus 0 is far
     * above 5000 ms, the next event passes the five-second check.
     */
    public long lastEventTime;
    public Handler handler;
    public long lastTimeA;
    public long lastTimeB;
    public byte[] lastValue;
    public String lastCharacteristicUuid;
    public byte[] lastCharacteristicValue;
    public long lastCharacteristicTime;
    public String lastDescriptorUuid;
    public long lastDescriptorTime;
    public boolean paused;
    public int lastDescriptorIndex;
    public byte[] lastDescriptorValue;
    public Handler serviceHandler;
    public Handler connectionHandler;

    /**
     * The tag carries the sequence number only for non-shared instances, for example a second
     * non-shared callback gets the class name plus " 2".
     */
    public GattCallbackBase(Context context, boolean shared) {
        this.shared = shared;
        if (shared) {
            tag = GattCallbackBase.class.getSimpleName();
        } else {
            instanceCount++;
            instanceId = instanceCount;
            tag = GattCallbackBase.class.getSimpleName() + " " + instanceCount;
        }
        lastTimeA = 0;
        lastTimeB = 0;
        lastValue = null;
        paused = false;

        initHandlers(context);
    }

    public static int getInstanceCount() {
        return instanceCount;
    }

    public int getInstanceId() {
        return instanceId;
    }

    /**
     * All three handlers use the main looper, so the delayed callbacks run on the main thread and
     * not on the Bluetooth binder thread that delivers GATT events.
     */
    public final void initHandlers(Context context) {
        connectionHandler = new Handler(context.getMainLooper());
        serviceHandler = new Handler(context.getMainLooper());
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Example: the same bytes on the same UUID at t=1000 and t=1150 give 150 ms, so the second is
     * dropped; at t=1250 it passes. A dropped event does not update the stored time, so the window
     * counts from the last accepted event.
     */
    public boolean shouldHandleCharacteristic(BluetoothGattCharacteristic characteristic) {
        // a non-shared callback only handles events while it is the newest instance
        if (!shared) {
            if (getInstanceId() != getInstanceCount()) {
                return false;
            }
        }
        if (paused) return false;
        if (characteristic == null) return false;
        if (characteristic.getValue() == null) return false;

        // we check that the last similar value isnt received within 200 milliseconds
        if (lastCharacteristicValue != null && lastCharacteristicUuid != null)
            if (Arrays.equals(lastCharacteristicValue, characteristic.getValue()))
                if (lastCharacteristicUuid.equals(characteristic.getUuid().toString()))
                    if ((new Date().getTime() - lastCharacteristicTime) < 200)
                        return false;

        // assign last values
        lastCharacteristicValue = characteristic.getValue();
        lastCharacteristicUuid = characteristic.getUuid().toString();
        lastCharacteristicTime = new Date().getTime();

        return true;
    }

    /**
     * Same rule as for characteristics, but the index is part of the duplicate key as well. A
     * value is matched on its parent characteristic's UUID, not the descriptor's own.
     */
    public boolean shouldHandleDescriptor(BluetoothGattDescriptor descriptor, int index) {
        if (descriptor == null) return false;
        if (descriptor.getValue() == null) return false;
        if (descriptor.getCharacteristic() == null) return false;
        if (!shared) {
            if (getInstanceId() != getInstanceCount()) {
                return false;
            }
        }
        if (paused) return false;

        // we check that the last similar value isnt received within 200 milliseconds
        if (lastDescriptorValue != null && lastDescriptorUuid != null)
            if (lastDescriptorIndex == index)
                if (Arrays.equals(lastDescriptorValue, descriptor.getValue()))
                    if (lastDescriptorUuid.equals(descriptor.getCharacteristic().getUuid().toString()))
                        if ((new Date().getTime() - lastDescriptorTime) < 200)
                            return false;

        // assign last values
        lastDescriptorValue = descriptor.getValue();
        lastDescriptorUuid = descriptor.getCharacteristic().getUuid().toString();
        lastDescriptorIndex = index;
        lastDescriptorTime = new Date().getTime();

        return true;
    }

    /**
     * While paused, both shouldHandle checks and both event callbacks drop everything without
     * queuing it.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Checks run in a fixed order: stale instance, then paused, then the five-second window;
        // each rejection clears lastEventTime.
        super.onConnectionStateChange(gatt, status, newState);
        if (!shared) {
            if (getInstanceId() != getInstanceCount()) {
                lastEventTime = 0;
                return;
            }
        }

        if (paused) {
            lastEventTime = 0;
            return;
        }
        if ((System.currentTimeMillis() - lastEventTime) < 5000) { // ignore events within 5 seconds of lastEventTime
            lastEventTime = 0;
            return;
        }

        try {
            if (connectionHandler == null) {
                onConnectionChanged(gatt, status, newState);
            } else {
                // Cancelling first means a burst of state changes within 200 ms collapses to the
                // last one. Any exception while posting is swallowed.
                connectionHandler.removeCallbacksAndMessages(null);
                connectionHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onConnectionChanged(gatt, status, newState);
                    }
                }, 200);
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        super.onPhyUpdate(gatt, txPhy, rxPhy, status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (!shared) {
            if (getInstanceId() != getInstanceCount()) {
                return;
            }
        }

        if (paused) return;

        try {
            if (serviceHandler == null) {
                onServicesReady(gatt, status);
            } else {
                // As with connection events, a later discovery within 200 ms replaces the pending
                // one, so onServicesReady sees only the last status.
                serviceHandler.removeCallbacksAndMessages(null);
                serviceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onServicesReady(gatt, status);
                    }
                }, 200);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread, about 200 ms after the platform event, whenever connectionHandler
     * is set.
     */
    public abstract void onConnectionChanged(BluetoothGatt gatt, int status, int newState);

    public abstract void onServicesReady(BluetoothGatt gatt, int status);
}
