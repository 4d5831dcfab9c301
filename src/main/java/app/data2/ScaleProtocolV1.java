/*
 * Binds the shared scale protocol to header byte 0xf7, so withHeaderBits produces command bytes
 * such as 0xf6 and 0xf9, and supplies the device name. Everything else, including the queues and
 * reply parsing, comes from BaseScaleProtocol.
 */
package app.data2;

import android.content.Context;

import app.tables16.BaseBleDevice.BleListener;

public class ScaleProtocolV1 extends BaseScaleProtocol {

    public ScaleProtocolV1(Context context, BleListener scaleListener) {
        super(context, (byte) 0xf7, scaleListener);

    }

    /**
     * Builds its name at call time from sixteen bytes; each is the low eight bits of a constant
     * shifted right, and the bytes are decoded with the platform default charset.
     */
    public static String deviceName() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1770867741;
                byte[] bytes = {
                        (byte)(1003030553 >>> 10),
                        (byte)(-2120574164 >>> 3),
                        (byte)(-2024314584 >>> 20),
                        (byte)(1072579113 >>> 13),
                        (byte)(-901723207 >>> 9),
                        (byte)(-1907092559 >>> 21),
                        (byte)(-2010796827 >>> 22),
                        (byte)(-735457278 >>> 20),
                        (byte)(595052738 >>> 5),
                        (byte)(-910341869 >>> 19),
                        (byte)(1093427560 >>> 9),
                        (byte)(1291083975 >>> 9),
                        (byte)(-248521705 >>> 16),
                        (byte)(674587761 >>> 1),
                        (byte)(161374231 >>> 9),
                        (byte)(1770867741 >>> 6),
                };
                return new String(bytes);
            }
        }.toString();
    }

    /**
     * Returns the same string as the static deviceName, so instance and static lookups agree.
     */
    @Override
    public String getDeviceName() {
        return deviceName();
    }
}
