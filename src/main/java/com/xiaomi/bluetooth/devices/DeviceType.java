/*
 * Four device kinds, each carrying a numeric code; the codes jump from 2 to 5.
 */
package com.xiaomi.bluetooth.devices;

public enum DeviceType implements DeviceIdentifier {
    AW(0),
    BR(1),
    BLE(2),
    SMART(5);

    public final int code;

    DeviceType(int code) {
        this.code = code;
    }

    /**
     * Copies AW, BR and BLE from values() and appends SMART, giving the declaration order.
     */
    public static DeviceType[] all() {
        DeviceType[] types = new DeviceType[4];
        System.arraycopy(values(), 0, types, 0, 3);
        types[3] = SMART;
        return types;
    }
}
