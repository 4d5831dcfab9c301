/*
 * Weight-scale driver with hasBodyComposition false, so recorded entries carry only weight. Its
 * name comes from a byte array converted at runtime.
 */
package app.data2;

import android.content.Context;

import app.tables16.BaseBleDevice;

public class WeightScaleDeviceV2 extends WeightScaleDevice {
    public WeightScaleDeviceV2(Context context, BaseBleDevice.BleListener listener) {
        super(context, false, listener);
    }
    /**
     * Creates a fresh String from the computed bytes on each call, using the platform default
     * charset, inside an anonymous object's toString.
     */
    public static String getModelTagV2() {
        return new Object() { public int t; @Override public String toString() {
   t = 801016559;
   byte[] buf = {(byte) (-75058646 >>> 9), (byte) (-1126861421 >>> 8), (byte) (924415431 >>> 23),
           (byte) (-177809868 >>> 12), (byte) (-1943387244 >>> 21), (byte) (1831130162 >>> 21),
           (byte) (851772418 >>> 5), (byte) (876176028 >>> 3), (byte) (801016559 >>> 9)};
   return new String(buf); }}.toString();
    }

    @Override
    public String getDeviceName() { return getModelTagV2(); }

}
