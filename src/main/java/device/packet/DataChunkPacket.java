/*
 * Decodes a received frame's body into a channel byte from tag 1 and a raw data block from tag 3;
 * reset fills both fields from the already parsed body.
 */
package device.packet;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class DataChunkPacket extends FrameCodec2 {
   public byte channel;
   public byte[] data;

   public DataChunkPacket(Packet packet) {
      super(packet);
   }

   @Override
   public void reset() throws ErrorCodeException {
      this.channel = this.body.getByte(1);
      this.data = this.body.getBytes(3);
   }
}
