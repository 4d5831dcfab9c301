/*
 * Builds a data command whose payload is the channel as a little-endian short followed by the
 * bytes of a ByteRange.
 */
package app.command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DataPacket extends Command {
  public final short channel;
  public final Command.ByteRange payload;

  public DataPacket(short channel, byte[] data, int start, int end) {
    this(channel, new ByteRange(data, start, end));
  }

  @Override
  public String getLabel() {
    return "data";
  }

  @Override
  public byte[] getPayload() {
    // The buffer holds two bytes for the channel plus the range length; channel 0x0102 with bytes
    // AA BB gives 02 01 AA BB.
    ByteBuffer buffer = ByteBuffer.allocate(payloadLength() + 2).order(ByteOrder.LITTLE_ENDIAN);
    buffer.putShort(channel);
    writePayload(buffer);
    return buffer.array();
  }

  public void writePayload(ByteBuffer buffer) {
    // Copies payloadLength bytes starting at payload.start, so the range must lie inside
    // payload.bytes.
    buffer.put(payload.bytes, payload.start, payloadLength());
  }

  public int payloadLength() {
    return payload.getLength();
  }

  public short getChannel() {
    return channel;
  }

  @Override
  public String toString() {
    return super.toString();
  }

  public DataPacket(short channel, Command.ByteRange payload) {
    this.channel = channel;
    this.payload = payload;
  }
}
