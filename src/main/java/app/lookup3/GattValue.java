/*
 * Holds a GATT characteristic's UUID and byte value, taken either from a live characteristic or
 * from raw bytes and a UUID.
 */
package app.lookup3;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class GattValue {
    public final BluetoothGattCharacteristic characteristic;
    public final byte[] value;
    public final UUID uuid;

    public GattValue(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
        // The characteristic's buffer is cloned, so later updates to that buffer leave this
        // snapshot unchanged.
        value = characteristic.getValue().clone();
        uuid = characteristic.getUuid();
    }

    public GattValue(byte[] value, UUID uuid) {
        this.value = value;
        this.uuid = uuid;
        // A value built from raw bytes has no characteristic, so this field stays null.
        this.characteristic = null;
    }

    public UUID getUuid() {
        return uuid;
    }

    public byte[] getValue() {
        return value;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
