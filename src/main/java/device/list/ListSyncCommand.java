package device.list;

import java.util.List;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Sends one list of item ids (category 37, subtype 8): inside container 129, the list's type
 * (tag 1), the number of items on the phone (tag 2), its name (tag 3) and the ids, two bytes each
 * (tag 4). The ids are read when the command is built.
 */
public class ListSyncCommand extends FrameCodec2 {

    public ListSyncCommand(Packet context, int itemType, int itemCount, String itemName, List itemIds) {
        super(context);
        category = 37;
        subtype = 8;
        byte[] ids = new byte[itemIds == null ? 0 : itemIds.size() * 2];
        for (int i = 0; i * 2 < ids.length; i++) {
            int id = ((Number) itemIds.get(i)).intValue();
            ids[i * 2] = (byte) (id >> 8);
            ids[i * 2 + 1] = (byte) id;
        }
        TlvMessage list = new TlvMessage()
                .putShort2(1, (short) itemType)
                .putShort2(2, (short) itemCount)
                .putString(3, itemName == null ? "" : itemName)
                .putBytes(4, ids);
        body = new TlvMessage().putMessage(129, list);
        parsed = true;
    }
}
