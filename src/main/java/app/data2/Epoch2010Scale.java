/*
 * Configures BaseWeightScale with the epoch shift turned on and names the device with a string
 * assembled at runtime from shifted constants.
 */
package app.data2;

import android.content.Context;

import app.tables16.BaseBleDevice;

/**
 * Scale whose timestamps count from 2010 instead of 1970.
 */
public class Epoch2010Scale extends BaseWeightScale {
    public Epoch2010Scale(Context context, BaseBleDevice.BleListener listener) {
        // Passing true adds the epoch offset to each received timestamp and subtracts it from the
        // clock written at start.
        super(context, true, listener);
    }

    /**
     * Assembles the label string from shifted constants.
     *
     * @return the label
     */
    public static String decodeEpochTag() {

        final String obj = new Object() {
            public int seed;

            public String toString() {
                seed = -1796652275;
                // Fourteen bytes, each the low eight bits of a shifted int, decoded with the
                // platform default charset; a new String is built on every call.
                byte[] bytes = new byte[14];
                bytes[0] = (byte) (-180918339 >>> 18);
                bytes[1] = (byte) (-150577708 >>> 12);
                bytes[2] = (byte) (-633977228 >>> 12);
                bytes[3] = (byte) (556876499 >>> 1);
                bytes[4] = (byte) (311020588 >>> 10);
                bytes[5] = (byte) (-1828085181 >>> 19);
                bytes[6] = (byte) (465505046 >>> 22);
                bytes[7] = (byte) (-1330601851 >>> 23);
                bytes[8] = (byte) (1871712037 >>> 15);
                bytes[9] = (byte) (106988970 >>> 9);
                bytes[10] = (byte) (-1623372743 >>> 10);
                bytes[11] = (byte) (-2106992736 >>> 17);
                bytes[12] = (byte) (-960072064 >>> 13);
                bytes[13] = (byte) (-1796652275 >>> 4);

                return new String(bytes);
            }
        }.toString();

        return obj;
    }

    @Override
    public String getDeviceName() {
        return decodeEpochTag();
    }
}
