/*
 * Builds a 4-byte acknowledgement payload: two zero bytes, a type byte of 3, then the command
 * byte.
 */
package app.command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SingleAckPacket extends Command {
    public final byte command;

    @Override
    public String getLabel() {
        return "single_ack";
    }

    public SingleAckPacket(byte command) {
        this.command = command;
    }

    @Override
    public byte[] getPayload() {
        // The layout matches the start of CommandPacket, but with type 3 in place of 0 and no
        // argument.
        ByteBuffer order = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        order.putShort((short) 0);
        order.put((byte) 3);
        order.put(this.command);
        return order.array();
    }

    public byte getCommand() {
        return this.command;
    }
}
