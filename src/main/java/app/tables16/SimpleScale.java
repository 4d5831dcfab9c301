/*
 * Drives a scale whose commands all use 0xFFF0 as the service UUID. Notifications on 0xFFF2 go to
 * handleData, and others go to the base class. Setup writes to 0xFFF4 and then 0xFFF2, after which
 * finishSetup is called, and clearSetup unsubscribes from 0xFFF2. The clock-format preference plus
 * one is written to 0xFFF3. The profile-name command goes to 0xFFF6 only when the device exposes
 * that characteristic. Unlike the other scales here, it keeps the base parseWeight unchanged.
 */
package app.tables16;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.UUID;

import wg.CommandBuilder;
import app.data2.BluetoothUuids;

public class SimpleScale extends BaseScaleDevice {
    public static final UUID uuidA = BluetoothUuids.shortToUuid(0xFFF0);
    public static final UUID uuidB = BluetoothUuids.shortToUuid(0xFFF1);
    public static final UUID uuidC = BluetoothUuids.shortToUuid(0xFFF2);
    public static final UUID uuidD = BluetoothUuids.shortToUuid(0xFFF3);
    public static final UUID uuidE = BluetoothUuids.shortToUuid(0xFFF4);
    public static final UUID uuidF = BluetoothUuids.shortToUuid(0xFFF5);
    public static final UUID uuidG = BluetoothUuids.shortToUuid(0xFFF6);

    public SimpleScale(Context context, BaseBleDevice.BleListener bleListener) {
        super(context, bleListener);
    }

    /**
     * Returns a fixed display name built from a byte array on each call. DeviceFactory lists it at
     * position 15, which toCode maps to type 16.
     */
    public static String getModelName() {
        return new Object() {
            public int state;

            @Override
            public String toString() {
                state = 1175460342;

                byte[] bytes = {(byte) (571887447 >>> 19), (byte) (325084511 >>> 8), (byte) (1882891713 >>> 15), (byte) (-922193397 >>> 8), (byte) (1885703793 >>> 16), (byte) (59807374 >>> 19), (byte) (832391196 >>> 6), (byte) (1969963621 >>> 8), (byte) (158848652 >>> 1), (byte) (908350852 >>> 24), (byte) (205400839 >>> 22), (byte) (-1329540944 >>> 18), (byte) (1391958244 >>> 20), (byte) (-935670258 >>> 6), (byte) (2030843354 >>> 8), (byte) (1175460342 >>> 21)};

                return new String(bytes);
            }

        }.toString();
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] bytes) {
        // Only uuidC packets are parsed here, and other UUIDs go to the base class.
        if (uuid.equals(uuidC)) {
            handleData(bytes);
            return;
        }
        super.onDataReceived(uuid, bytes);
    }

    @Override
    public int getDeviceType() {
        return 8;
    }

    @Override
    public void sendSetupA() {
        CommandBuilder builder = new CommandBuilder(new byte[]{0});
        builder.appendFieldWithPad(0, 17, 0);
        // Same bytes as BasicScale.sendSetupA, but addressed under uuidA rather than service
        // 0xFFFF.
        writeCommand(uuidA, uuidE, builder.build());
    }

    @Override
    public synchronized void sendSetupB() {
        CommandBuilder builder = new CommandBuilder();
        builder.appendField(0, 17);
        writeCommand(uuidA, uuidC, builder.build());
        // finishSetup runs only once this write has been issued. The synchronized modifier keeps
        // concurrent setup calls from interleaving.
        finishSetup();
    }

    @Override
    public void clearSetup() {
        unsubscribe(uuidA, uuidC);
    }

    @Override
    public void sendWeightGoal() {
        int clockFormat = UserPreferences.getInstance(this.context).getClockFormat();
        CommandBuilder builder = new CommandBuilder(new byte[]{0});
        // The clock format is shifted up by one, so 0 is sent as 1.
        builder.appendFieldWithPad(clockFormat + 1, 17, 0);
        writeCommand(uuidA, uuidD, builder.build());
    }

    @Override
    public String getName() {
        return getModelName();
    }

    @Override
    public void sendProfileName() {
        // Only some models expose this characteristic
        if (hasCharacteristic(uuidA, uuidG)) {
            // When hasCharacteristic reports false, the method returns without writing anything.
            CommandBuilder builder = new CommandBuilder();
            builder.appendBytes(toBytes(""));
            writeCommand(uuidA, uuidG, builder.build());
        }
    }
}
