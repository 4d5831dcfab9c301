/*
 * Builds a 6-byte little-endian command payload: two zero bytes, a zero type byte, the command
 * byte and a 16-bit argument.
 */
package app.command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CommandPacket extends Command {
    public final byte command;
    public final short argument;

    @Override
    public String getLabel() {
        return "cmd";
    }

    public CommandPacket(byte command, short argument) {
        this.command = command;
        this.argument = argument;
    }

    @Override
    public byte[] getPayload() {
        // Command 5 with argument 0x0102 gives bytes 00 00 00 05 02 01.
        ByteBuffer order = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        order.putShort((short) 0);
        order.put((byte) 0);
        order.put(this.command);
        order.putShort(this.argument);
        return order.array();
    }

    public byte getCommand() {
        return this.command;
    }

    public short getArgument() {
        return this.argument;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
