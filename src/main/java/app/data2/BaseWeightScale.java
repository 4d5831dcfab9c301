/*
 * Drives a Bluetooth LE scale that reports weight and body composition on two notify
 * characteristics. The init queue turns on notifications, and the start queue writes the phone
 * clock to the time characteristic and then posts a connected message through the listener. A
 * measurement packet replaces lastWeight with a fresh Weight that carries kilograms and a
 * timestamp. A later body-composition packet fills that same object's metrics and hands it to
 * addWeight, so a measurement has to arrive before its body packet for the two to be stored
 * together.
 */
package app.data2;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.Weight;

import app.lookup3.GattValue;

import app.plugin.AppUtils;

import app.tables16.BaseBleDevice;

import java.util.Date;
import java.util.UUID;

public abstract class BaseWeightScale extends BaseBleDevice {
    public final UUID serviceUuid = BleUuids.shortUuid("78b2");
    public final UUID measureUuid = BleUuids.shortUuid("8a21");
    public final UUID bodyUuid = BleUuids.shortUuid("8a22");

    public final UUID timeUuid = BleUuids.shortUuid("8a81");
    public final UUID commandUuid = BleUuids.shortUuid("8a82");
    /**
     * Set once by the subclass constructor; it shifts both received timestamps and the clock value
     * written at start by the same offset.
     */
    public final boolean useLegacyEpoch;
    /**
     * Shared by the two parsers: each measurement packet rebuilds it, and each body packet fills
     * it in and then stores it.
     */
    public Weight lastWeight;

    public BaseWeightScale(Context context, boolean legacyEpoch, BaseBleDevice.BleListener callback) {
        super(context, callback);
        useLegacyEpoch = legacyEpoch;
        lastWeight = new Weight();
    }

    @Override
    public void buildInitQueue() {
        this.initQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(bodyUuid);
            }
        });

        this.initQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(measureUuid);
            }
        });

        this.initQueue.add(new CommandTask() {
            @Override
            public void run() {
                enableNotification(commandUuid);
            }
        });
    }

    @Override
    public void onDataReceived(BluetoothGatt gatt, GattValue se) {
        final byte[] value = se.getValue();
        // Empty packets are dropped before any UUID check; packets from characteristics other than
        // the two handled below fall through and are ignored.
        if (value.length == 0) {
            return;
        }
        final UUID uuid = se.getUuid();
        if (uuid.equals(measureUuid)) {
            parseWeightMeasurement(value);
            return;
        }

        if (uuid.equals(bodyUuid)) {
            parseBodyComposition(value);

            // Body metrics are stored only together with a positive weight, which a preceding
            // measurement packet sets.
            if (lastWeight.getKilograms() > 0) {
                this.addWeight(lastWeight, true);
            }
            return;
        }
    }

    public final float readTenthsValue(byte[] data, int offset) {
        // Keeps only the low 12 bits and divides by ten, so the top four bits never affect the
        // result: a raw 0x81F4 masks to 0x1F4 = 500, which yields 50.0.
        int s = (AppUtils.readUInt16(data, offset) & 0xfff);
        return (float) (s / 10.0f);
    }

    public final void parseBodyComposition(byte[] bodyComposition) {
        BodyComposition bodyType = lastWeight.getMetrics();
        bodyType.setBodyFat(readTenthsValue(bodyComposition, 8));
        bodyType.setBodyWater(readTenthsValue(bodyComposition, 10));
        bodyType.setBodyMuscle(readTenthsValue(bodyComposition, 12));
        bodyType.setBodyMass(readTenthsValue(bodyComposition, 14));
    }

    public final void parseWeightMeasurement(final byte[] weightMeasurement) {
        // Bytes 1-2 hold hundredths of a kilogram, so 7250 gives 72.5 kg; bytes 5-8 hold whole
        // seconds.
        final float kg = AppUtils.readUInt16(weightMeasurement, 1) / 100.0f;
        long seconds = AppUtils.readUInt32(weightMeasurement, 5);
        // If the device use EPOCH 2010 instead of 1970 > add the difference
        if (useLegacyEpoch) {
            seconds += 1262304000;
        }
        lastWeight = new Weight();
        // Weight time is in milliseconds, so the seconds are multiplied by 1000.
        lastWeight.setTime(seconds * 1000);
        lastWeight.setKilograms(kg);
    }

    @Override
    public void buildStartQueue() {
        this.startQueue.add(new CommandTask() {
            @Override
            public void run() {
                final long now1 = new Date().getTime() / 1000;
                // The inverse of the shift in parseWeightMeasurement, so the scale receives
                // seconds counted in its own epoch.
                final long now = isLegacyEpoch() ? now1 - 1262304000 : now1;
                final byte[] numbers = AppUtils.longToBytes(now);
                // The time packet is a leading 2 followed by the first four bytes that longToBytes
                // produced for the seconds value.
                final byte[] bytes = new byte[]{2, numbers[0], numbers[1], numbers[2], numbers[3]};
                writeTime(getTimeUuid(), bytes);
            }
        });

        this.startQueue.add(new CommandTask() {
            @Override
            public boolean execute() {
                callbackOf().onMessage(contextOf().getString(R.string.weight_miscale_connected_message));
                return false;
            }
        });
    }

    @Override
    public void buildEndQueue() {

    }

    private boolean isLegacyEpoch() {
        return useLegacyEpoch;
    }

    private UUID getTimeUuid() {
        return timeUuid;
    }

    private Context contextOf() {
        return context;
    }

    private BaseBleDevice.BleListener callbackOf() {
        return listener;
    }

    private void writeTime(UUID timeCharacteristicUuid, byte[] bytes) {
        writeCharacteristic(timeCharacteristicUuid, bytes);
    }
}
