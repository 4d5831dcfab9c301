/*
 * Frame codec preset to category 50 and subtype 2, whose reset does nothing.
 */
package app.settings5;

import app.protocol.Packet;
import app.protocol.FrameCodec2;

public class BasicConfig extends FrameCodec2 {
   public BasicConfig(Packet transport) {
      super(transport);
      this.category = 50;
      this.subtype = 2;
   }

   @Override
   public void reset() {
   }
}
