/*
 * Defines a message whose fields 1 to 7, 12 and 13 hold an int kind, an enum-like mode and seven
 * nested messages, plus NodeList, a wrapper for a repeated Node field. computeSerializedSize and
 * writeTo emit kind always, mode only when it is not 0, and each nested message only when it is
 * non-null, all in ascending field order. mergeFrom creates nested messages on first sight and
 * merges later occurrences into them, while NodeList appends each run of parsed nodes to its
 * array. A shared zero-length array from emptyArray stands for an empty list.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Node extends ExtendableMessageNano {

    /**
     * Lazily created, shared zero-length array; volatile so that the double-checked locking in
     * emptyArray publishes it fully to other threads.
     */
    public static volatile Node[] cache;
    public static Node[] emptyArray() {
        if (cache == null) {
            // The second null check under the library-wide lock ensures that only one array is
            // created, even if several threads pass the first check together.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Node[0];
                }
            }
        }
        return cache;
    }

    public int kind;
    public Notice3 info;
    public RecordMessage body;
    public ProfileMessage footer;
    public Notice2 meta;
    public Label2 extra;
    /**
     * Field 7; mergeFrom accepts only 0 and 1 for it.
     */
    public int mode;
    public NamedItem.TextItemList link;
    public Toggles trailer;

    public Node() {
        reset();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // kind is always counted; a negative int32 takes 10 varint bytes because it is
        // sign-extended to 64 bits.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);

        if (this.info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
        }

        if (this.body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.body);
        }

        if (this.footer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.footer);
        }

        if (this.meta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.meta);
        }

        if (this.extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.extra);
        }

        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.mode);
        }

        // Field numbers 8 to 11 are not used here; on input they go down the unknown-field path.
        if (this.link != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.link);
        }

        if (this.trailer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.trailer);
        }

        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();

            int value;
            switch (tag) {
                case 0:
                    return this;

                case 8:
                    this.kind = input.readInt32();
                    break;

                // Tag 18 is field 2, length-delimited; reusing an existing info merges repeated
                // occurrences into it, and fields 3 to 6, 12 and 13 follow the same pattern.
                case 18:
                    if (this.info == null) {
                        this.info = new Notice3();
                    }

                    input.readMessage(this.info);
                    break;

                case 26:
                    if (this.body == null) {
                        this.body = new RecordMessage();
                    }

                    input.readMessage(this.body);
                    break;

                case 34:
                    if (this.footer == null) {
                        this.footer = new ProfileMessage();
                    }

                    input.readMessage(this.footer);
                    break;

                case 42:
                    if (this.meta == null) {
                        this.meta = new Notice2();
                    }

                    input.readMessage(this.meta);
                    break;

                case 50:
                    if (this.extra == null) {
                        this.extra = new Label2();
                    }

                    input.readMessage(this.extra);
                    break;

                case 56:
                    // A value other than 0 or 1 is consumed but is neither stored in mode nor kept
                    // as an unknown field, so mode keeps its earlier value and the number is not
                    // re-serialized. Example: reading 5 right after reset leaves mode at 0.
                    value = input.readInt32();
                    // unknown enum values are ignored
                    switch (value) {
                        case 0:
                        case 1:
                            this.mode = value;
                            break;
                    }
                    break;

                // Tag 98 is field 12: 12 << 3 | 2.
                case 98:
                    if (this.link == null) {
                        this.link = new NamedItem.TextItemList();
                    }

                    input.readMessage(this.link);
                    break;

                case 106:
                    if (this.trailer == null) {
                        this.trailer = new Toggles();
                    }

                    input.readMessage(this.trailer);
                    break;

                default:
                    // Unrecognized tags are saved in unknownFieldData; a false result stops
                    // parsing and returns what has been read so far.
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes in the same order and under the same conditions as computeSerializedSize, so the
        // two stay in agreement.
        output.writeInt32(1, this.kind);
        if (this.info != null) {
            output.writeMessage(2, this.info);
        }

        if (this.body != null) {
            output.writeMessage(3, this.body);
        }

        if (this.footer != null) {
            output.writeMessage(4, this.footer);
        }

        if (this.meta != null) {
            output.writeMessage(5, this.meta);
        }

        if (this.extra != null) {
            output.writeMessage(6, this.extra);
        }

        if (this.mode != 0) {
            output.writeInt32(7, this.mode);
        }

        if (this.link != null) {
            output.writeMessage(12, this.link);
        }

        if (this.trailer != null) {
            output.writeMessage(13, this.trailer);
        }

        // Unknown fields kept from parsing are appended last, after field 13.
        super.writeTo(output);
    }

    /**
     * Restores defaults; unknownFieldData holds unknown fields and cachedSize is set to -1 so the cached size is
     * recomputed.
     */
    public Node reset() {
        this.kind = 0;
        this.info = null;
        this.body = null;
        this.footer = null;
        this.meta = null;
        this.extra = null;
        this.mode = 0;
        this.link = null;
        this.trailer = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Wrapper message that holds a repeated Node field numbered 1; reset points it at the shared
     * empty array rather than null.
     */
    public static final class NodeList extends ExtendableMessageNano {

        public Node[] nodes;

        public NodeList() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null entries are skipped here and in writeTo alike, so the number of encoded nodes
            // can be less than nodes.length.
            if (this.nodes != null && this.nodes.length > 0) {
                for (int i = 0; i < this.nodes.length; i++) {
                    Node node = this.nodes[i];
                    if (node != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, node);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();

                switch (tag) {
                    case 0:
                        return this;

                    case 10:
                        // number of consecutive entries with this tag
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);

                        int count;
                        int i;
                        if (this.nodes == null) {
                            count = 0;

                        } else {
                            count = this.nodes.length;
                        }

                        // Appends instead of replacing. Example: with 2 existing nodes and 3
                        // consecutive tag-10 entries, the new array has 5 slots, the old nodes are
                        // copied into slots 0 and 1, and slots 2 to 4 are parsed.
                        Node[] newArray = new Node[count + length];
                        if (count != 0) {
                            System.arraycopy(this.nodes, 0, newArray, 0, count);
                        }

                        // each entry but the last is followed by the repeated tag, which is skipped
                        for (i = count; i < newArray.length - 1; i++) {
                            newArray[i] = new Node();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        // The last entry is read without consuming a following tag, so the outer
                        // readTag sees whatever comes next; in the example, slots 2 and 3 go
                        // through the loop and slot 4 is read here. This relies on length being at
                        // least 1, since the count includes the entry just tagged.
                        newArray[i] = new Node();
                        input.readMessage(newArray[i]);

                        this.nodes = newArray;
                        break;

                    default:
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                }

            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.nodes != null && this.nodes.length > 0) {
                for (int i = 0; i < this.nodes.length; i++) {
                    Node node = this.nodes[i];
                    if (node != null) {
                        output.writeMessage(1, node);
                    }
                }
            }

            super.writeTo(output);
        }

        public NodeList reset() {
            // Uses the shared empty array instead of null; because it has no slots, sharing it
            // exposes no contents between lists.
            this.nodes = Node.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }
}
