/*
 * Binds the shared scale protocol to header byte 0xe7, so withHeaderBits produces command bytes
 * such as 0xe6 and 0xe9, and the replies it expects start with 0xe7. It supplies a short device
 * name and a longer variant; each is assembled at call time from byte arrays rather than stored as
 * a literal. All session logic comes from BaseScaleProtocol.
 */
package app.data2;

import android.content.Context;

import app.tables16.BaseBleDevice.BleListener;

public class ScaleProtocolV2 extends BaseScaleProtocol {

    public ScaleProtocolV2(Context context, BleListener scaleListener) {
        super(context, (byte) 0xe7, scaleListener);
    }

    /**
     * Builds its name from twelve bytes; each is the low eight bits of a constant shifted right,
     * decoded with the platform default charset.
     */
    public static String deviceName() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1897640864;
                byte[] bytes = {
                        (byte)(-1903838599 >>> 17),
                        (byte)(-1535746569 >>> 12),
                        (byte)(1270530185 >>> 15),
                        (byte)(-1688670653 >>> 5),
                        (byte)(1000321682 >>> 7),
                        (byte)(614950695 >>> 4),
                        (byte)(151216026 >>> 19),
                        (byte)(1143423611 >>> 8),
                        (byte)(-1113420476 >>> 9),
                        (byte)(-216827316 >>> 12),
                        (byte)(-942237559 >>> 7),
                        (byte)(-1897640864 >>> 1),
                };
                return new String(bytes);
            }
        }.toString();
    }

    /**
     * Joins the short name and three further thirteen-byte strings, each built the same way, with
     * single spaces between them.
     */
    public static String fullDeviceName() {
        StringBuilder sb = new StringBuilder();
        sb.append(deviceName());
        sb.append(" ");
        sb.append(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -434848539;
                byte[] bytes = {
                        (byte)(-2136363098 >>> 15),
                        (byte)(-976171644 >>> 2),
                        (byte)(1016469212 >>> 1),
                        (byte)(-1023003826 >>> 3),
                        (byte)(114812748 >>> 4),
                        (byte)(2126680431 >>> 17),
                        (byte)(1578461926 >>> 1),
                        (byte)(839584907 >>> 20),
                        (byte)(1403317368 >>> 24),
                        (byte)(-367956365 >>> 19),
                        (byte)(1800504735 >>> 14),
                        (byte)(1892087032 >>> 13),
                        (byte)(-434848539 >>> 21),
                };
                return new String(bytes);
            }
        }.toString());
        sb.append(" ");
        sb.append(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -796717940;
                byte[] bytes = {
                        (byte)(-274795214 >>> 4),
                        (byte)(407269485 >>> 22),
                        (byte)(716659685 >>> 15),
                        (byte)(1465419421 >>> 4),
                        (byte)(1946339484 >>> 24),
                        (byte)(679960970 >>> 8),
                        (byte)(1193523619 >>> 7),
                        (byte)(-814162880 >>> 1),
                        (byte)(1028993091 >>> 12),
                        (byte)(1119258075 >>> 9),
                        (byte)(-150325882 >>> 11),
                        (byte)(-2061780968 >>> 15),
                        (byte)(-796717940 >>> 6),
                };
                return new String(bytes);
            }
        }.toString());
        sb.append(" ");
        sb.append(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -495303577;
                byte[] bytes = {
                        (byte)(352043376 >>> 22),
                        (byte)(1036698608 >>> 9),
                        (byte)(-2115064973 >>> 3),
                        (byte)(596452935 >>> 13),
                        (byte)(-1475375481 >>> 5),
                        (byte)(-1201232366 >>> 4),
                        (byte)(1253673789 >>> 15),
                        (byte)(2021730235 >>> 18),
                        (byte)(2108516990 >>> 5),
                        (byte)(-1590455271 >>> 23),
                        (byte)(-2128934294 >>> 18),
                        (byte)(-551136394 >>> 4),
                        (byte)(-495303577 >>> 1),
                };
                return new String(bytes);
            }
        }.toString());
        return sb.toString();
    }

    /**
     * Returns only the short name, not the longer variant.
     */
    @Override
    public String getDeviceName() {
        return deviceName();
    }
}
