package app.command;

import java.util.UUID;

/**
 * The GATT service and characteristics of a watch that has no profile of its own (GattProfile):
 * the primary service and its characteristics in the order of the session's channels (the
 * notify/write pair of the requests, then read, descriptor, aux, the aux pair and the ack
 * channel, on ids 80 to 87), and the indicate/notify pair of the fallback session (ids 94, 95).
 */
public final class DefaultGattUuids {
    public static final UUID PRIMARY_UUID = BleUuids.primaryServiceUuid;
    public static final UUID NOTIFY_UUID = BleUuids.characteristic80Uuid;
    public static final UUID WRITE_UUID = BleUuids.characteristic81Uuid;
    public static final UUID READ_UUID = BleUuids.characteristic82Uuid;
    public static final UUID DESCRIPTOR_UUID = BleUuids.characteristic83Uuid;
    public static final UUID AUX_UUID = BleUuids.characteristic84Uuid;
    public static final UUID AUX_UUID2 = BleUuids.characteristic85Uuid;
    public static final UUID AUX_UUID3 = BleUuids.characteristic86Uuid;
    public static final UUID ACK_UUID = BleUuids.characteristic87Uuid;
    public static final UUID FALLBACK_INDICATE_UUID = BleUuids.characteristic94Uuid;
    public static final UUID FALLBACK_NOTIFY_UUID = BleUuids.characteristic95Uuid;

    private DefaultGattUuids() {
    }
}
