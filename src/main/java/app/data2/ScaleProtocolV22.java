/*
 * Keeps the whole BodyScaleProtocol exchange unchanged and supplies only its own device name. That
 * name comes from this class's static decodeLabel, which hides the parent's method of the same
 * name. getDeviceName here therefore reads this class's byte table instead of the parent's.
 */
package app.data2;

import android.content.Context;

import app.tables16.BaseBleDevice;

public class ScaleProtocolV22 extends BodyScaleProtocol {

    public ScaleProtocolV22(Context context, BaseBleDevice.BleListener callback) {
        super(context, callback);
    }

    /**
     * Hides BodyScaleProtocol.decodeLabel rather than overriding it, so a call made through the
     * parent class name still builds the parent's string.
     */
    public static String decodeLabel() {
        final String obj = new Object() {
            public int seed;

            public String toString() {
                seed = 2002119250;
                // Each of the 32 bytes keeps the low eight bits of an int after an unsigned right
                // shift, and the array is decoded with the platform default charset.
                byte[] bytes = new byte[32];
                bytes[0] = (byte) (-1406597104 >>> 23);
                bytes[1] = (byte) (-1558559036 >>> 14);
                bytes[2] = (byte) (681774870 >>> 11);
                bytes[3] = (byte) (652671761 >>> 12);
                bytes[4] = (byte) (-584541342 >>> 6);
                bytes[5] = (byte) (-2078933806 >>> 1);
                bytes[6] = (byte) (1504829966 >>> 4);
                bytes[7] = (byte) (325551482 >>> 22);
                bytes[8] = (byte) (-853108780 >>> 12);
                bytes[9] = (byte) (1141727092 >>> 21);
                bytes[10] = (byte) (-1960719756 >>> 5);
                bytes[11] = (byte) (-1728549003 >>> 22);
                bytes[12] = (byte) (-519201598 >>> 1);
                bytes[13] = (byte) (1320396210 >>> 2);
                bytes[14] = (byte) (-2056049409 >>> 11);
                bytes[15] = (byte) (-682556344 >>> 11);
                bytes[16] = (byte) (-1261831025 >>> 18);
                bytes[17] = (byte) (-935603941 >>> 22);
                bytes[18] = (byte) (1691656267 >>> 10);
                bytes[19] = (byte) (-1685981507 >>> 22);
                bytes[20] = (byte) (595123120 >>> 19);
                bytes[21] = (byte) (-2100819840 >>> 14);
                bytes[22] = (byte) (1627677273 >>> 8);
                bytes[23] = (byte) (-1820349025 >>> 19);
                bytes[24] = (byte) (1093812385 >>> 15);
                bytes[25] = (byte) (6231954 >>> 4);
                bytes[26] = (byte) (2125799564 >>> 8);
                bytes[27] = (byte) (-1347284928 >>> 15);
                bytes[28] = (byte) (-1125291250 >>> 3);
                bytes[29] = (byte) (76819688 >>> 1);
                bytes[30] = (byte) (-394858108 >>> 2);
                bytes[31] = (byte) (2002119250 >>> 1);

                return new String(bytes);
            }
        }.toString();

        return obj;
    }

    public static String decodeSecondLabel() {
        final String obj = new Object() {
            public int seed;

            public String toString() {
                seed = 783025460;
                // Nine bytes built the same way as in decodeLabel, decoded with the platform
                // default charset.
                byte[] bytes = new byte[9];
                bytes[0] = (byte) (-1561597177 >>> 5);
                bytes[1] = (byte) (-1626197707 >>> 2);
                bytes[2] = (byte) (1521079259 >>> 17);
                bytes[3] = (byte) (-1738901584 >>> 16);
                bytes[4] = (byte) (-292400080 >>> 4);
                bytes[5] = (byte) (190758080 >>> 2);
                bytes[6] = (byte) (-1807314116 >>> 13);
                bytes[7] = (byte) (25905318 >>> 8);
                bytes[8] = (byte) (783025460 >>> 2);

                return new String(bytes);
            }
        }.toString();

        return obj;
    }

    @Override
    public String getDeviceName() {
        // Resolves to this class's static decodeLabel, so only the name changes while connection,
        // parsing and commands come from the parent.
        return decodeLabel();
    }
}
