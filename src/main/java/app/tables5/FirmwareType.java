/*
 * Enumerates the package kinds that the readers report, each with a one-byte code. Codes are not
 * unique: the HUAWEI constants reuse 1, 2 and 3, and WATCHFACE's 200 and INVALID's 128 wrap to
 * negative byte values.
 */
package app.tables5;

public enum FirmwareType {
    FIRMWARE((byte) 0),
    FIRMWARE2((byte) 1),
    FIRMWARE3((byte) 2),
    FIRMWARE5_ZIP((byte) 3),
    WATCHFACE((byte) 200),
    THIRD_PARTY_APP((byte) 101),
    WATCHFACE_APP((byte) 102),
    MUSIC((byte) 103),

    UNKNOWN((byte) 127),
    INVALID((byte) 128),

    HUAWEI_watchface((byte) 1),
    HUAWEI_music((byte) 2),
    HUAWEI_backgroundImage((byte) 3),

    HUAWEI_app((byte) 6),

    HUAWEI_firmware((byte) 7);

    public final byte code;

    public static FirmwareType[] allValues() {
        return new FirmwareType[]{
                FIRMWARE,
                FIRMWARE2,
                FIRMWARE3,
                FIRMWARE5_ZIP,
                WATCHFACE,
                THIRD_PARTY_APP,
                WATCHFACE_APP,
                MUSIC,
                UNKNOWN,
                INVALID,
                HUAWEI_watchface,
                HUAWEI_music,
                HUAWEI_backgroundImage,
                HUAWEI_app,
                HUAWEI_firmware
        };
    }

    FirmwareType(byte code) {
        this.code = code;
    }

    /**
     * Scans the constants in declaration order and returns the first match, so code 1 yields
     * FIRMWARE2 and never HUAWEI_watchface. A code with no match yields UNKNOWN.
     */
    public static FirmwareType fromCode(byte code) {
        for (FirmwareType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public byte getCode() {
        return code;
    }
}
