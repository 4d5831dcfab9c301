/*
 * Decodes a category 7, subtype 13 reply listing entries. Message 129 carries a total under tag 2
 * and repeated 131 messages, and each of those becomes an Entry2 holding a type byte and a raw
 * payload.
 */
package device.command2;

import java.util.ArrayList;
import java.util.List;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;

public class EntryListCommand extends FrameCodec2 {

    public short total;
    public List<Entry2> entries;

    public static class Entry2
    {
        public byte type;
        public byte[] payload;

        @Override
        public String toString(){
            return super.toString();
        }
    }

    public EntryListCommand(Packet context){
        super(context);
        category = 7;
        subtype = 13;
    }


    /**
     * Rebuilds the entries list on each call, so earlier results are dropped. The total is read as
     * sent and is not checked against entries.size().
     */
    @Override
    public void reset() throws PacketReadException {
        TlvMessage entriesMessage = body.getMessage(129);
        List<TlvMessage> entries2 = entriesMessage.getMessages(131);
        total = entriesMessage.getShort2(2);

        entries = new ArrayList<>();

        for (TlvMessage entry2 : entries2) {
            Entry2 v = new Entry2();

            v.type = entry2.getByte(4);
            v.payload = entry2.getBytes(5);

            entries.add(v);
        }
    }

}
