/*
 * Abstracts access to Bluetooth LE characteristics, each addressed by a service UUID plus a
 * characteristic UUID. Writes, reads and notification listeners hand values back through a
 * ValueCallback, alongside subscription, existence checks and a maximum length.
 */
package app.command;

import java.util.UUID;

public interface BleCharacteristicAccess {

    void write(UUID serviceUuid, UUID characteristicUuid, byte[] data, ValueCallback valueCallback);

    int getMaxLength();

    void addNotifyListener(UUID serviceUuid, UUID characteristicUuid, ValueCallback valueCallback);

    boolean subscribe(UUID serviceUuid, UUID characteristicUuid);

    void removeNotifyListener(UUID serviceUuid, UUID characteristicUuid, ValueCallback valueCallback);

    void read(UUID serviceUuid, UUID characteristicUuid, ValueCallback valueCallback);

    boolean hasCharacteristic(UUID serviceUuid, UUID characteristicUuid);

}
