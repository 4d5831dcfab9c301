/*
 * Defines a protobuf nano message with an enum-like type, two strings and a three-way choice of
 * nested body, plus a list message that holds runs of them. Parsing reads tags until readTag
 * returns 0 and sends each known tag to its field. Any other tag goes to storeUnknownField, and a
 * false result there ends the parse early. computeSerializedSize and writeTo visit the same fields
 * under the same conditions, so the size computed ahead matches the bytes written. body holds an
 * instance of the class that bodyCase names, and every method that changes one keeps the other in
 * step.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Action extends ExtendableMessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so the unlocked null check in
     * emptyArray sees the array once another thread has published it.
     */
    public static volatile Action[] cached;
    public int type;
    public String name;
    public String label;
    // Field number of the body currently set, 0 when none.
    public int bodyCase = 0;
    /**
     * Holds a NestedStringMessage, IntNestedMessage or IntPair for bodyCase 4, 5 or 6, and null
     * for 0; the size and write methods cast it to MessageNano, so any other object under those
     * cases fails there.
     */
    public Object body;

    /**
     * Wraps repeated Action entries in field 1, tag 10 (field 1 shifted left three bits, with
     * length-delimited wire type 2).
     */
    public static final class ActionList extends ExtendableMessageNano {
        public Action[] items;

        public ActionList() {
            reset();
        }

        public ActionList reset() {
            // Starts from the shared empty array rather than null, so a fresh list appends from
            // length 0 and the serializers find nothing to write.
            this.items = Action.emptyArray();
            this.unknownFieldData = null;
            // -1 marks the cached size as not yet computed, so the next size query recalculates
            // it.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ActionList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts this entry and every directly following tag-10 entry, then leaves the
                    // input where it was, so the whole run fits in one allocation. Example: 2
                    // items held and a run of 3 gives an array of 5, with slots 2 to 4 filled.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int current = this.items == null ? 0 : this.items.length;
                    Action[] next = new Action[arrayLength + current];
                    if (current != 0) {
                        System.arraycopy(this.items, 0, next, 0, current);
                    }
                    // The tags between the counted entries are known to repeat this field.
                    while (current < next.length - 1) {
                        next[current] = new Action();
                        input.readMessage(next[current]);
                        input.readTag();
                        current++;
                    }
                    // The last entry of the run is read without consuming a tag, so the tag that
                    // follows the run is left for readTag at the top of the outer loop.
                    next[current] = new Action();
                    input.readMessage(next[current]);
                    this.items = next;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null slots are skipped here and in writeTo alike, keeping the size in step with the
            // bytes written.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Action item = this.items[i];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Action item = this.items[i];
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    public Action() {
        reset();
    }

    /**
     * Double-checked lazy creation: the lock is taken only while cached is still null, and the
     * second check stops two threads from each creating an array. A zero-length array has no
     * elements to change, so one instance serves every caller.
     */
    public static Action[] emptyArray() {
        if (cached == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cached == null) {
                    cached = new Action[0];
                }
            }
        }
        return cached;
    }

    public Action reset() {
        // type defaults to 1, the lowest value mergeFrom accepts.
        this.type = 1;
        this.name = "";
        this.label = "";
        clearPayload();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public Action clearPayload() {
        this.bodyCase = 0;
        this.body = null;
        return this;
    }

    @Override
    public Action mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Values outside 1 to 7 are consumed and dropped,
            // leaving the previous type in place, so a 9 on the wire keeps whatever was there (1
            // after reset).
            if (tag == 8) {
                int v = input.readInt32();
                if (v == 1 || v == 2 || v == 3 || v == 4 || v == 5 || v == 6 || v == 7) {
                    this.type = v;
                }
            } else if (tag == 18) {
                this.name = input.readString();
            } else if (tag == 26) {
                this.label = input.readString();
            } else if (tag == 34) {
                // A repeat of the same body field merges into the existing instance, while a
                // different field replaces the body with a fresh one, so only the last-chosen case
                // survives.
                if (this.bodyCase != 4) {
                    this.body = new NestedStringMessage();
                }
                input.readMessage((MessageNano) this.body);
                this.bodyCase = 4;
            } else if (tag == 42) {
                if (this.bodyCase != 5) {
                    this.body = new IntNestedMessage();
                }
                input.readMessage((MessageNano) this.body);
                this.bodyCase = 5;
            } else if (tag == 50) {
                if (this.bodyCase != 6) {
                    this.body = new IntPair();
                }
                input.readMessage((MessageNano) this.body);
                this.bodyCase = 6;
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public int computeSerializedSize() {
        // type, name and label are always counted, even at their defaults; only the body depends
        // on bodyCase.
        int size = super.computeSerializedSize()
                + CodedOutputByteBufferNano.computeInt32Size(1, this.type)
                + CodedOutputByteBufferNano.computeStringSize(2, this.name)
                + CodedOutputByteBufferNano.computeStringSize(3, this.label);
        if (this.bodyCase == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.body);
        }
        if (this.bodyCase == 5) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.body);
        }
        if (this.bodyCase == 6) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.body);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.type);
        output.writeString(2, this.name);
        output.writeString(3, this.label);
        if (this.bodyCase == 4) {
            output.writeMessage(4, (MessageNano) this.body);
        }
        if (this.bodyCase == 5) {
            output.writeMessage(5, (MessageNano) this.body);
        }
        if (this.bodyCase == 6) {
            output.writeMessage(6, (MessageNano) this.body);
        }
        // Unknown fields kept by storeUnknownField are written after the known ones.
        super.writeTo(output);
    }
}
