/*
 * Turns a numeric scale type into a driver instance and builds the display labels a user picks
 * from. getDescriptions lists the labels by position, toCode turns a chosen position into a type
 * number, and createDevice builds the driver for that type. Choosing position p therefore leads to
 * createDevice(toCode(p), ...). Adding or reordering a driver means keeping all three switches in
 * step.
 */
package app.tables16;

import android.content.Context;

import app.data2.Scale13Device;
import app.data2.DeviceVariantA;
import app.data2.DeviceVariantB;
import app.data2.DeviceVariantC;
import app.data2.WeightScaleDeviceV1;
import app.data2.WeightScaleDeviceV2;
import app.data2.ScaleProtocolV2;
import app.data2.ScaleProtocolV1;
import app.data2.BodyScaleProtocol;
import app.data2.ScaleBleDevice;
import app.data2.DefaultEpochScale;
import app.data2.Epoch2010Scale;
import app.data2.ScaleProtocolV22;

public class DeviceFactory {
    /**
     * Shared instance, also returned by getInstance.
     */
    public static final DeviceFactory INSTANCE = new DeviceFactory();

    public static DeviceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new driver for types 1 to 17. Any other value, including 0 from toCode's
     * default, returns null, so callers must check the result. Example: type 15 yields a
     * BasicScale.
     */
    public BaseBleDevice createDevice(int type, Context context, BaseBleDevice.BleListener listener) {
        switch (type) {
            case 1:
                return new ScaleProtocolV2(context, listener);
            case 2:
                return new ScaleProtocolV1(context, listener);
            case 3:
                return new BodyScaleProtocol(context, listener);
            case 4:
                return new ScaleBleDevice(context, listener);
            case 5:
                return new DeviceVariantA(context, listener);
            case 6:
                return new DeviceVariantB(context, listener);
            case 7:
                return new DeviceVariantC(context, listener);
            case 8:
                return new WeightScaleDeviceV1(context, listener);
            case 9:
                return new WeightScaleDeviceV2(context, listener);
            case 10:
                return new DefaultEpochScale(context, listener);
            case 11:
                return new Epoch2010Scale(context, listener);
            case 12:
                return new ScaleProtocolV22(context, listener);
            case 13:
                return new Scale13Device(context, listener);
            case 14:
                return new ExtendedScale(context, listener);
            case 15:
                return new BasicScale(context, listener);
            case 16:
                return new SimpleScale(context, listener);
            case 17:
                return new CompactScale(context, listener);
            default:
                return null;
        }
    }

    // Maps a position in the descriptions list to the device type used by createDevice
    public int toCode(int type) {
        // Example: position 14 gives 15, which createDevice turns into BasicScale. That matches
        // BasicScale's place in getDescriptions. Unknown positions give 0.
        switch (type) {
            case 0:
                return 3;
            case 1:
                return 12;
            case 2:
                return 4;
            case 3:
                return 8;
            case 4:
                return 9;
            case 5:
                return 5;
            case 6:
                return 2;
            case 7:
                return 1;
            case 8:
                return 6;
            case 9:
                return 7;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 13;
            case 13:
                return 14;
            case 14:
                return 15;
            case 15:
                return 16;
            case 16:
                return 17;
            default:
                return 0;
        }
    }

    /**
     * Rebuilds all 17 labels on every call, in the positions toCode expects. Three entries join
     * two label parts with a newline.
     */
    public CharSequence[] getDescriptions() {
        return new String[]{
                BodyScaleProtocol.decodeLabel(),
                ScaleProtocolV22.decodeLabel() + "\n" + ScaleProtocolV22.decodeSecondLabel(),
                ScaleBleDevice.decodeIdentifier() + "\n" + ScaleBleDevice.decodeSecondaryText(),
                WeightScaleDeviceV1.getModelTagV1(),
                WeightScaleDeviceV2.getModelTagV2(),
                DeviceVariantA.getModelTag(),
                ScaleProtocolV1.deviceName(),
                ScaleProtocolV2.fullDeviceName(),
                DeviceVariantB.getModelTagB(),
                DeviceVariantC.getModelTagC(),
                DefaultEpochScale.decodeDefaultTag(),
                Epoch2010Scale.decodeEpochTag(),
                Scale13Device.getModelTag(),
                ExtendedScale.getModelName(),
                BasicScale.getModelName(),
                SimpleScale.getModelName(),
                CompactScale.getModelName()
        };
    }
}
