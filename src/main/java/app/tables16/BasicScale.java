/*
 * Drives one scale model through the base scale device class. Notifications from characteristic
 * 0xFFF1 go to handleData, and every other UUID is passed to the base class unchanged. Setup
 * writes go under service 0xFFFF, first to 0xFFF4 and then to 0xFFF1. The 0xFFF1 write calls
 * finishSetup, and clearSetup unsubscribes from 0xFFF1. parseWeight rewrites the parsed metric as
 * a percentage of body weight. The clock-format preference, offset by one, is written to 0xFFF2.
 */
package app.tables16;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Weight;

import java.util.UUID;

import wg.CommandBuilder;
import app.data2.BluetoothUuids;

public class BasicScale extends BaseScaleDevice {
    public static final UUID serviceUuid = BluetoothUuids.shortToUuid(0xffff);
    public static final UUID uuidA = BluetoothUuids.shortToUuid(0xFFF0);
    public static final UUID uuidB = BluetoothUuids.shortToUuid(0xFFF1);
    public static final UUID uuidC = BluetoothUuids.shortToUuid(0xFFF2);
    public static final UUID uuidE = BluetoothUuids.shortToUuid(0xFFF4);
    public static final UUID uuidF = BluetoothUuids.shortToUuid(0xFFF5);

    public BasicScale(Context context, BaseBleDevice.BleListener bleListener) {
        super(context, bleListener);
    }

    /**
     * Builds the display name from a fixed byte array on every call. DeviceFactory.getDescriptions
     * lists it at position 14, which toCode maps to type 15.
     */
    public static String getModelName() {
        return new Object() {public int state;
        @Override
        public String toString() {
            state = 2052921427;
            byte[] bytes = new byte[12];
            bytes[0] = (byte) (-1732406006 >>> 2);
            bytes[1] = (byte) (1502974981 >>> 18);
            bytes[2] = (byte) (-1032823486 >>> 6);
            bytes[3] = (byte) (1999331643 >>> 20);
            bytes[4] = (byte) (-698571163 >>> 20);
            bytes[5] = (byte) (-1609911405 >>> 3);
            bytes[6] = (byte) (641791172 >>> 17);
            bytes[7] = (byte) (-715546305 >>> 7);
            bytes[8] = (byte) (-163272421 >>> 2);
            bytes[9] = (byte) (1582974626 >>> 5);
            bytes[10] = (byte) (-111543936 >>> 3);
            bytes[11] = (byte) (2052921427 >>> 7);
            return new String(bytes); } }

                .toString();
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] bytes) {
        // Only uuidB packets are parsed here, and the early return keeps them away from the base
        // handler.
        if (uuid.equals(uuidB)) {
            handleData(bytes);
            return;
        }
        super.onDataReceived(uuid, bytes);
    }

    @Override
    public Weight parseWeight(byte[] bytes) {
        Weight w = super.parseWeight(bytes);
        float weightKg = w.getKilogramsFloat();
        // A zero reading falls back to the previous weight, so the percentage can still be
        // computed. If both are zero, or there is no previous weight, the metric is returned
        // unchanged and no division by zero occurs.
        if (weightKg == 0.0f && previousWeight != null) {
            weightKg = previousWeight.getKilogramsFloat();
        }
        // Express the metric as a percentage of body weight, rounded to two decimals
        if (weightKg != 0.0f) {
            // Example: a metric of 15.3 with 70 kg gives 15.3 / 70 = 0.218571, times 10000 is
            // 2185.71, rounded to 2186, divided by 100 is 21.86.
            float value = (Math.round((w.getMetrics().getValue() / weightKg) * 10000.0f)) / 100.0f;
            w.getMetrics().setValue(value);
        }
        return w;
    }

    @Override
    public int getDeviceType() {
        // Reports type 8, the same value SimpleScale and CompactScale return.
        return 8;
    }

    @Override
    public void sendSetupA() {
        // The command starts from one zero byte before the padded zero field.
        // SimpleScale.sendSetupA builds the same bytes but addresses them under service uuidA.
        CommandBuilder builder = new CommandBuilder(new byte[]{0});
        builder.appendFieldWithPad(0, 17, 0);
        writeCommand(serviceUuid, uuidE, builder.build());
    }

    @Override
    public synchronized void sendSetupB() {
        CommandBuilder builder = new CommandBuilder();
        builder.appendField(0, 17);
        writeCommand(serviceUuid, uuidB, builder.build());
        // finishSetup runs only after this write is issued. The synchronized modifier keeps two
        // callers from interleaving the write and the completion step.
        finishSetup();
    }

    @Override
    public void clearSetup() {
        // Unsubscribes from uuidB, the same characteristic onDataReceived listens on.
        unsubscribe(serviceUuid, uuidB);
    }

    @Override
    public void sendWeightGoal() {
        int clockFormat = UserPreferences.getInstance(this.context).getClockFormat();
        CommandBuilder builder = new CommandBuilder(new byte[]{0});
        // The stored clock format is shifted up by one, so a preference of 0 goes out as 1 and 1
        // goes out as 2.
        builder.appendFieldWithPad(clockFormat + 1, 17, 0);
        writeCommand(serviceUuid, uuidC, builder.build());
    }

    @Override
    public String getName() {
        return getModelName();
    }
}
