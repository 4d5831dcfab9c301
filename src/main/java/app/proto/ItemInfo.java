/*
 * Defines a record of five strings and a signed rank as protobuf fields 1 to 6, plus the nested
 * ItemInfoList, which carries a repeated field 1 of such records. emptyItems lazily creates one
 * shared zero-length array, and ItemInfoList.clear uses it as the starting value of elements. Each
 * message's computeSerializedSize and writeTo cover the same fields under the same conditions, and
 * the list's mergeFrom appends entries rather than replacing them.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ItemInfo extends ExtendableMessageNano {
    /**
     * Shared zero-length array; volatile so a reference published inside the lock is seen by
     * threads that read it outside the lock.
     */
    public static volatile ItemInfo[] items;

    public static ItemInfo[] emptyItems() {
        // Double-checked locking: the outer test skips the lock once the array exists, and the
        // inner test keeps two racing threads from both creating it.
        if (items == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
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
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Every field is counted unconditionally, matching writeTo, so empty strings and a zero
        // rank still cost their tag and length bytes.
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, code)
            + CodedOutputByteBufferNano.computeStringSize(2, title)
            + CodedOutputByteBufferNano.computeStringSize(3, subtitle)
            + CodedOutputByteBufferNano.computeStringSize(4, summary)
            + CodedOutputByteBufferNano.computeStringSize(5, note)
            + CodedOutputByteBufferNano.computeInt32Size(6, rank);
    }

    /**
     * Delegates to readFrom, which returns the concrete ItemInfo type for callers that need it.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    public ItemInfo readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10 to 42 are string fields 1 to 5 with wire type 2, and 48 is field 6 as a
            // varint; any other tag goes to storeUnknownField, and a false result stops parsing.
            if (tag == 0) break;
            else if (tag == 10) {
                code = input.readString();
            } else if (tag == 18) {
                title = input.readString();
            } else if (tag == 26) {
                subtitle = input.readString();
            } else if (tag == 34) {
                summary = input.readString();
            } else if (tag == 42) {
                note = input.readString();
            } else if (tag == 48) {
                rank = input.readInt32();
            } else if (!storeUnknownField(input, tag)) break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, code);
        output.writeString(2, title);
        output.writeString(3, subtitle);
        output.writeString(4, summary);
        output.writeString(5, note);
        output.writeInt32(6, rank);
        super.writeTo(output);
    }

    public static final class ItemInfoList extends ExtendableMessageNano {
        public ItemInfo[] elements;

        public ItemInfoList() {
            clear();
        }

        public ItemInfoList clear() {
            elements = ItemInfo.emptyItems();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (elements != null && elements.length > 0) {
                for (int i = 0; i < elements.length; i++) {
                    ItemInfo value = elements[i];
                    // Null entries are skipped here and in writeTo, so they add no bytes and are
                    // not counted.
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
                    // count includes the tag already read, so it is at least 1 and expanded.length
                    // - 1 is a valid index. start keeps earlier entries so new ones are appended;
                    // after clear it is 0 because elements is the shared empty array, which is
                    // replaced and never written into.
                    int start = elements == null ? 0 : elements.length;
                    ItemInfo[] expanded = new ItemInfo[start + count];
                    if (start != 0) System.arraycopy(elements, 0, expanded, 0, start);
                    // Each entry but the last is followed by a readTag that consumes the next tag
                    // 10 of the run, while the tag after the last entry is left for the outer
                    // loop. For example, 2 existing entries and a run of 3 give an array of 5;
                    // slots 2 and 3 are read here and slot 4 below.
                    for (int i = start; i < expanded.length - 1; i++) {
                        expanded[i] = new ItemInfo();
                        input.readMessage(expanded[i]);
                        input.readTag();
                    }
                    expanded[expanded.length - 1] = new ItemInfo();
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
                    ItemInfo value = elements[i];
                    if (value != null) output.writeMessage(1, value);
                }
            }
            super.writeTo(output);
        }
    }
}
