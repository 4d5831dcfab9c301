/*
 * Keeps one GATT link to the heart-rate device whose address is stored in preferences, turning its
 * notifications into heart-rate readings and its battery reads into broadcasts. findDevice
 * resolves the device, and connect opens an auto-connecting GATT with a fresh callback. That
 * callback discovers services after connecting; startHeartRateReading then reads the battery and
 * enables heart-rate notifications on a background thread. readCharacteristic2 and
 * enableNotification block on the shared latch field, which the read, write and descriptor
 * callbacks count down, so only one such wait should be in progress at a time.
 */
package app.lookup3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.data2.BluetoothUuids;
import app.plugin.AppUtils;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class GattConnection {
    public boolean connected;
    public final BleConnectionManager controller;

    public final Context context;
    public BluetoothGatt gatt;
    /**
     * Zero after any connection-state change, and set to the current time once services are
     * discovered successfully.
     */
    public long lastEventTime;
    /**
     * Guards readCharacteristic2 so only one caller waits for a read at a time.
     */
    public final Object lock = new Object();
    public BluetoothDevice device;
    /**
     * A single thread, so non-heart-rate notifications reach onEvent one at a time in arrival
     * order.
     */
    public final ExecutorService executor;
    public GattCallbackBase callback;
    /**
     * Holds the last newState seen by the connection callback (a BluetoothProfile STATE_ value),
     * or -1 before the first event.
     */
    public int status = -1;

    /**
     * These are standard Bluetooth SIG characteristic UUIDs in the base UUID: heart rate
     * measurement 0x2A37 and battery level 0x2A19.
     */
    public static UUID heartRateUuid = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public static UUID batteryUuid = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    /**
     * Released by the read, write and descriptor callbacks; readCharacteristic2 sets it back to
     * null when its wait ends.
     */
    public CountDownLatch latch;
    /**
     * Reset to 0 by setConnected on each connection state change, and overwritten with each
     * heart-rate value by the notification callback.
     */
    public int retryCount;

    public GattConnection(BleConnectionManager controller) {
        this.controller = controller;
        this.context = controller.context;
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * getIntValue format 18 is FORMAT_UINT16 and 17 is FORMAT_UINT8, chosen by bit 0 of the
     * characteristic properties. The value at offset 0 goes out as an extra on a broadcast, and
     * other characteristics are ignored.
     */
    public final void broadcastBatteryLevel(BluetoothGattCharacteristic characteristic) {
        if (batteryUuid.equals(characteristic.getUuid())) {
            int batteryLevel = characteristic.getIntValue((characteristic.getProperties() & 1) != 0 ? 18 : 17, 0);
            Intent intent = AppUtils.newIntent("4743f785-d7b2-42d1-be86-958932c2588a");
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", batteryLevel);
            AppUtils.sendBroadcast(controller.context, intent);
        }
    }

    /**
     * Returns the result of BluetoothGatt.readCharacteristic, meaning whether the request started,
     * not whether data arrived. It returns false for null, while BluetoothHelper reports
     * isEnabled5 false, or when no connection appears within the wait.
     */
    public boolean readCharacteristic2(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) return false;
        if (!BluetoothHelper.getInstance().isEnabled5()) {
            return false;
        }
        synchronized (lock) {

            long date2 = System.currentTimeMillis();

            // Wait up to 10 seconds for a connected gatt
            while (true) {
                // Polls every 400 ms for at most 10 s while holding lock, so a second caller
                // blocks until this one finishes.
                if ((!connected || gatt == null) &&
                        new Date().getTime() - date2 < 10000) {
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException localInterruptedException) {
                    }
                } else {
                    break;
                }
            }
            if (this.connected) {
                boolean result[] = {true};
                try {
                    // A read left over from an earlier call may still hold the latch, so this
                    // waits up to 4 s for it before replacing it.
                    if (latch != null)
                        latch.await(4, TimeUnit.SECONDS);
                    latch = new CountDownLatch(1);
                    // Clearing the cached value means the non-empty check in onCharacteristicRead
                    // only passes for data delivered after this point.
                    characteristic.setValue(new byte[0]);

                    Runnable theRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (gatt != null)
                                result[0] = gatt.readCharacteristic(characteristic);
                            else
                                result[0] = false;
                        }
                    };

                    // The read is issued on the main thread: it is posted from a worker thread, or
                    // run directly when already there.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler localHandler = new Handler(Looper.getMainLooper());
                        localHandler.post(theRunnable);
                    } else {
                        theRunnable.run();
                    }
                    // Waits up to 4 s for onCharacteristicRead; a timeout is not reported, and the
                    // latch is simply dropped.
                    latch.await(4, TimeUnit.SECONDS);
                    latch = null;
                } catch (Exception localException1) {
                    result[0] = false;
                }
                return result[0];
            }
        }
        return false;
    }

    public void readBatteryLevel() {
        BluetoothGattCharacteristic characteristic = findCharacteristic(batteryUuid);
        if (characteristic != null) {
            readCharacteristic2(characteristic);
        }
    }


    /**
     * A change of state zeroes retryCount, and a request to mark connected becomes false while
     * BluetoothHelper reports isEnabled5 false.
     */
    public void setConnected(boolean connected) {
        if (this.connected != connected) {
            retryCount = 0;
        }
        this.connected = connected;
        if (connected && !BluetoothHelper.getInstance().isEnabled5()) {
            this.connected = false;
        }
    }

    /**
     * Synchronized so concurrent calls resolve the device once. It does nothing after the app is
     * stopped or while a device is already held, so disconnect must clear device before a new
     * lookup happens.
     */
    public final synchronized void findDevice() {

        if (ApplicationMC.stopped) return;
        if (device != null) return;

        UserPreferences prefs = UserPreferences.getInstance(context);

        try {
            device = BluetoothHelper.getInstance().getRemoteDevice2(prefs.getHeartRateDeviceAddress());
        } catch (Exception e2) {
            device = null;
            e2.printStackTrace();
        }
        if (device == null) return;
        connect();
    }

    /**
     * close and the clearing of device run asynchronously, in that order, so a later findDevice
     * can resolve the address again.
     */
    public void disconnect() {
        AppUtils.runAsync(context, new Runnable() {
            @Override
            public void run() {
                close();
                device = null;
            }
        });
    }

    /**
     * Schedules findDevice, which connects only when no device is held.
     */
    public void stopConnecting() {
        AppUtils.runAsync(context, new Runnable() {
            @Override
            public void run() {
                findDevice();
            }
        });
    }

    /**
     * Returns true once connectGatt has been called, not once connected. With no device it starts
     * findDevice, which calls back into connect if the address resolves, and returns false.
     */
    public boolean connect() {

        if (UserPreferences.getInstance(context) == null) {
            return false;
        }
        if (device == null) {
            findDevice();
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // autoConnect true lets the stack reconnect by itself. API 26 and up asks for LE
            // transport with the 1M or 2M PHY, API 23 to 25 asks for LE transport only, and older
            // releases use the default transport.
            gatt = device.connectGatt(context, true, createCallback(), BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_2M_MASK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, true, createCallback(), BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, true, createCallback());
        }
        return true;
    }

    /**
     * The reference is cleared even when close throws, so connect never reuses a closed gatt.
     */
    public final void close() {
        if (gatt != null) {
            try {
                gatt.close();
                gatt = null;
            } catch (Exception e) {
                gatt = null;
            }
        }
        setConnected(false);
    }

    /**
     * Turns on local delivery, writes ENABLE_NOTIFICATION_VALUE to the client configuration
     * descriptor and waits up to 6 s for onDescriptorWrite. It returns true after that wait
     * whether it ended by countdown or by timeout, and false when the descriptor is missing.
     */
    public boolean enableNotification(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) return false;
        if (gatt == null) return false;
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BluetoothUuids.clientConfigUuid);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            latch = new CountDownLatch(1);
            gatt.writeDescriptor(descriptor);
            try {
                latch.await(6, TimeUnit.SECONDS);
                return true;
            } catch (Exception ie) {

            }
        }
        return false;
    }


    public boolean enableNotificationFor(UUID uuid) {
        return enableNotification(findCharacteristic(uuid));
    }

    /**
     * Scans every discovered service and returns the first characteristic with the UUID; it
     * returns null when not connected or when no services are listed.
     */
    public BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
        if (!connected) return null;
        List<BluetoothGattService> matchingService;
        matchingService = gatt.getServices();
        if (matchingService == null) {
            return null;
        }
        for (BluetoothGattService service : matchingService) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (characteristic.getUuid().equals(uuid)) {
                    return characteristic;
                }
            }
        }
        return null;
    }


    /**
     * Marks any previous callback paused before replacing it; the new one is both stored in
     * callback and returned.
     */
    public final GattCallbackBase createCallback() {
        if (callback != null) {
            callback.setPaused(true);
        }
        return callback = new GattCallbackBase(context, true) {
            @Override
            public void onConnectionChanged(BluetoothGatt gatt, int status, int newState) {

                lastEventTime = 0;
                // While the helper reports Bluetooth off, a connected report is handled as a
                // disconnect.
                if (!BluetoothHelper.getInstance().isEnabled5()) {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        newState = BluetoothProfile.STATE_DISCONNECTED;
                    }
                }
                try {
                    if (newState != BluetoothProfile.STATE_CONNECTED) {
                        if (newState == BluetoothProfile.STATE_CONNECTING) {
                            setConnected(false);
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            if (ApplicationMC.stopped) return;
                            UserPreferences.getInstance(GattConnection.this.context);
                            setConnected(false);
                        }
                    } else {
                        if (ApplicationMC.stopped) return;
                        // Service discovery is delayed 600 ms. Below Android N it is max(600,
                        // 1600) = 1600 ms for a bonded device and max(600, 400) = 600 ms
                        // otherwise.
                        int delay = 600;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            delay = Math.max(delay, gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED ? 1600 : 400);
                        }
                        Handler localHandler = new Handler(GattConnection.this.context.getMainLooper());
                        localHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (GattConnection.this.gatt != null) {
                                    // If discovery cannot start, the error is reported and the
                                    // link is marked down instead of waiting for onServicesReady.
                                    if (!GattConnection.this.gatt.discoverServices()) {
                                        AppUtils.notifyBluetoothError();
                                        setConnected(false);
                                    }
                                }
                            }
                        }, delay);
                    }
                    // Stores newState, not the status argument; the early returns taken when the
                    // app is stopped skip this.
                    GattConnection.this.status = newState;
                } catch (Exception ex) {
                    AppUtils.logException(ex, "onConnectionStateChangeUnique");
                }
            }

            @Override
            public void onServicesReady(BluetoothGatt gatt, int status) {

                if (ApplicationMC.stopped) return;
                // Status 0 is GATT_SUCCESS; on any other status nothing changes and heart-rate
                // reading does not start.
                if (status == 0) {
                    setConnected(true);
                    lastEventTime = System.currentTimeMillis();
                    final Handler localHandler = new Handler(GattConnection.this.context.getMainLooper());
                    // Reading starts 1 s after discovery; the steps themselves run on their own
                    // thread.
                    localHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {

                                startHeartRateReading();

                            } catch (Exception e) {
                                AppUtils.logException(e, "HRonServicesDiscoveredUnique - inner");
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                try {

                    // Any notification is taken as proof of a live link.
                    if (!connected) {
                        setConnected(true);
                    }
                    if (heartRateUuid.equals(characteristic.getUuid())) {
                        // Offset 1 skips the first byte: bytes {0x00, 0x48} read as UINT8 give 72.
                        // The format is chosen as in broadcastBatteryLevel.
                        int value = characteristic.getIntValue((characteristic.getProperties() & 1) != 0 ? 18 : 17, 1);
                        // The source type is 4 by default and 5 when preferences say heart rate
                        // comes over GATT; it goes to the controller with the reading time.
                        int sourceType = 4;

                        if (UserPreferences.getInstance(GattConnection.this.context).isHeartRateGatt()) {
                            sourceType = 5;
                        }

                        retryCount = value;
                        controller.onHeartRateReceived(value, System.currentTimeMillis(), sourceType);
                    } else {
                        // Other characteristics are wrapped at once and queued, so the callback
                        // thread does not wait on onEvent.
                        final GattValue event = new GattValue(characteristic);
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                GattConnection.this.onEvent(event);
                            }
                        });

                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                // A rejected characteristic returns before the latch is released, leaving
                // readCharacteristic2 to its 4 s timeout.
                if (!shouldHandleCharacteristic(characteristic)) {
                    return;
                }
                byte[] data = characteristic.getValue();
                try {
                    // The countdown comes first, so the waiting reader is released even if
                    // broadcasting throws.
                    if (latch != null) {
                        latch.countDown();
                    }

                    if (data != null && data.length > 0) {
                        broadcastBatteryLevel(characteristic);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                try {
                    if (latch != null && (latch.getCount() > 0)) {
                        latch.countDown();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                if (!shouldHandleDescriptor(descriptor, status)) {
                    return;
                }
                if (descriptor != null && descriptor.getCharacteristic() != null) {
                    BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                }
                // Releases the wait in enableNotification; a descriptor rejected above leaves that
                // wait to time out.
                if (latch != null) {
                    latch.countDown();
                }
            }
        };
    }

    /**
     * Returns retryCount as last set: 0 after a connection change, or the latest heart-rate value.
     */
    public int getRetryCount() {
        return retryCount;
    }


    /**
     * Runs on a new thread because both steps block on the latch. They run in sequence, so the
     * battery read finishes or times out before the notification setup replaces latch.
     */
    public final void startHeartRateReading() {
        Runnable theRunnable = new Runnable() {
            @Override
            public void run() {
                readBatteryLevel();
                enableNotificationFor(heartRateUuid);
            }
        };

        Thread newThread = new Thread(theRunnable);
        newThread.start();
    }

    public boolean isConnected() {
        return connected;
    }

    public final void onEvent(GattValue event) {

    }
}
