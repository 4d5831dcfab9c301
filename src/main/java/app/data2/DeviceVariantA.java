/*
 * Scale-protocol variant that hands the fixed code byte -9 to BaseScaleProtocol. It reports its
 * device name from a string built at runtime.
 */
package app.data2;

import android.content.Context;

import app.tables16.BaseBleDevice;

public class DeviceVariantA extends BaseScaleProtocol {
    public DeviceVariantA(Context ctx, BaseBleDevice.BleListener listener) {
        super(ctx, (byte)-9, listener);
    }
    /**
     * Builds the name again on every call inside an anonymous object's toString. It creates a
     * String from the computed byte array using the platform default charset.
     */
    public static String getModelTag() {
        return new Object() { public int t; @Override public String toString() {
   t = 118237846;
   byte[] buf = {(byte) (-245738967 >>> 8), (byte) (-581732842 >>> 22), (byte) (-1685664169 >>> 22),
           (byte) (1148266960 >>> 2), (byte) (-930984926 >>> 5), (byte) (1463761227 >>> 20),
           (byte) (927103274 >>> 20), (byte) (1765945399 >>> 24), (byte) (-1349314399 >>> 11),
           (byte) (275031552 >>> 23), (byte) (1288766796 >>> 24), (byte) (-1443160665 >>> 2),
           (byte) (-257324438 >>> 10), (byte) (-2026288849 >>> 15), (byte) (118237846 >>> 13)};
   return new String(buf); }}.toString();
    }


    @Override
    public String getDeviceName() { return getModelTag(); }

}
