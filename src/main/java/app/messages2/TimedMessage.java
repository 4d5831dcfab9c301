/*
 * Builds a category 9, subtype 14 message with label, id, the current Unix time in seconds, kind
 * and flag at tags 1 to 5.
 */
package app.messages2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class TimedMessage extends FrameCodec2 {
    public TimedMessage(Packet pkt, String label, long id, byte kind, byte flag) {
        super(pkt);
        this.category = 9;
        this.subtype = 14;
        this.resolved = false;

        // The timestamp is taken when the constructor runs, not when the message is encoded.
        this.body = new TlvMessage()
                .putString(1, label)
                .putLong2(2, id)
                .putLong2(3, System.currentTimeMillis() / 1000)
                .putByte(4, kind)
                .putByte(5, flag);
    }
}
