/*
 * Builds a category 7, subtype 2 request made of byte fields and one putInt2 field, adding two
 * values derived from baseValue.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class UserInfoRequest extends FrameCodec2 {

    public UserInfoRequest(Packet context, int baseValue, int secondValue, int thirdValue, int fourthValue, byte activityType) {
        super(context);

        category = 7;
        subtype = 2;

        float base = baseValue;

        // Each value is baseValue scaled and rounded, then cut to a byte; for example, 70 gives
        // round(29.4) = 29 and round(58.1) = 58.
        byte caloriesBurntCycling = (byte) Math.round(0.42F * base);
        byte caloriesBurntRunning = (byte) Math.round(base * 0.83F);

        body = new TlvMessage()
                .putByte(1, (byte) baseValue)
                .putByte(2, (byte) secondValue)
                .putByte(3, (byte) thirdValue)
                .putInt2(4, fourthValue)
                .putByte(5, activityType)
                .putByte(6, caloriesBurntCycling)
                .putByte(7, caloriesBurntRunning)
        ;
    }
}
