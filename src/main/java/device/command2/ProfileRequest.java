/*
 * Builds a category 7, subtype 40 request carrying six threshold values as two-byte fields in
 * reverse order, with sixth under tag 1 and first under tag 6. Each value is cast to short, so
 * values beyond the short range wrap.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.Thresholds;
import app.protocol.TlvMessage;

public class ProfileRequest extends FrameCodec2 {

    public ProfileRequest(Packet context, Thresholds thresholds) {
        super(context);

        category = 7;
        subtype = 40;

        body = new TlvMessage()
                .putShort2(1, (short) thresholds.getSixth())
                .putShort2(2, (short) thresholds.getFifth())
                .putShort2(3, (short) thresholds.getFourth())
                .putShort2(4, (short) thresholds.getThird())
                .putShort2(5, (short) thresholds.getSecond())
                .putShort2(6, (short) thresholds.getFirst())
        ;

        parsed = true;
    }
}
