/*
 * Defines a one-string record as protobuf field 1 plus the nested TextItemList, which carries a
 * repeated field 1 of such records. emptyItems lazily creates one shared zero-length array that
 * TextItemList.clear assigns to elements. Both messages compute sizes over exactly the fields they
 * write, and the list's mergeFrom appends each run of entries to the existing array.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class NamedItem extends ExtendableMessageNano {
    public static volatile NamedItem[] items;

    /**
     * Double-checked locking on the library's lazy-init lock; volatile on items makes the array
     * created inside the lock visible to unlocked reads.
     */
    public static NamedItem[] emptyItems() {
        if (items == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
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
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // text is always counted, matching writeTo, so an empty text still costs its tag and a
        // zero length byte.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, text);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public NamedItem readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) break;
            else if (tag == 10) {
                text = input.readString();
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, text);
        super.writeTo(output);
    }

    public static final class TextItemList extends ExtendableMessageNano {
        public NamedItem[] elements;

        public TextItemList() {
            clear();
        }

        public TextItemList clear() {
            elements = NamedItem.emptyItems();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (elements != null && elements.length > 0) {
                for (int i = 0; i < elements.length; i++) {
                    NamedItem value = elements[i];
                    if (value != null) size += CodedOutputByteBufferNano.computeMessageSize(1, value);
                }
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                else if (tag == 10) {
                    // Reads all consecutive entries with this tag and appends them.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // count includes the tag already read, so it is at least 1. start preserves
                    // earlier entries, and after clear it is 0 because the shared empty array is
                    // replaced rather than written into.
                    int start = elements == null ? 0 : elements.length;
                    NamedItem[] expanded = new NamedItem[start + count];
                    if (start != 0) System.arraycopy(elements, 0, expanded, 0, start);
                    // readTag after every entry but the last consumes the next tag 10 of the run.
                    // With 1 existing entry and a run of 2, expanded has 3 slots: slot 1 is read
                    // here and slot 2 below, and the tag that follows is left for the outer loop.
                    for (int i = start; i < expanded.length - 1; i++) {
                        expanded[i] = new NamedItem();
                        input.readMessage(expanded[i]);
                        input.readTag();
                    }
                    expanded[expanded.length - 1] = new NamedItem();
                    input.readMessage(expanded[expanded.length - 1]);
                    elements = expanded;
                } else if (!storeUnknownField(input, tag)) break;
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (elements != null && elements.length > 0) {
                for (int i = 0; i < elements.length; i++) {
                    NamedItem value = elements[i];
                    // Null entries are skipped here and in computeSerializedSize, so they leave no
                    // trace in the output.
                    if (value != null) output.writeMessage(1, value);
                }
            }
            super.writeTo(output);
        }
    }
}
