package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class NamedItem extends ExtendableMessageNano {
    public static volatile NamedItem[] items;

    public static NamedItem[] emptyItems() {
        if (items == null) {
            synchronized (InternalNano.d) {
                if (items == null) {
                    items = new NamedItem[0];
                }
            }
        }
        return items;
    }

    public String text;

    public NamedItem() {
        clear();
    }

    public NamedItem clear() {
        text = "";
        q = null;
        b = -1;
        return this;
    }

    @Override
    public int b() {
        return super.b() + CodedOutputByteBufferNano.i1(1, text);
    }

    @Override
    public MessageNano e(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public NamedItem readFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) break;
            else if (tag == 10) {
                text = input.Y();
            } else if (!l(input, tag)) break;
        }
        return this;
    }

    @Override
    public void j(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.Q0(1, text);
        super.j(output);
    }

    public static final class TextItemList extends ExtendableMessageNano {
        public NamedItem[] elements;

        public TextItemList() {
            clear();
        }

        public TextItemList clear() {
            elements = NamedItem.emptyItems();
            q = null;
            b = -1;
            return this;
        }

        @Override
        public int b() {
            int size = super.b();
            if (elements != null && elements.length > 0) {
                for (int i = 0; i < elements.length; i++) {
                    NamedItem value = elements[i];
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
                    NamedItem[] expanded = new NamedItem[start + count];
                    if (start != 0) System.arraycopy(elements, 0, expanded, 0, start);
                    for (int i = start; i < expanded.length - 1; i++) {
                        expanded[i] = new NamedItem();
                        input.z(expanded[i]);
                        input.a();
                    }
                    expanded[expanded.length - 1] = new NamedItem();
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
                    NamedItem value = elements[i];
                    if (value != null) output.v(1, value);
                }
            }
            super.j(output);
        }
    }
}
