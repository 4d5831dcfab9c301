/*
 * Decodes a received status frame into mode and level bytes (tags 1 and 2), a short code (tag 3),
 * a 32-bit value (tag 4) and a boolean flag (tag 5), all read from the parsed body in reset.
 */
package device.packet;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class StatusPacket extends FrameCodec2 {
   public byte mode;
   public byte level;
   public short code;
   public int value;
   public boolean enabled;

   public StatusPacket(Packet packet) {
      super(packet);
   }

   @Override
   public void reset() throws ErrorCodeException {
      this.mode = this.body.getByte(1);
      this.level = this.body.getByte(2);
      this.code = this.body.getShort2(3);
      this.value = this.body.getInt32(4);
      this.enabled = this.body.getBoolean(5);
   }
}
