/*
 * A Command carrying one command byte and a raw payload. getPayload frames them behind a four-byte
 * header, while getPayload2 and getCmd return the parts unframed.
 */
package app.command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SingleCommand extends Command {
    public final byte cmd;
    public final byte[] payload;

    public SingleCommand(byte command, byte[] payload) {
        this.cmd = command;
        this.payload = payload;
    }

    @Override
    public String getLabel() {
        return "single_cmd";
    }

    @Override
    public byte[] getPayload() {
        // Header: two zero bytes, type 2, command byte
        ByteBuffer buffer = ByteBuffer.allocate(payload.length + 4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) 0);
        buffer.put(((byte) 2));
        buffer.put(cmd);
        buffer.put(payload);
        // Example: cmd 0x05 with payload {0xAA} gives {0, 0, 2, 5, 0xAA}. Capacity is exactly
        // payload length plus 4, so the backing array is filled completely.
        return buffer.array();
    }

    public byte[] getPayload2() {
        return payload;
    }

    public byte getCmd() {
        return cmd;
    }
}
