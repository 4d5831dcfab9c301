package app.bitstream;

import app.protocol.PacketReadException;
import app.protocol.TlvMessage;

/**
 * Reads an Int32 count from tag 127 of a TLV message, falling back to a default.
 */
public class DefaultedCountReader {

    /** Returns the count at tag 127, or 100000 when the tag is absent. */
    public static int readCount(TlvMessage body) throws PacketReadException {
        if (body.hasTag(127)) {
            return body.getInt32(127);
        }
        // The default applies only when tag 127 is missing; a present tag holding zero is returned
        // as zero.
        return 100000;
    }
}
