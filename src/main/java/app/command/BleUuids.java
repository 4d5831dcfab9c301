/*
 * Builds full 128-bit UUIDs for a set of characteristics and one primary service from 16-bit ids
 * written in decimal. Each constant is resolved once, when the class loads, through the nested
 * Repository, which turns the decimal id into hex text and hands it to
 * app.data2.BleUuids.shortUuid.
 */
package app.command;

import java.util.UUID;

public class BleUuids {
    /**
     * The constants are static finals, so they are computed in declaration order at class
     * initialisation and never change afterwards.
     */
    public static final UUID characteristic80Uuid = Repository.fromShortUuid(80);
    public static final UUID characteristic81Uuid = Repository.fromShortUuid(81);
    public static final UUID characteristic82Uuid = Repository.fromShortUuid(82);
    public static final UUID characteristic83Uuid = Repository.fromShortUuid(83);
    public static final UUID characteristic84Uuid = Repository.fromShortUuid(84);
    public static final UUID characteristic85Uuid = Repository.fromShortUuid(85);
    public static final UUID characteristic86Uuid = Repository.fromShortUuid(86);
    public static final UUID characteristic87Uuid = Repository.fromShortUuid(87);
    public static final UUID characteristic88Uuid = Repository.fromShortUuid(88);
    public static final UUID characteristic89Uuid = Repository.fromShortUuid(89);
    public static final UUID characteristic90Uuid = Repository.fromShortUuid(90);
    public static final UUID characteristic94Uuid = Repository.fromShortUuid(94);
    public static final UUID characteristic95Uuid = Repository.fromShortUuid(95);
    public static final UUID primaryServiceUuid = Repository.fromShortUuid(65173);

    /**
     * Makes the UUIDs from their short ids.
     */
    public static final class Repository {
        /**
         * The 16-bit id, given in decimal, on the Bluetooth base UUID: 80 is
         * 00000050-0000-1000-8000-00805f9b34fb.
         */
        public static UUID fromShortUuid(int id) {
            // %04x zero-pads to at least four lowercase hex digits, so 80 becomes "0050" and 65173
            // becomes "fe95". An id above 65535 would produce more than four digits.
            return app.data2.BleUuids.shortUuid(String.format("%04x", id));
        }
    }
}
