/*
 * Builds a category 7 workout command from a LevelScale, with all fields nested under message 129
 * and the enabled flag always under tag 8. Lower levels are added when valid. Upper levels and the
 * min/base pair are added only for subtype 33, which newFullMode uses, so newBasicMode's subtype
 * 19 sends at most the flag and the lower levels.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.LevelScale;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class WorkoutCommand extends FrameCodec2 {

    public WorkoutCommand(Packet context, byte cmd, LevelScale levelScale) {
        super(context);
        category = 7;
        this.subtype = cmd;

        TlvMessage levels = new TlvMessage()
                .putBoolean(8, levelScale.isEnabled());

        // lower levels only when present and headroom and range are positive
        if (levelScale.hasLowerLevels() && levelScale.getHeadroom() > 0 && levelScale.getRange() > 0) {
            // The range is written under both tags 7 and 11, and each level is cut to a byte.
            levels
                    .putByte(9, (byte) levelScale.getHeadroom())
                    .putByte(2, (byte) levelScale.getLevel50())
                    .putByte(3, (byte) levelScale.getLevel60())
                    .putByte(4, (byte) levelScale.getLevel70())
                    .putByte(5, (byte) levelScale.getLevel80())
                    .putByte(6, (byte) levelScale.getLevel90())
                    .putByte(7, (byte) levelScale.getRange())
                    .putByte(11, (byte) levelScale.getRange());
        }

        // upper levels only for subtype 33 and when present
        if (cmd == 33
                && levelScale.hasUpperLevels()) {
            levels
                    .putByte(13, (byte) levelScale.getLevel59())
                    .putByte(14, (byte) levelScale.getLevel74())
                    .putByte(15, (byte) levelScale.getLevel84())
                    .putByte(16, (byte) levelScale.getLevel88())
                    .putByte(17, (byte) levelScale.getLevel95());
        }

        // Min value and base travel together and are skipped when base is 0 or negative, even for
        // subtype 33.
        if (cmd == 33 && levelScale.getBase() > 0) {
            levels.putByte(10, (byte) levelScale.getMinValue())
                    .putByte(12, (byte) levelScale.getBase());
        }

        body = new TlvMessage().putMessage(129, levels);
        parsed = true;
    }

    public static WorkoutCommand newFullMode(Packet context, LevelScale levelScale){
        return new WorkoutCommand(context, (byte) 33, levelScale);
    }
    public static WorkoutCommand newBasicMode(Packet context, LevelScale levelScale){
        return new WorkoutCommand(context, (byte) 19, levelScale);
    }
}
