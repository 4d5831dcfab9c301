/*
 * Decodes a category 7, subtype 3 reply whose message 129 holds repeated 131 entries, summing
 * steps, calories and distance over all of them.
 */
package device.command2;

import java.util.List;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;

public class ActivityDataCommand extends FrameCodec2 {

    public int steps = 0;
    public int calories = 0;
    public int distance = 0;

    public ActivityDataCommand(Packet context){
        super(context);
        category = 7;
        subtype = 3;
    }

    /**
     * An entry lacking a tag adds nothing for that total. The sums add onto the current field
     * values, so calling this again on the same instance adds the totals a second time.
     */
    @Override
    public void reset() throws PacketReadException {
        List<TlvMessage> entries = body.getMessage(129).getMessages(131);
        for (TlvMessage entry : entries) {
            if (entry.hasTag(5)) {
                steps += entry.getInt32(5);
            }
            if (entry.hasTag(6)) {
                calories += entry.getShort2(6);
            }
            if (entry.hasTag(7)) {
                distance += entry.getInt32(7);
            }
        }

        parsed = true;
    }
}
