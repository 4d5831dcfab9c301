package app.data2;

import java.util.UUID;

/**
 * Constants for standard Bluetooth SIG services, characteristics and descriptors. Each is the
 * 16-bit assigned number expanded onto the base UUID. Comparisons against these only match devices
 * that report the full 128-bit form.
 */
public class BluetoothUuids {

    /*** Service UUIDs ***/
    /**
     * Service UUID for Generic Access Service.
     */
    public static final UUID genericAccessServiceUuid = shortToUuid(0x1800);

    /**
     * Service UUID for Generic Attribute Service.
     */
    public static final UUID genericAttributeServiceUuid = shortToUuid(0x1801);

    /**
     * Service UUID for Device Information Service.
     */
    public static final UUID deviceInformationServiceUuid = shortToUuid(0x180a);

    /**
     * Service UUID for Body Composition Service.
     */
    public static final UUID bodyCompositionServiceUuid = shortToUuid(0x181b);

    /**
     * Service UUID for Battery Service.
     */
    public static final UUID batteryServiceUuid = shortToUuid(0x180f);

    /**
     * Service UUID for User Data Service.
     */
    public static final UUID userDataServiceUuid = shortToUuid(0x181c);

    /**
     * Service UUID for Weight Scale Service.
     */
    public static final UUID weightScaleServiceUuid = shortToUuid(0x181d);

    /**
     * Service UUID for Current Time Service.
     */
    public static final UUID currentTimeServiceUuid = shortToUuid(0x1805);

    /*** client configuration for characteristic ***/
    /**
     * Client Characteristic Configuration Descriptor.
     */
    public static final UUID clientConfigUuid = shortToUuid(0x2902);

    /**
     * Characteristic User Description Descriptor.
     */
    public static final UUID userDescriptionUuid = shortToUuid(0x2901);

    /*** generic access characteristic uuids ***/
    /**
     * Device Name Characteristic.
     */
    public static final UUID deviceNameUuid = shortToUuid(0x2a00);

    /**
     * Appearance Characteristic.
     */
    public static final UUID appearanceUuid = shortToUuid(0x2a01);

    /**
     * Peripheral Privacy Flag Characteristic.
     */
    public static final UUID privacyFlagUuid = shortToUuid(0x2a02);

    /**
     * Reconnection Address Characteristic.
     */
    public static final UUID reconnectionAddressUuid = shortToUuid(0x2a03);

    /**
     * Peripheral Preferred Connection Parameters Characteristic.
     */
    public static final UUID preferredConnectionUuid = shortToUuid(0x2a04);

    /*** generic attribute characteristic uuids ***/
    /**
     * Service Changed Characteristic.
     */
    public static final UUID serviceChangedUuid = shortToUuid(0x2a05);

    /*** device information characteristic uuids ***/
    /**
     * System ID Characteristic.
     */
    public static final UUID systemIdUuid = shortToUuid(0x2a23);

    /**
     * Model Number String Characteristic. Like every constant here, it is built through
     * shortToUuid at class load, so the table holds only the 16-bit assigned numbers.
     */
    public static final UUID modelNumberUuid = shortToUuid(0x2a24);

    /**
     * Serial Number String Characteristic.
     */
    public static final UUID serialNumberUuid = shortToUuid(0x2a25);

    /**
     * Regulatory Certification Data List Characteristic.
     */
    public static final UUID regulatoryListUuid = shortToUuid(0x2a2a);

    /**
     * PnP ID Characteristic.
     */
    public static final UUID pnpIdUuid = shortToUuid(0x2a50);

    /**
     * Firmware Revision String Characteristic.
     */
    public static final UUID firmwareRevisionUuid = shortToUuid(0x2a26);

    /**
     * Hardware Revision String Characteristic.
     */
    public static final UUID hardwareRevisionUuid = shortToUuid(0x2a27);

    /**
     * Software Revision String Characteristic.
     */
    public static final UUID softwareRevisionUuid = shortToUuid(0x2a28);

    /**
     * Manufacturer Name String Characteristic.
     */
    public static final UUID manufacturerNameUuid = shortToUuid(0x2a29);

    /*** battery service characteristic uuids ***/
    /**
     * Battery Level Characteristic.
     */
    public static final UUID batteryLevelUuid = shortToUuid(0x2a19);

    /*** user profile uuids ***/
    /**
     * Database Change Increment Characteristic.
     */
    public static final UUID databaseChangeIncrementUuid = shortToUuid(0x2a99);

    /**
     * User Control Point Characteristic.
     */
    public static final UUID userControlPointUuid = shortToUuid(0x2a9f);

    /*** user profile characteristics uuids ***/
    /**
     * Age Characteristic.
     */
    public static final UUID ageUuid = shortToUuid(0x2a80);

    /**
     * Date of Birth Characteristic.
     */
    public static final UUID dateOfBirthUuid = shortToUuid(0x2a85);

    /**
     * Gender Characteristic.
     */
    public static final UUID genderUuid = shortToUuid(0x2a8c);

    /**
     * Height Characteristic.
     */
    public static final UUID heightUuid = shortToUuid(0x2a8e);

    /*** weight scale characteristic ***/
    /**
     * Body Weight Measurement Characteristic.
     */
    public static final UUID weightMeasurementUuid = shortToUuid(0x2a9d);

    /*** body composition characteristics uuids ***/
    /**
     * Body Composition Measurement Characteristic.
     */
    public static final UUID bodyCompositionMeasurementUuid = shortToUuid(0x2a9c);

    /*** current time uuids ***/
    /**
     * Current Time Characteristic.
     */
    public static final UUID currentTimeUuid = shortToUuid(0x2a2b);

    /*** expand a short UUID onto the Bluetooth base UUID ***/
    public static final UUID shortToUuid(final long shortUuid32) {
        // Zero-pads the short value to 8 hex digits and appends the fixed Bluetooth base suffix.
        // For example, 0x2a9d gives "00002a9d-0000-1000-8000-00805f9b34fb". The value must fit in
        // 32 bits, because a wider value prints more than 8 digits and no longer lines up with the
        // first UUID group.
        return UUID.fromString(String.format("%08x%s", shortUuid32, "-0000-1000-8000-00805f9b34fb"));
    }
}
