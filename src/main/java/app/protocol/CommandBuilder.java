/*
 * Builds command bytes from the hex forms of 1, 1 and the command type.
 */
package app.protocol;

public class CommandBuilder {
    public static byte[] buildCommand(int commandType) {
        return HexCodec.hexToBytes(HexCodec.byteToHex(1) + HexCodec.byteToHex(1) + HexCodec.byteToHex(commandType));
    }
}
