package app.command;

import java.util.UUID;

/**
 * Access to BLE characteristics by service and characteristic UUID, with results passed to
 * callbacks.
 */
public interface BleCharacteristicAccess {

    void write(UUID serviceUuid, UUID characteristicUuid, byte[] data, ValueCallback valueCallback);

    int getMaxLength();

    void readValue(UUID serviceUuid, UUID characteristicUuid, ValueCallback valueCallback);

    boolean canRead(UUID serviceUuid, UUID characteristicUuid);

    void subscribe(UUID serviceUuid, UUID characteristicUuid, ValueCallback valueCallback);

    void unsubscribe(UUID serviceUuid, UUID characteristicUuid, ValueCallback valueCallback);

    boolean canWrite(UUID serviceUuid, UUID characteristicUuid);

}
