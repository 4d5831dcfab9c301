package app.frame;

import java.util.ArrayList;
import java.util.List;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class StatusReader12 extends FrameCodec2 {
    public short status;
    public short errorCode;
    public List<EntryRecord> entries;
    public Integer rawResult = null;

    public StatusReader12(Packet headPacket) {
        super(headPacket);
    }

    @Override
    public void reset() throws ErrorCodeException {
        // A top-level 0x7F marks a bare result: only rawResult is set, and status and entries stay
        // unset.
        if (body.hasTag(0x7F)) {
            rawResult = body.getInteger(0x7F);
            return;
        }

        TlvMessage msg1 = body.getMessage(0x81);
        status = msg1.getShort2(2);
        errorCode = msg1.getShort2(8);
        entries = new ArrayList<>();
        // Tags 4 to 6 are required in each 0x83 entry; tag 7 is optional.
        for (TlvMessage msg2 : (List<TlvMessage>) msg1.getMessages(0x83)) {
            EntryRecord r = new EntryRecord();
            r.key = msg2.getShort2(4);
            r.kind = msg2.getByte(5);
            r.value = msg2.getInt32(6);
            if (msg2.hasTag(7)) {
                r.minValue = msg2.getShort2(7);
            }
            if (msg2.hasTag(9)) {
                // valid records only whether tag 9 was present; maxValue stays 0 otherwise.
                r.valid = true;
                r.maxValue = msg2.getShort2(9);
            }
            entries.add(r);
        }
    }
}
