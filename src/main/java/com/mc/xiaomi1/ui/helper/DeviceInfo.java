/*
 * Holds a Bluetooth device's name and address, with nulls replaced by empty strings. It gives a
 * fixed display name to unnamed devices whose address starts with one of two prefixes, and
 * compares devices by address alone.
 */
package com.mc.xiaomi1.ui.helper;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

public class DeviceInfo {
    public String name;
    public String address;

    public DeviceInfo(String name, String address) {
        // Normalising to "" lets getDisplayName and equals call methods on both fields without
        // null checks.
        if (address == null) {
            address = "";
        }

        if (name == null) {
            name = "";
        }

        this.address = address;
        this.name = name;
    }

    public DeviceInfo(BluetoothDevice device) {
        this(device.getName(), device.getAddress());
    }

    public String getAddress() {
        return this.address;
    }

    public String getDisplayName() {
        String result = this.name;

        // The fallback applies only when the name is empty. The address check ignores case, and
        // the second prefix test runs only if the first left the result empty.
        if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(this.address) && this.address.toUpperCase().startsWith("D0:62:2C")) {
            result = "Xiaomi Mi Band";
        }

        if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(this.address) && this.address.toUpperCase().startsWith("8C:CE:FD")) {
            result = "Redmi Watch";
        }

        return result;
    }

    /**
     * Two instances with the same address are equal even if their names differ. Any other type
     * falls back to identity equality.
     */
    public boolean equals(Object obj) {
        return !(obj instanceof DeviceInfo) ? super.equals(obj) : ((DeviceInfo) obj).address.equals(this.address);
    }

    public String toString() {
        return super.toString();
    }
}
