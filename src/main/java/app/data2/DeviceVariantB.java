/*
 * Scale-protocol variant passing code byte -25 to BaseScaleProtocol. DeviceVariantC passes the
 * same value, so the two differ only in the name they report.
 */
package app.data2;

import android.content.Context;

import app.tables16.BaseBleDevice;

public class DeviceVariantB extends BaseScaleProtocol {
    public DeviceVariantB(Context ctx, BaseBleDevice.BleListener listener) {
        super(ctx, (byte)-25, listener);
    }
    /**
     * Creates a new String from the computed bytes on each call, with the default charset, inside
     * an anonymous object's toString.
     */
    public static String getModelTagB() {
        return new Object() { public int t; @Override public String toString() {
   t = -917163963;
   byte[] buf = {(byte) (-1651580260 >>> 3), (byte) (-88292398 >>> 9), (byte) (-1592927480 >>> 13),
           (byte) (1334420730 >>> 10), (byte) (832381710 >>> 14), (byte) (-1288639556 >>> 15),
           (byte) (265627879 >>> 1), (byte) (-571956206 >>> 5), (byte) (1826960240 >>> 12),
           (byte) (1353701645 >>> 22), (byte) (-1338268831 >>> 7), (byte) (-419476827 >>> 21),
           (byte) (-917163963 >>> 8)};
   return new String(buf); }}.toString();
    }

    @Override
    public String getDeviceName() { return getModelTagB(); }

}
