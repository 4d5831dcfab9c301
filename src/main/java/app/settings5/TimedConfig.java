/*
 * Frame codec at category 50, subtype 2, whose TLV body is built in the constructor and marked
 * parsed.
 */
package app.settings5;

import app.protocol.Packet;
import app.protocol.TlvMessage;
import app.protocol.FrameCodec2;

public class TimedConfig extends FrameCodec2 {
   public TimedConfig(Packet transport, int mode, long value) {
      super(transport);
      this.category = 50;
      this.subtype = 2;
      TlvMessage msg = new TlvMessage();
      this.body = msg;
      // Mode 0 stores value as a long under tag 1; any other mode ignores value and stores int
      // 150001 under tag 127.
      if (mode == 0) {
         msg.putLong2(1, value);
      } else {
         msg.putInt2(127, 150001);
      }

      this.parsed = true;
   }
}
