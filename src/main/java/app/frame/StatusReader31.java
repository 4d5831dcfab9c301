package app.frame;

import java.util.ArrayList;
import java.util.List;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class StatusReader31 extends FrameCodec2 {
    public short status;
    public short errorCode;
    public List<ExtendedEntry> entries;
    public Integer rawResult = null;

    public StatusReader31(Packet headPacket) {
        super(headPacket);
    }

    @Override
    public void reset() throws ErrorCodeException {
        // A top-level 0x7F short-circuits decoding; status, errorCode and entries are left unset.
        if (body.hasTag(0x7F)) {
            rawResult = body.getInteger(0x7F);
            return;
        }

        // Unlike StatusReader12, status and errorCode are read at the top level, with the entries
        // under 0x83.
        status = body.getShort2(1);
        errorCode = body.getShort2(2);
        TlvMessage msg = body.getMessage(0x83);
        entries = new ArrayList<>();
        // Each 0x84 entry is decoded tag by tag; absent tags keep their defaults.
        for (TlvMessage msg2 : (List<TlvMessage>) msg.getMessages(0x84)) {
            ExtendedEntry r = new ExtendedEntry();
            if (msg2.hasTag(5)) {
                r.tag5Value = msg2.getInteger(5);
            }
            if (msg2.hasTag(6)) {
                // Tags 6, 7, 12 and 13 are read through getLongExact; the other tags go through
                // getInteger.
                r.tag6Value = msg2.getLongExact(6);
            }
            if (msg2.hasTag(7)) {
                r.tag7Value = msg2.getLongExact(7);
            }
            if (msg2.hasTag(8)) {
                r.tag8Value = msg2.getInteger(8);
            }
            if (msg2.hasTag(9)) {
                r.tag9Value = msg2.getInteger(9);
            }
            if (msg2.hasTag(10)) {
                r.tag10Value = msg2.getInteger(10);
            }
            if (msg2.hasTag(11)) {
                r.tag11Value = msg2.getInteger(11);
            }
            if (msg2.hasTag(12)) {
                r.tag12Value = msg2.getLongExact(12);
            }
            if (msg2.hasTag(13)) {
                r.tag13Value = msg2.getLongExact(13);
            }
            if (msg2.hasTag(14)) {
                r.tag14Value = msg2.getInteger(14);
            }
            if (msg2.hasTag(15)) {
                r.tag15Value = msg2.getInteger(15);
            }
            if (msg2.hasTag(16)) {
                r.tag16Value = msg2.getInteger(16);
            }
            if (msg2.hasTag(17)) {
                r.tag17Value = msg2.getInteger(17);
            }
            // Tags 18 to 33 and 36 to 39 are not read, so any such values in an entry are dropped.
            if (msg2.hasTag(34)) {
                r.tag34Value = msg2.getInteger(34);
            }
            if (msg2.hasTag(35)) {
                r.tag35Value = msg2.getInteger(35);
            }
            if (msg2.hasTag(40)) {
                r.tag40Value = msg2.getInteger(40);
            }
            if (msg2.hasTag(41)) {
                r.tag41Value = msg2.getInteger(41);
            }
            if (msg2.hasTag(42)) {
                r.tag42Value = msg2.getInteger(42);
            }
            entries.add(r);
        }
    }
}
