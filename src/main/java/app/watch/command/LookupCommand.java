/*
 * Builds a frame of category 0x1C, subtype 0x01 that carries exactly one TLV field.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class LookupCommand extends FrameCodec2 {
    public LookupCommand(Packet packet, int tag, String number) {
        super(packet);
        this.category = 0x1C;
        this.subtype = 0x01;
        // A nonzero tag goes under key 127 and number is ignored; tag 0 sends number under key 1
        // instead.
        if (tag != 0) {
            body = new TlvMessage().putInt2(127, tag);
        } else {
            body = new TlvMessage().putString(1, number);
        }
        parsed = true;
    }
}
