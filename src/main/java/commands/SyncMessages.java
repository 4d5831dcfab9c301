/*
 * Builds and parses frames that carry lists of response items. ItemsPacket encodes a name, a tag
 * and each item of a ResponseMessage into a TLV body, with each item nested as tag 132 inside a
 * list message under tag 131. ItemsCommand reads the same layout back into a ResponseMessage. Item
 * fields equal to -1, -1L or null are left out when encoding, and when decoding an absent tag
 * leaves that field at its ResponseItem default.
 */
package commands;

import java.util.ArrayList;
import java.util.List;

import app.bitstream.DefaultedCountReader;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;
import messages.ResponseItem;
import messages.ResponseMessage;

public class SyncMessages {

    /**
     *  ItemsPacket is the data to hold lists of response items
     */
    public static class ItemsPacket extends FrameCodec2 {
        public ItemsPacket(Packet packet, String name, String tag, ResponseMessage response){
            super(packet);

            category = 0x37;
            subtype = 0x01;

            body = new TlvMessage()
                    .putString(1, name)
                    .putString(2, tag)
            ;

            // An empty item list writes no tag 131 at all, so a reader finds no list rather than
            // an empty one.
            if (!response.getItems().isEmpty()) {
                TlvMessage itemList = new TlvMessage();
                for (ResponseItem item : (List<ResponseItem>) response.getItems()) {
                    TlvMessage tlv = new TlvMessage();
                    // -1 marks an unset field, for example an item with kind 3, flag -1, data null
                    // and sequence 9 encodes only tags 5 and 8.
                    if (item.kind != -1) { tlv.putInt2(5, item.kind); } ;
                    if (item.flag != -1) { tlv.putByte(6, item.flag); } ;
                    if (item.data != null) { tlv.putBytes(7, item.data); } ;
                    if (item.sequence != -1L) { tlv.putLong2(8, item.sequence); } ;
                    itemList.putMessage(132, tlv);
                }
                body.putMessage(131, itemList);
            }
        }
    }



    public static class ItemsCommand extends FrameCodec2 {
        public String name;
        public String tag;
        public ResponseMessage result = new ResponseMessage();

        public ItemsCommand(Packet packet){
            super(packet);
        }

        @Override
        public void reset() throws PacketReadException {
            name = body.getString(1);
            tag = body.getString(2);
            int status = DefaultedCountReader.readCount(body);


            // Any count other than 100000 is kept as the status and the item list is not read.
            if (status != 100000) {
                result.setStatus(status);
                return;
            }

            // Without tag 131 setItems is never called, so result keeps the items it already had.
            if (body.hasTag(131)) {
                List<ResponseItem> list = new ArrayList<>();
                for (TlvMessage tlv : body.getMessage(131).getMessages(132)) {
                    ResponseItem item = new ResponseItem();
                    if (tlv.hasTag(5)) { item.kind = tlv.getInt32(5); }
                    if (tlv.hasTag(6)) { item.flag = tlv.getByte(6); }
                    if (tlv.hasTag(7)) { item.data = tlv.getBytes(7); }
                    if (tlv.hasTag(8)) { item.sequence = tlv.getLongExact(8); }
                    list.add(item);
                }
                result.setItems(list);
            }
        }
    }

}
