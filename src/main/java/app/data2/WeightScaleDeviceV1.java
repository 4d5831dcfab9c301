/*
 * Weight-scale driver with body-composition metrics enabled. It names itself from a byte array
 * turned into a string on each call.
 */
package app.data2;

import android.content.Context;

import app.tables16.BaseBleDevice;

public class WeightScaleDeviceV1 extends WeightScaleDevice {

    public WeightScaleDeviceV1(Context context, BaseBleDevice.BleListener listener) {
        super(context, true, listener);
    }

     /**
      * Builds the name again per call through an anonymous object's toString, converting the
      * computed bytes with the default charset.
      */
     public static String getModelTagV1() {return new Object() { public int t; @Override public String toString() {t = 1938681131;byte[] buf = {(byte) (1145779346 >>> 13), (byte) (639463834 >>> 14), (byte) (-1682958380 >>> 22), (byte) (862708509 >>> 19), (byte) (1038161439 >>> 4), (byte) (-1139458651 >>> 2), (byte) (-1725226973 >>> 8), (byte) (-77253120 >>> 10), (byte) (690702589 >>> 11), (byte) (2094844079 >>> 17), (byte) (1938681131 >>> 5)};return new String(buf); }}.toString(); }

@Override public String getDeviceName() { return getModelTagV1(); }
}
