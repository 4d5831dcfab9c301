/*
 * Scale-protocol variant passing code byte -25 to BaseScaleProtocol, like DeviceVariantB. Only its
 * reported device name differs.
 */
package app.data2;

import android.content.Context;

import app.tables16.BaseBleDevice;

public class DeviceVariantC extends BaseScaleProtocol {
    public DeviceVariantC(Context ctx, BaseBleDevice.BleListener listener) {
        super(ctx, (byte)-25, listener);
    }
    /**
     * Recomputes the name on every call by turning the byte array into a String with the platform
     * default charset, wrapped in an anonymous object's toString.
     */
    public static String getModelTagC() {
        return new Object() { public int t; @Override public String toString() {
   t = 1666379766;
   byte[] buf = {(byte) (1371884786 >>> 10), (byte) (1768345774 >>> 24), (byte) (-321345102 >>> 17),
           (byte) (-298096009 >>> 15), (byte) (281800232 >>> 17), (byte) (-989123005 >>> 5),
           (byte) (-98705482 >>> 19), (byte) (479359870 >>> 22), (byte) (-1498116948 >>> 5),
           (byte) (-1811701953 >>> 11), (byte) (1561146353 >>> 22), (byte) (1897292812 >>> 5),
           (byte) (924113987 >>> 14), (byte) (-720741443 >>> 18), (byte) (572748604 >>> 15),
           (byte) (1378381375 >>> 9), (byte) (1666379766 >>> 20)};
   return new String(buf); }}.toString();
    }

    @Override
    public String getDeviceName() { return getModelTagC(); }

}
