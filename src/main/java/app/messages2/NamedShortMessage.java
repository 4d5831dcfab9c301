/*
 * Builds an outgoing category 9, subtype 1 message with label at tag 1, handle as a short at tag 2
 * and kind at tag 3.
 */
package app.messages2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class NamedShortMessage extends FrameCodec2 {
    public NamedShortMessage(Packet pkt, String label, short handle, byte kind, boolean flag) {
        super(pkt);
        this.category = 9;
        this.subtype = 1;
        this.resolved = false;

        this.body = new TlvMessage()
                .putString(1, label)
                .putShort2(2, handle)
                .putByte(3, kind);

        // Tag 5 is added only when flag is true, and then it always holds the byte 5.
        if (flag) {
            this.body.putByte(5, (byte) 5);
        }
    }
}
