package app.frame;

import android.os.Build;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Reads a count and a list of item entries from nested tag 0x81.
 */
public class ItemListReader extends FrameCodec2 {
    public short count;
    public List<ItemEntry> items;

    public ItemListReader(Packet headPacket) {
        super(headPacket);
    }

    @Override
    public void reset() throws ErrorCodeException {
        TlvMessage msg1 = body.getMessage(0x81);
        count = msg1.getShort2(2);
        items = new ArrayList<>();
        // With a count of 0 the entry messages are never read, so items stays empty even if 0x85
        // entries are present.
        if (count != 0) {
            for (TlvMessage msg2 : (List<TlvMessage>) msg1.getMessages(0x85)) {
                ItemEntry item = new ItemEntry();
                item.payload = msg2.toBytes();
                item.sortKey = msg2.getShort2(6);
                item.codeValue = msg2.getShort2(7);
                item.levelValue = msg2.getShort2(8);
                // Optional tags leave their fields at the ItemEntry default of 0.
                if (msg2.hasTag(9)) item.rateValue = msg2.getShort2(9);
                if (msg2.hasTag(12)) item.limitValue = msg2.getShort2(12);
                if (msg2.hasTag(13)) item.spanValue = msg2.getShort2(13);
                items.add(item);
            }
            // List.sort needs API level 24; on older devices items stay in wire order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                items.sort(Comparator.comparingInt(a -> a.sortKey));
            }
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
