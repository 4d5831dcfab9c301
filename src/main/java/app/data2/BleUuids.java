/*
 * Holds the Bluetooth UUIDs used by the scale code. Most are built by shortUuid, which expands a
 * 16-bit assigned number onto the Bluetooth base UUID; a few are full 128-bit vendor UUIDs.
 * BaseScaleProtocol enables notifications on and writes to vendorService/vendorCharacteristic
 * through clientConfigDescriptor.
 */
package app.data2;

import java.util.UUID;

public abstract class BleUuids {


    /**
     * Standard assigned numbers for the Weight Scale (0x181d) and Body Composition (0x181b)
     * services.
     */
    public static final UUID weightScaleService = shortUuid("181d");
    public static final UUID bodyCompositionService = shortUuid("181b");

    public static final UUID genericAccessService = shortUuid("1800");
    public static final UUID genericAttributeService = shortUuid("1801");
    public static final UUID deviceInformationService = shortUuid("180a");


    public static final UUID appearanceCharacteristic = shortUuid("2a01");
    public static final UUID bodyCompositionMeasurement = shortUuid("2a9c");
    public static final UUID currentTimeCharacteristic = shortUuid("2a2b");

    public static final UUID deviceNameCharacteristic = shortUuid("2a00");
    public static final UUID firmwareRevision = shortUuid("2a26");

    public static final UUID hardwareRevision = shortUuid("2a27");
    public static final UUID ieeeRegulatory = shortUuid("2a2a");
    public static final UUID manufacturerName = shortUuid("2a29");
    public static final UUID modelNumber = shortUuid("2a24");
    public static final UUID connectionParameters = shortUuid("2a04");
    public static final UUID privacyFlag = shortUuid("2a02");
    public static final UUID pnpId = shortUuid("2a50");
    public static final UUID reconnectionAddress = shortUuid("2a03");
    public static final UUID serialNumber = shortUuid("2a25");
    public static final UUID serviceChanged = shortUuid("2a05");
    public static final UUID softwareRevision = shortUuid("2a28");
    public static final UUID systemId = shortUuid("2a23");
    public static final UUID weightMeasurement = shortUuid("2a9d");

    /**
     * Client Characteristic Configuration descriptor; it is written to switch notifications on.
     */
    public static final UUID clientConfigDescriptor = shortUuid("2902");
    public static final UUID userDescription = shortUuid("2901");

    public static final UUID vendorCharacteristicZ = UUID.fromString("00002a2f-0000-3512-2118-0009af100700");
    public static final UUID vendorServiceA = UUID.fromString("00001530-0000-3512-2118-0009af100700");
    public static final UUID vendorServiceB = UUID.fromString("00001542-0000-3512-2118-0009af100700");
    public static final UUID vendorServiceC = UUID.fromString("00001543-0000-3512-2118-0009af100700");

    /**
     * The service and characteristic that carry every command and reply of the scale protocol.
     */
    public static final UUID vendorService = shortUuid("ffe0");
    public static final UUID vendorCharacteristic = shortUuid("ffe1");

    /**
     * Built from the same code as vendorService, so the two UUIDs are equal.
     */
    public static final UUID vendorServiceAlias = shortUuid("ffe0");
    public static final UUID vendorCharacteristic4 = shortUuid("ffe4");
    public static final UUID vendorCharacteristic5 = shortUuid("ffe5");
    public static final UUID vendorCharacteristic9 = shortUuid("ffe9");


    /**
     * Inserts the code into the base UUID, e.g. "2a9d" gives 00002a9d-0000-1000-8000-00805f9b34fb.
     */
    public static final UUID shortUuid(String code) {
        return UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", code));
    }
}
