/*
 * Builds an outgoing category 44, subtype 1 request frame with a name under tag 1, the record type
 * code under tag 2, and start and end values under tags 5 and 6.
 */
package device.packet;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class RecordRequestPacket extends FrameCodec2 {
   public RecordRequestPacket(Packet packet, String name, SleepRecordType recordType, int startValue, int endValue) {
      super(packet);
      this.category = 44;
      this.subtype = 1;
      // toCode throws RuntimeException for UNKNOWN, so only the four concrete types can be
      // requested.
      this.body = (new TlvMessage()).putString(1, name).putByte(2, SleepRecordType.toCode(recordType)).putInt2(5, startValue).putInt2(6, endValue);
      this.parsed = true;
   }
}
