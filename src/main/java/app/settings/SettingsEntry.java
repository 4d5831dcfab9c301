/*
 * Builds a frame with category 11 and subtype 3 whose body is a TLV message holding the given
 * boolean under key 1, already marked as parsed.
 */
package app.settings;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class SettingsEntry extends FrameCodec2 {
   public SettingsEntry(Packet packet, boolean enabled) {
      super(packet);
      this.category = 11;
      this.subtype = 3;
      TlvMessage tlv = (new TlvMessage()).putBoolean(1, enabled);
      this.body = tlv;
      this.parsed = true;
   }
}
