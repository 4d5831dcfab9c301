/*
 * Groups an optional owner message, five strings, an optional nested ItemInfo.ItemInfoList and a
 * signed rank as protobuf fields 1 to 8. The nested messages are counted and written only when
 * non-null, while the strings and rank are always emitted. computeSerializedSize and writeTo
 * follow the same order and conditions. Parsing creates each nested object on the first occurrence
 * of its tag and merges later occurrences into it.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class RecordMessage extends ExtendableMessageNano {
    public StringPair3 owner;
    public String title;
    public String subtitle;
    public String summary;
    public String note;
    public String tag;
    public ItemInfo.ItemInfoList items;
    public int rank;

    public RecordMessage() {
        clear();
    }

    public RecordMessage clear() {
        owner = null;
        title = "";
        subtitle = "";
        summary = "";
        note = "";
        tag = "";
        items = null;
        rank = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (owner != null) size += CodedOutputByteBufferNano.computeMessageSize(1, owner);
        size += CodedOutputByteBufferNano.computeStringSize(2, title)
            + CodedOutputByteBufferNano.computeStringSize(3, subtitle)
            + CodedOutputByteBufferNano.computeStringSize(4, summary)
            + CodedOutputByteBufferNano.computeStringSize(5, note)
            + CodedOutputByteBufferNano.computeStringSize(6, tag);
        if (items != null) size += CodedOutputByteBufferNano.computeMessageSize(7, items);
        // rank is added last, after the optional items size, mirroring the order in writeTo.
        return size + CodedOutputByteBufferNano.computeInt32Size(8, rank);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public RecordMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // The local variable tag shadows the field tag, so the field is reached as this.tag
            // below.
            int tag = input.readTag();
            if (tag == 0) break;
            else if (tag == 10) {
                // Tags 10 and 58 are nested messages for fields 1 and 7, tags 18 to 50 are string
                // fields 2 to 6, and 64 is field 8 as a varint.
                if (owner == null) owner = new StringPair3();
                input.readMessage(owner);
            } else if (tag == 18) {
                title = input.readString();
            } else if (tag == 26) {
                subtitle = input.readString();
            } else if (tag == 34) {
                summary = input.readString();
            } else if (tag == 42) {
                note = input.readString();
            } else if (tag == 50) {
                this.tag = input.readString();
            } else if (tag == 58) {
                if (items == null) items = new ItemInfo.ItemInfoList();
                // Merging into an existing list appends its entries, since ItemInfoList.mergeFrom
                // extends elements instead of replacing it.
                input.readMessage(items);
            } else if (tag == 64) {
                rank = input.readInt32();
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (owner != null) output.writeMessage(1, owner);
        output.writeString(2, title);
        output.writeString(3, subtitle);
        output.writeString(4, summary);
        output.writeString(5, note);
        // Here tag names the field, since no local variable shadows it in this method.
        output.writeString(6, tag);
        if (items != null) output.writeMessage(7, items);
        output.writeInt32(8, rank);
        super.writeTo(output);
    }
}
