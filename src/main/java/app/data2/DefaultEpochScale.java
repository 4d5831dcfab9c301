/*
 * Configures BaseWeightScale with the epoch shift turned off and names the device with a string
 * assembled at runtime from shifted constants.
 */
package app.data2;

import android.content.Context;

import app.tables16.BaseBleDevice;

/**
 * Scale whose timestamps count from 1970.
 */
public class DefaultEpochScale extends BaseWeightScale {
    /**
     * Passing false leaves received seconds and the clock written at start unchanged.
     */
    public DefaultEpochScale(Context context, BaseBleDevice.BleListener listener) {
        super(context, false, listener);
    }

    /**
     * Assembles the label string from shifted constants.
     *
     * @return the label
     */
    public static String decodeDefaultTag() {

        final String obj = new Object() {
            public int seed;

            public String toString() {
                seed = 201611021;
                // Each of the 21 bytes is the low eight bits of an int after an unsigned right
                // shift, and the array is decoded with the platform default charset.
                byte[] bytes = new byte[21];
                bytes[0] = (byte) (480674232 >>> 15);
                bytes[1] = (byte) (854772753 >>> 23);
                bytes[2] = (byte) (1422504112 >>> 17);
                bytes[3] = (byte) (-315662676 >>> 21);
                bytes[4] = (byte) (57933317 >>> 16);
                bytes[5] = (byte) (1567745567 >>> 4);
                bytes[6] = (byte) (1131672682 >>> 19);
                bytes[7] = (byte) (-696831611 >>> 2);
                bytes[8] = (byte) (-1707997818 >>> 12);
                bytes[9] = (byte) (1107775675 >>> 24);
                bytes[10] = (byte) (132815643 >>> 11);
                bytes[11] = (byte) (877312466 >>> 24);
                bytes[12] = (byte) (-442865559 >>> 9);
                bytes[13] = (byte) (-1499712621 >>> 21);
                bytes[14] = (byte) (1060200916 >>> 11);
                bytes[15] = (byte) (-939345189 >>> 22);
                bytes[16] = (byte) (11974788 >>> 1);
                bytes[17] = (byte) (2018764440 >>> 16);
                bytes[18] = (byte) (-2061446708 >>> 10);
                bytes[19] = (byte) (-578053621 >>> 7);
                bytes[20] = (byte) (201611021 >>> 22);

                return new String(bytes);
            }
        }.toString();

        return obj;
    }

    @Override
    public String getDeviceName() {
        // The name string is rebuilt from the constants on every call rather than cached.
        return decodeDefaultTag();
    }
}
