/*
 * Frame codec preset to category 50 and subtype 5. Its TLV body holds byte 2 under tag 1 and is
 * marked parsed on construction.
 */
package app.settings5;

import app.protocol.Packet;
import app.protocol.TlvMessage;
import app.protocol.FrameCodec2;

public class DefaultConfig extends FrameCodec2 {
    public DefaultConfig(Packet transport) {
        super(transport);
        this.category = 50;
        this.subtype = 5;
        this.body = (new TlvMessage()).putByte(1, (byte)2);
        this.parsed = true;
    }
}
