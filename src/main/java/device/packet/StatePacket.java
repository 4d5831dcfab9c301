/*
 * Decodes a received state frame: a name from tag 1, a record type from tag 2, a status byte from
 * tag 3 and a 32-bit count from tag 4.
 */
package device.packet;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class StatePacket extends FrameCodec2 {
   public String name;
   public SleepRecordType recordType;
   public byte status;
   public int count;

   public StatePacket(Packet packet) {
      super(packet);
   }

   @Override
   public void reset() throws ErrorCodeException {
      this.name = this.body.getString(1);
      // An unrecognized type byte becomes UNKNOWN instead of throwing.
      this.recordType = SleepRecordType.fromCode(this.body.getByte(2));
      this.status = this.body.getByte(3);
      this.count = this.body.getInt32(4);
   }
}
