/*
 * Outgoing category 9, subtype 19 message whose encodeBody returns the base class's
 * encodeKeepAlive result; no TLV body is set here.
 */
package app.messages2;

import java.util.List;

import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ListMessage extends FrameCodec2 {
    public ListMessage(Packet pkt) {
        super(pkt);
        this.category = 9;
        this.subtype = 19;
        this.resolved = false;
    }

    @Override
    public List encodeBody() {
        return super.encodeKeepAlive();
    }
}
