package app.frame;

import java.util.ArrayList;
import java.util.List;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class StatusReader9 extends FrameCodec2 {
    public short status;
    public short errorCode;
    public List<ChannelEntry> entries;
    public Integer rawResult = null;

    public StatusReader9(Packet headPacket) {
        super(headPacket);
    }

    @Override
    public void reset() throws ErrorCodeException {
        // With 0x7F present only rawResult is set.
        if (body.hasTag(0x7F)) {
            rawResult = body.getInteger(0x7F);
            return;
        }

        TlvMessage msg1 = body.getMessage(0x81);
        status = msg1.getShort2(2);
        errorCode = msg1.getShort2(8);
        entries = new ArrayList<>();
        // Tags 4 to 6 are read unconditionally; tags 7 to 13 are optional.
        for (TlvMessage msg2 : (List<TlvMessage>) msg1.getMessages(0x83)) {
            ChannelEntry r = new ChannelEntry();
            r.channel = msg2.getShort2(4);
            r.kind = msg2.getByte(5);
            r.value = msg2.getInt32(6);
            if (msg2.hasTag(7)) {
                r.flags = msg2.getShort2(7);
            }
            if (msg2.hasTag(9)) {
                r.limit = msg2.getShort2(9);
            }
            if (msg2.hasTag(10)) {
                r.mode = msg2.getByte(10);
            }
            if (msg2.hasTag(11)) {
                r.gain = msg2.getShort2(11);
            }
            if (msg2.hasTag(12)) {
                r.offset = msg2.getShort2(12);
            }
            if (msg2.hasTag(13)) {
                // Tag 13 is read as a 32-bit value, while the other optional tags are shorts or
                // bytes.
                r.span = msg2.getInt32(13);
            }
            entries.add(r);
        }
    }
}
