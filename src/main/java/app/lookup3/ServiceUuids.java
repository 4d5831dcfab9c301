/*
 * Fixed UUIDs: the Serial Port Profile UUID and several 16-bit IDs expanded into the Bluetooth
 * base UUID.
 */
package app.lookup3;

import java.util.UUID;

public class ServiceUuids {
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * The format fills in four hex digits, so "0050" gives 00000050-0000-1000-8000-00805f9b34fb;
     * UUID.fromString accepts either letter case.
     */
    public static final UUID miServiceUuid = UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", "FE95"));
    public static final UUID dataUuid0050 = UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", "0050"));
    public static final UUID dataUuid0051 = UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", "0051"));
    public static final UUID dataUuid0052 = UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", "0052"));
    public static final UUID dataUuid0053 = UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", "0053"));
}
