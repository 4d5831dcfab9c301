/*
 * Builds an outgoing frame of category 15, subtype 4 with the given period as an int at tag 1.
 * Unlike the other forecast requests, it leaves resolved false.
 */
package app.forecast;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class PeriodRequest extends FrameCodec2 {
    public PeriodRequest(Packet packet, int period) {
        super(packet);
        this.category = 15;
        this.subtype = 4;
        this.body = new TlvMessage().putInt2(1, period);
        this.resolved = false;
        this.parsed = true;
    }
}
