/*
 * Outgoing frame for category 25, subtype 1, whose body carries a single byte value.
 */
package devices;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class TrackerConfig extends FrameCodec2
{
    public TrackerConfig(Packet pck, byte byte0)
    {
        super(pck);
        category = 25;
        subtype = 1;
        // The byte argument is placed in a new TLV body under key 1.
        body = (new TlvMessage()).putByte(1, byte0);
        resolved = true;
        parsed = true;
    }
}
