/*
 * Decodes the category 15, subtype 6 reply. reset requires tag 1 and otherwise throws error code
 * 1. It keeps the short in flags and exposes bits 0–2 as three booleans; for example, 5 enables
 * one and three.
 */
package app.forecast;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class SettingsResponse extends FrameCodec2 {
    public short flags = 0;
    public boolean enabledOne = false;
    public boolean enabledTwo = false;
    public boolean enabledThree = false;

    public SettingsResponse(Packet packet) {
        super(packet);
        this.category = 15;
        this.subtype = 6;
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (!this.body.hasTag(1)) {
            throw new ErrorCodeException(1);
        }
        short shortValue = this.body.getShort2(1);
        this.flags = shortValue;
        // Higher bits are kept only in flags.
        boolean z = false;
        this.enabledOne = (shortValue & 1) != 0;
        this.enabledTwo = (shortValue & 2) != 0;
        if ((shortValue & 4) != 0) {
            z = true;
        }
        this.enabledThree = z;
    }
}
