/*
 * Builds an outgoing category 44, subtype 6 frame carrying a setting byte under tag 1 and its new
 * value byte under tag 2.
 */
package device.packet;

import app.protocol.Packet;
import app.protocol.FrameCodec2;
import app.protocol.TlvMessage;

public class ToggleSettingPacket extends FrameCodec2 {
   public ToggleSettingPacket(Packet packet, byte setting, byte value) {
      super(packet);
      this.category = 44;
      this.subtype = 6;
      this.body = (new TlvMessage()).putByte(1, setting).putByte(2, value);
      this.parsed = true;
   }
}
