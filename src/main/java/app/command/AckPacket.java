/*
 * Builds an acknowledgement command whose payload is a four-byte header (two zero bytes, the byte
 * 1, then the opcode) followed by each value as a little-endian short.
 */
package app.command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

public class AckPacket extends Command {
  public final byte opcode;
  public final List values;

  public AckPacket(byte opcode) {
    this(opcode, null);
  }

  @Override
  public String getLabel() {
    return "ack";
  }

  @Override
  public byte[] getPayload() {
    int len = values.size();
    // The size is 2 + 1 + 1 header bytes plus two per value. With opcode 5 and values [0x0102],
    // the payload is 00 00 01 05 02 01.
    ByteBuffer buffer =
        ByteBuffer.allocate(len * Short.BYTES + 1 + Byte.BYTES + Short.BYTES)
            .order(ByteOrder.LITTLE_ENDIAN);
    buffer.putShort((short) 0);
    buffer.put((byte) 1);
    buffer.put(opcode);
    if (len > 0) {
      for (Short value : (List<Short>) values) {
        buffer.putShort(value);
      }
    }
    return buffer.array();
  }

  public List getValues() {
    return values;
  }

  public byte getOpcode() {
    return opcode;
  }

  @Override
  public String toString() {
    return super.toString();
  }

  public AckPacket(byte opcode, List<Short> values) {
    this.opcode = opcode;
    // A null list becomes the shared empty list, so getPayload can call size() without a null
    // check and emits only the header.
    if (values != null) {
      this.values = values;
    } else {
      this.values = Collections.EMPTY_LIST;
    }
  }
}
