/*
 * Decodes the category 15, subtype 10 reply. reset requires tag 1 and otherwise throws error code
 * 1. It keeps the int in bits and exposes its two lowest bits; for example, 3 sets both flags and
 * 4 sets neither.
 */
package app.forecast;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class StatusResponse extends FrameCodec2 {
    public int bits = 0;
    public boolean flagOne = false;
    public boolean flagTwo = false;

    public StatusResponse(Packet packet) {
        super(packet);
        this.category = 15;
        this.subtype = 10;
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (!this.body.hasTag(1)) {
            throw new ErrorCodeException(1);
        }
        int int32 = this.body.getInt32(1);
        this.bits = int32;
        boolean z = false;
        this.flagOne = (int32 & 1) != 0;
        if ((int32 & 2) != 0) {
            z = true;
        }
        this.flagTwo = z;
    }
}
