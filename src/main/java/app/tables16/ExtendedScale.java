/*
 * Drives a scale over service 0xFFFF that handles notifications on characteristic 0x1 and passes
 * other UUIDs to the base class. Setup writes a zero field to 0x6 and then to 0x1 without calling
 * finishSetup. The clock-format preference plus one is written to 0x4, and the profile-name
 * command goes to 0x2. onInitialized first writes a preference-derived value to 0x3 and then runs
 * the base initialization. parseWeight rewrites the metric as a percentage of body weight. The
 * device type is 10, not the 8 used by the other scales here.
 */
package app.tables16;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Weight;

import java.util.UUID;

import wg.CommandBuilder;
import app.data2.BluetoothUuids;

public class ExtendedScale extends BaseScaleDevice {
    public static final UUID serviceUuid = BluetoothUuids.shortToUuid(0xffff);
    public static final UUID altServiceUuid = BluetoothUuids.shortToUuid(0xFFC0);
    public static final UUID uuidZero = BluetoothUuids.shortToUuid(0x0);
    public static final UUID uuidOne = BluetoothUuids.shortToUuid(0x1);
    public static final UUID uuidTwo = BluetoothUuids.shortToUuid(0x2);
    public static final UUID uuidThree = BluetoothUuids.shortToUuid(0x3);
    public static final UUID uuidFour = BluetoothUuids.shortToUuid(0x4);
    public static final UUID uuidEleven = BluetoothUuids.shortToUuid(0xb);
    public static final UUID uuidFive = BluetoothUuids.shortToUuid(0x5);
    public static final UUID uuidSix = BluetoothUuids.shortToUuid(0x6);
    public static final UUID uuidSeven = BluetoothUuids.shortToUuid(0x7);
    public static final UUID uuidEight = BluetoothUuids.shortToUuid(0x8);
    /**
     * Refers to the same UUID as uuidEight. Static fields initialize in declaration order, so
     * uuidEight is already set when this line runs.
     */
    public static final UUID uuidEightAlias = ExtendedScale.uuidEight;
    public static final UUID uuidNine = BluetoothUuids.shortToUuid(0x9);
    public static final UUID uuidTen = BluetoothUuids.shortToUuid(0xA);
    public static final UUID uuidFFC1 = BluetoothUuids.shortToUuid(0xFFC1);
    public static final UUID uuidFFC2 = BluetoothUuids.shortToUuid(0xFFC2);


    public ExtendedScale(Context context, BaseBleDevice.BleListener bleListener) {
        super(context, bleListener);
    }

    /**
     * Returns a fixed display name decoded from a byte array on each call. DeviceFactory lists it
     * at position 13, which toCode maps to type 14.
     */
    public static String getModelName() {
        return new Object() {public int state;


    @Override
    public String toString() {
        this.state = 1393328320;

        byte[] bytes = {(byte) (-901031292 >>> 1), (byte) (-1934052880 >>> 21), (byte) (-1146587459 >>> 19), (byte) (1922727743 >>> 24), (byte) (-646102022 >>> 22), (byte) (-767995849 >>> 15), (byte) (1644793269 >>> 20), (byte) (1084008535 >>> 5), (byte) (-1686300092 >>> 10), (byte) (-969731314 >>> 21), (byte) (-1920196390 >>> 14), (byte) (-1923033950 >>> 10), (byte) (749246344 >>> 7), (byte) (-1617676461 >>> 8), (byte) (-1532874105 >>> 8), (byte) (1393328320 >>> 20)};

        return new String(bytes);
    }

}.toString();
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] bytes) {
        // uuidOne packets are parsed here and returned early, and everything else goes to the base
        // class.
        if (uuid.equals(uuidOne)) {
            handleData(bytes);
            return;

        }
        super.onDataReceived(uuid, bytes);
    }

    @Override
    public Weight parseWeight(byte[] bytes) {
        Weight w = super.parseWeight(bytes);
        float weightKg = w.getKilogramsFloat();
        // Falls back to the previous weight when this reading is zero. If no nonzero weight is
        // available, the metric is left as parsed.
        if (weightKg == 0.0f && previousWeight != null) {
            weightKg = previousWeight.getKilogramsFloat();

        }
        // Express the metric as a percentage of body weight, rounded to two decimals
        if (weightKg != 0.0f) {
            // Math.round returns an int, which is cast to float before dividing. Example: a metric
            // of 9.87 at 65 kg gives 0.151846, times 10000 is 1518.46, rounded to 1518, divided by
            // 100 is 15.18.
            float value = (float) Math.round((w.getMetrics().getValue() / weightKg) * 10000.0f) / 100.0f;
            w.getMetrics().setValue(value);
        }
        return w;
    }

    @Override
    public int getDeviceType() {
        return 10;
    }

    @Override
    public void sendSetupA() {
        CommandBuilder builder = new CommandBuilder();
        builder.appendField(0, 17);
        writeCommand(serviceUuid, uuidSix, builder.build());
    }

    @Override
    public void sendSetupB() {
        CommandBuilder builder = new CommandBuilder();
        builder.appendField(0, 17);
        // As in CompactScale, no finishSetup call follows this write.
        writeCommand(serviceUuid, uuidOne, builder.build());
    }

    @Override
    public void clearSetup() {
        // Unsubscribes from uuidOne, the channel onDataReceived listens on.
        unsubscribe(serviceUuid, uuidOne);
    }

    @Override
    public void sendWeightGoal() {
        CommandBuilder builder = new CommandBuilder();
        // The clock format is offset by one before sending, so 0 becomes 1.
        builder.appendField(UserPreferences.getInstance(this.context).getClockFormat() + 1, 17);
        writeCommand(serviceUuid, uuidFour, builder.build());
    }

    @Override
    public String getName() {
        return getModelName();
    }

    @Override
    public void sendProfileName() {
        CommandBuilder builder = new CommandBuilder();
        // Unlike CompactScale, this model does send a profile-name command. The bytes from toBytes
        // are written to uuidTwo.
        builder.appendBytes(toBytes(""));
        writeCommand(serviceUuid, uuidTwo, builder.build());
    }

    @Override
    public void onInitialized() {
        // sendHeight is issued before super.onInitialized, so the 0x3 write is queued ahead of
        // anything the base initialization sends.
        sendHeight();
        super.onInitialized();
    }

    public void sendHeight() {
        CommandBuilder builder = new CommandBuilder();
        // The cast truncates the preference value, so 72.9 is sent as 72. The field is appended
        // with 18 as its second argument, where the other commands use 17.
        builder.appendField((int) UserPreferences.getInstance(this.context).getWeightInUnit(), 18);
        writeCommand(serviceUuid, uuidThree, builder.build());
    }
}
