package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ItemInfo extends ExtendableMessageNano {
    public static volatile ItemInfo[] items;

    public static ItemInfo[] emptyItems() {
        if (items == null) {
            synchronized (InternalNano.d) {
                if (items == null) {
                    items = new ItemInfo[0];
                }
            }
        }
        return items;
    }

    public String code;
    public String title;
    public String subtitle;
    public String summary;
    public String note;
    public int rank;

    public ItemInfo() {
        clear();
    }

    public ItemInfo clear() {
        code = "";
        title = "";
        subtitle = "";
        summary = "";
        note = "";
        rank = 0;
        q = null;
        b = -1;
        return this;
    }

    @Override
    public int b() {
        return super.b() + CodedOutputByteBufferNano.i1(1, code)
            + CodedOutputByteBufferNano.i1(2, title)
            + CodedOutputByteBufferNano.i1(3, subtitle)
            + CodedOutputByteBufferNano.i1(4, summary)
            + CodedOutputByteBufferNano.i1(5, note)
            + CodedOutputByteBufferNano.N0(6, rank);
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public ItemInfo readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) break;
            else if (tag == 10) {
                code = input.Y();
            } else if (tag == 18) {
                title = input.Y();
            } else if (tag == 26) {
                subtitle = input.Y();
            } else if (tag == 34) {
                summary = input.Y();
            } else if (tag == 42) {
                note = input.Y();
            } else if (tag == 48) {
                rank = input.w();
            } else if (!l(input, tag)) break;
        }
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, code);
        output.Q0(2, title);
        output.Q0(3, subtitle);
        output.Q0(4, summary);
        output.Q0(5, note);
        output.t(6, rank);
        super.j(output);
    }

    public static final class ItemInfoList extends ExtendableMessageNano {
        public ItemInfo[] elements;

        public ItemInfoList() {
            clear();
        }

        public ItemInfoList clear() {
            elements = ItemInfo.emptyItems();
            q = null;
            b = -1;
            return this;
        }

        @Override
        public int b() {
            int size = super.b();
            if (elements != null && elements.length > 0) {
                for (int i = 0; i < elements.length; i++) {
                    ItemInfo value = elements[i];
                    if (value != null) size += CodedOutputByteBufferNano.R0(1, value);
                }
            }
            return size;
        }

        @Override
        public MessageNano e(CodedInputByteBufferNano input) {
            while (true) {
                int tag = input.a();
                if (tag == 0) break;
                else if (tag == 10) {
                    // Reads all consecutive entries with this tag and appends them.
                    int count = WireFormatNano.a(input, 10);
                    int start = elements == null ? 0 : elements.length;
                    ItemInfo[] expanded = new ItemInfo[start + count];
                    if (start != 0) System.arraycopy(elements, 0, expanded, 0, start);
                    for (int i = start; i < expanded.length - 1; i++) {
                        expanded[i] = new ItemInfo();
                        input.z(expanded[i]);
                        input.a();
                    }
                    expanded[expanded.length - 1] = new ItemInfo();
                    input.z(expanded[expanded.length - 1]);
                    elements = expanded;
                } else if (!l(input, tag)) break;
            }
            return this;
        }

        @Override
        public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
            if (elements != null && elements.length > 0) {
                for (int i = 0; i < elements.length; i++) {
                    ItemInfo value = elements[i];
                    if (value != null) output.v(1, value);
                }
            }
            super.j(output);
        }
    }
}
