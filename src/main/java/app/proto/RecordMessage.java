package app.proto;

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
        q = null;
        b = -1;
        return this;
    }

    @Override
    public int b() {
        int size = super.b();
        if (owner != null) size += CodedOutputByteBufferNano.R0(1, owner);
        size += CodedOutputByteBufferNano.i1(2, title)
            + CodedOutputByteBufferNano.i1(3, subtitle)
            + CodedOutputByteBufferNano.i1(4, summary)
            + CodedOutputByteBufferNano.i1(5, note)
            + CodedOutputByteBufferNano.i1(6, tag);
        if (items != null) size += CodedOutputByteBufferNano.R0(7, items);
        return size + CodedOutputByteBufferNano.N0(8, rank);
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public RecordMessage readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) break;
            else if (tag == 10) {
                if (owner == null) owner = new StringPair3();
                input.z(owner);
            } else if (tag == 18) {
                title = input.Y();
            } else if (tag == 26) {
                subtitle = input.Y();
            } else if (tag == 34) {
                summary = input.Y();
            } else if (tag == 42) {
                note = input.Y();
            } else if (tag == 50) {
                this.tag = input.Y();
            } else if (tag == 58) {
                if (items == null) items = new ItemInfo.ItemInfoList();
                input.z(items);
            } else if (tag == 64) {
                rank = input.w();
            } else if (!l(input, tag)) break;
        }
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (owner != null) output.v(1, owner);
        output.Q0(2, title);
        output.Q0(3, subtitle);
        output.Q0(4, summary);
        output.Q0(5, note);
        output.Q0(6, tag);
        if (items != null) output.v(7, items);
        output.t(8, rank);
        super.j(output);
    }
}
