/*
 * Drives a scale over service 0xFFFF that listens on characteristic 0x1. Packets there go to
 * handleData unless they are null, empty or start with byte 17, and other UUIDs go to the base
 * class. Setup writes a zero field to 0x6 and then to 0x1, but unlike BasicScale it never calls
 * finishSetup itself. The clock-format preference plus one goes to 0x4, and offset commands are
 * written to 0x1 before the base class handles them. sendProfileName sends nothing. parseWeight
 * turns the metric into a percentage of body weight.
 */
package app.tables16;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Weight;

import java.util.UUID;

import wg.CommandBuilder;
import app.data2.BluetoothUuids;

public class CompactScale extends BaseScaleDevice {
    public static final UUID serviceUuid = BluetoothUuids.shortToUuid(0xffff);
    public static final UUID uuidZero = BluetoothUuids.shortToUuid(0x0);
    public static final UUID uuidOne = BluetoothUuids.shortToUuid(0x1);
    public static final UUID uuidFour = BluetoothUuids.shortToUuid(0x4);
    public static final UUID uuidEleven = BluetoothUuids.shortToUuid(0xb);
    public static final UUID uuidSix = BluetoothUuids.shortToUuid(0x6);

    public CompactScale(Context context, BaseBleDevice.BleListener bleListener) {
        super(context, bleListener);
    }

    /**
     * Returns a fixed display name built from a byte array on each call. It is the last entry in
     * DeviceFactory.getDescriptions (position 16, type 17).
     */
    public static String getModelName() {
        return new Object() {public int state;


            @Override
            public String toString() {

                this.state = 1604231992;
                byte[] bytes = new byte[32];
                bytes[0] = (byte) (889772093 >>> 18);
                bytes[1] = (byte) (1322866376 >>> 14);
                bytes[2] = (byte) (-590122066 >>> 3);
                bytes[3] = (byte) (-1188303434 >>> 23);
                bytes[4] = (byte) (-59814744 >>> 5);
                bytes[5] = (byte) (-317777461 >>> 2);
                bytes[6] = (byte) (-1838382432 >>> 10);
                bytes[7] = (byte) (-1925613875 >>> 16);
                bytes[8] = (byte) (-1331753909 >>> 6);
                bytes[9] = (byte) (-872518902 >>> 9);
                bytes[10] = (byte) (1912734743 >>> 20);
                bytes[11] = (byte) (1716043561 >>> 10);
                bytes[12] = (byte) (-646381059 >>> 11);
                bytes[13] = (byte) (707815079 >>> 1);
                bytes[14] = (byte) (821508334 >>> 23);
                bytes[15] = (byte) (-1955633425 >>> 4);
                bytes[16] = (byte) (460757388 >>> 12);
                bytes[17] = (byte) (-876993578 >>> 15);
                bytes[18] = (byte) (1482979483 >>> 22);
                bytes[19] = (byte) (-1527300907 >>> 12);
                bytes[20] = (byte) (-502917640 >>> 20);
                bytes[21] = (byte) (-1045523139 >>> 4);
                bytes[22] = (byte) (350223625 >>> 2);
                bytes[23] = (byte) (1834112105 >>> 4);
                bytes[24] = (byte) (1179057909 >>> 13);
                bytes[25] = (byte) (1363777510 >>> 11);
                bytes[26] = (byte) (-400583490 >>> 2);
                bytes[27] = (byte) (699648072 >>> 23);
                bytes[28] = (byte) (1115664941 >>> 24);
                bytes[29] = (byte) (-1236887781 >>> 16);
                bytes[30] = (byte) (1699754870 >>> 4);
                bytes[31] = (byte) (1604231992 >>> 4);
                return new String(bytes);
            }

        }.toString();
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] bytes) {
        if (uuid.equals(uuidOne)) {
            // Packets starting with 17 are skipped
            if (bytes != null && bytes.length > 0 && bytes[0] != 17) {
                handleData(bytes);
                return;
            }
            // Null, empty and skipped packets also end here, so uuidOne traffic never falls
            // through to super.onDataReceived.
            return;
        }
        super.onDataReceived(uuid, bytes);
    }

    @Override
    public Weight parseWeight(byte[] bytes) {
        Weight w = super.parseWeight(bytes);
        float weightKg = w.getKilogramsFloat();
        // Uses the previous weight when the current one is zero. With no usable weight the metric
        // stays as parsed, avoiding a division by zero.
        if (weightKg == 0.0f && previousWeight != null) {
            weightKg = previousWeight.getKilogramsFloat();
        }
        // Express the metric as a percentage of body weight, rounded to two decimals
        if (weightKg != 0.0f) {
            // Example: a metric of 12.5 at 50 kg gives 0.25, times 10000 is 2500, and 2500 / 100
            // is 25.0.
            float value = (Math.round((w.getMetrics().getValue() / weightKg) * 10000.0f)) / 100.0f;
            w.getMetrics().setValue(value);
        }
        return w;
    }

    @Override
    public int getDeviceType() {
        return 8;
    }

    @Override
    public synchronized void sendSetupA() {
        CommandBuilder builder = new CommandBuilder();
        builder.appendField(0, 17);
        // Addresses the first setup command to characteristic 0x6, not the 0x1 notification
        // channel.
        writeCommand(serviceUuid, uuidSix, builder.build());
    }

    @Override
    public synchronized void sendSetupB() {
        CommandBuilder builder = new CommandBuilder();
        builder.appendField(0, 17);
        // Unlike BasicScale and SimpleScale, no finishSetup call follows this write.
        writeCommand(serviceUuid, uuidOne, builder.build());
    }

    /**
     * Empty override: the base class's profile-name behaviour is never invoked for this model.
     */
    @Override
    public void sendProfileName() {
    }

    @Override
    public void clearSetup() {
        // Unsubscribes from uuidOne, the only characteristic onDataReceived handles here.
        unsubscribe(serviceUuid, uuidOne);
    }

    @Override
    public void sendWeightGoal() {
        CommandBuilder builder = new CommandBuilder();
        // The stored clock format is shifted up by one before the write, so 0 is sent as 1.
        builder.appendField(UserPreferences.getInstance(this.context).getClockFormat() + 1, 17);
        writeCommand(serviceUuid, uuidFour, builder.build());
    }

    @Override
    public String getName() {
        return getModelName();
    }

    @Override
    public void sendOffsetCommand(int i, int value) {
        CommandBuilder builder = new CommandBuilder();
        // The value is shifted by 16 before the write, so value 3 goes out as 19. The base
        // handling runs only after this write is issued.
        builder.appendField(value + 16, 17);
        writeCommand(serviceUuid, uuidOne, builder.build());
        super.sendOffsetCommand(i, value);
    }
}
