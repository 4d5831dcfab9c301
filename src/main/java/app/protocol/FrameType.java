package app.protocol;

/**
 * Type byte at the start of each short frame PacketCodec builds: DC for a message whose body is
 * encrypted, DB for a plain one. INVALID stands for any other byte, and is also the status of a
 * packet that has none set.
 */
public enum FrameType {
    DB((byte) 0xDB),
    DC((byte) 0xDC),
    INVALID((byte) 0xFF);

    public final byte code;

    FrameType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static FrameType fromCode(byte code) {
        for (FrameType type : values()) {
            if (type != INVALID && type.code == code) {
                return type;
            }
        }
        return INVALID;
    }

    /**
     * True for the type of frames whose body is encrypted.
     */
    public static boolean isCompressedCode(byte code) {
        return code == DC.code;
    }
}
