/*
 * Builds a frame of category 0x1C, subtype 0x02 whose body holds only tag under TLV key 127.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class TimeCommand extends FrameCodec2 {
    public TimeCommand(Packet packet, int tag) {
        super(packet);

        this.category = 0x1C;
        this.subtype = 0x02;

        body = new TlvMessage().putInt2(127, tag);
        parsed = true;
    }
}
