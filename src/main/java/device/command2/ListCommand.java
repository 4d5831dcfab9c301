/*
 * Builds a category 7, subtype 14 command. Each ReminderConfig is serialized with toBytes and
 * added in list order under a repeated tag 2 inside message 129, so an empty list sends an empty
 * 129.
 */
package device.command2;

import java.util.List;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.ReminderConfig;
import app.protocol.TlvMessage;

public class ListCommand extends FrameCodec2 {

    public ListCommand(Packet context, List<ReminderConfig> list){
        super(context);

        category = 7;
        subtype = 14;


        TlvMessage tlvMessage = new TlvMessage();

        for (ReminderConfig reminderConfig : list) {
            tlvMessage.putBytes(2, reminderConfig.toBytes());
        }

        body = new TlvMessage().putMessage(129, tlvMessage);

        parsed = true;
    }
}
