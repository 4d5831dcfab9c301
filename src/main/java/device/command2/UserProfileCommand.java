/*
 * Builds a category 7, subtype 41 command from six profile bytes. Any out-of-range value is
 * replaced with a fixed default before the six are written under tags 1 to 6. Two optional limits
 * go under tags 7 and 8 unless they are passed as -1.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class UserProfileCommand extends FrameCodec2 {


    public UserProfileCommand(Packet context, byte maxEffort, byte recoveryTime, byte limbWeight, byte upperThreshold, byte minContinuousRep, byte maxContinuousRep, int lockLowLimit, int lockHighLimit) {
        super(context);

        category = 7;
        subtype = 41;

        if (maxEffort < 0 || maxEffort > 200) {
            maxEffort = 110;
        }
        if (recoveryTime < 0 || recoveryTime > 200) {
            recoveryTime = 60;
        }
        if (limbWeight < 0 || limbWeight > 100) {
            limbWeight = 64;
        }
        if (upperThreshold < 0 || upperThreshold > 255) {
            upperThreshold = 80;
        }
        if (minContinuousRep < 1 || minContinuousRep > 10) {
            minContinuousRep = 3;
        }
        if (maxContinuousRep < 1 || maxContinuousRep > 10) {
            maxContinuousRep = 5;
        }
        // After defaulting, max is raised to min when it is smaller; for example, min 0 becomes 3,
        // and a max of 2 is then lifted to 3.
        if (maxContinuousRep < minContinuousRep) {
            maxContinuousRep = minContinuousRep;
        }
        TlvMessage requestBody = new TlvMessage()
                .putByte(1, maxEffort)
                .putByte(2, recoveryTime)
                .putByte(3, limbWeight)
                .putByte(4, upperThreshold)
                .putByte(5, minContinuousRep)
                .putByte(6, maxContinuousRep)
                ;

        // The limits are cut to a byte, so only their low eight bits are sent.
        if(lockLowLimit != -1){
            requestBody.putByte(7, (byte)lockLowLimit);
        }
        if(lockHighLimit != -1){
            requestBody.putByte(8, (byte)lockHighLimit);
        }

        body = requestBody;

        parsed = true;

    }
}
