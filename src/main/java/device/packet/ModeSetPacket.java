/*
 * Builds an outgoing category 44, subtype 3 frame with the mode byte under tag 1 and empty tags 2
 * to 5. It is marked parsed because the body is built here and not decoded.
 */
package device.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ModeSetPacket extends FrameCodec2 {
   public ModeSetPacket(Packet packet, byte mode) {
      super(packet);
      this.category = 44;
      this.subtype = 3;
      this.body = (new TlvMessage()).putByte(1, mode).putEmpty(2).putEmpty(3).putEmpty(4).putEmpty(5);
      this.parsed = true;
   }
}
