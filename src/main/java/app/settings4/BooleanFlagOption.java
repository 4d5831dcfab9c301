package app.settings4;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

/**
 * The band's find-phone switch (category 11, subtype 1): on or off at tag 1.
 */
public class BooleanFlagOption extends FrameCodec2 {

    public boolean enabled;

    public BooleanFlagOption(Packet context) {
        super(context);
        category = 11;
        subtype = 1;
    }

    @Override
    public void reset() throws PacketReadException {
        enabled = body.hasTag(1) && body.getBoolean(1);
    }
}
