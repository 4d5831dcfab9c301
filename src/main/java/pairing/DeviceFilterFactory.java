/*
 * Returns a fresh BluetoothDeviceFilter.Builder for the companion association request in
 * ActivityLauncher.
 */
package pairing;

import android.companion.BluetoothDeviceFilter;

public abstract class DeviceFilterFactory {
    public static BluetoothDeviceFilter.Builder newFilterBuilder() {
        BluetoothDeviceFilter.Builder builder = new BluetoothDeviceFilter.Builder();
        return builder;
    }


}
