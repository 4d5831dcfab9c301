package app.lookup8;

/**
 * Bit helpers for protocol bytes.
 */
public class BitUtils {

    /**
     * The byte widened to int and masked, so bitAnd(b, 0xFF) reads it unsigned.
     */
    public static int bitAnd(byte value, int mask) {
        return value & mask;
    }
}
