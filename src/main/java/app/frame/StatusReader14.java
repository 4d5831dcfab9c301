package app.frame;

import java.util.ArrayList;
import java.util.List;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class StatusReader14 extends FrameCodec2 {
    public short status;
    public short errorCode;
    public List<RangeEntry> entries;
    public Integer rawResult = null;

    public StatusReader14(Packet headPacket) {
        super(headPacket);
    }

    @Override
    public void reset() throws ErrorCodeException {
        // A top-level 0x7F carries only a raw result; the remaining fields are not read.
        if (body.hasTag(0x7F)) {
            rawResult = body.getInteger(0x7F);
            return;
        }

        status = body.getShort2(1);
        errorCode = body.getShort2(2);
        TlvMessage msg = body.getMessage(0x83);
        entries = new ArrayList<>();
        // A missing tag 5 or 6 leaves that bound at -1.
        for (TlvMessage msg2 : (List<TlvMessage>) msg.getMessages(0x84)) {
            RangeEntry r = new RangeEntry();
            if (msg2.hasTag(5)) {
                r.min = msg2.getInteger(5);
            }
            if (msg2.hasTag(6)) {
                r.max = msg2.getInteger(6);
            }
            entries.add(r);
        }
    }
}
