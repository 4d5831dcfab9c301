/*
 * Builds an outgoing category 44, subtype 4 frame with a setting byte under tag 1 and start and
 * end values under tags 2 and 3.
 */
package device.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class TimedSettingPacket extends FrameCodec2 {
   public TimedSettingPacket(Packet packet, byte setting, int startValue, int endValue, boolean pending) {
      super(packet);
      this.category = 44;
      this.subtype = 4;
      this.body = (new TlvMessage()).putByte(1, setting).putInt2(2, startValue).putInt2(3, endValue);
      this.parsed = true;
      // A pending setting leaves the frame unresolved; otherwise it is created already resolved.
      this.resolved = !pending;
   }
}
