package app.protocol;

/**
 * The body of the automatic heart rate setting: tag 1, length 1 and the on/off value, as the
 * other one-value settings of the session are sent.
 */
public class AutoMeasureEncoder {
    public static byte[] encode(int enabled) {
        return HexCodec.hexToBytes(HexCodec.byteToHex(1) + HexCodec.byteToHex(1) + HexCodec.byteToHex(enabled));
    }
}
