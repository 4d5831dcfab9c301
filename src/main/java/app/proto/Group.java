/*
 * Serializes a group as repeated Member messages under field 1. Each Member carries an optional
 * nested KeyParameters plus five unsigned integer fields. Group's size and write loops skip null
 * entries, and its merge grows the members array by the run of consecutive entries in the input,
 * appending after those already present. Member supplies the shared empty array that Group.reset
 * installs, so a fresh Group has a non-null, empty members array.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Group extends ExtendableMessageNano {
    // Repeated sub-messages.
    public Member[] members;
    public Group() {
        reset();
    }
    /**
     * Null members contribute nothing, and a null or empty array leaves only the base class share;
     * writeTo applies the same skips.
     */
    @Override
    public int computeSerializedSize() {
        int total = super.computeSerializedSize();
        if (members != null && members.length > 0) {
            for (int index0 = 0; index0 < members.length; index0++) {
                Member element = members[index0];
                if (element != null) {
                    total += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return total;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (members != null && members.length > 0) {
            for (int index0 = 0; index0 < members.length; index0++) {
                Member element = members[index0];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }
    /**
     * Uses Member's shared zero-length array, so every reset Group points to the same empty
     * instance.
     */
    public Group reset() {
        members = Member.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }
    @Override
    public Group mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Counts this tag plus the consecutive field-1 entries after it, then rewinds,
                    // so the new array is sized once per run.
                    int repeated0 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int fillPos0 = members == null ? 0 : members.length;
                    // Example: with no prior members and four consecutive entries, fillPos0 starts
                    // at 0 and temp0 has four slots; the loop reads slots 0 to 2, and the read
                    // after the loop fills slot 3.
                    Member[] temp0 = new Member[fillPos0 + repeated0];
                    if (fillPos0 != 0) {
                        System.arraycopy(members, 0, temp0, 0, fillPos0);
                    }
                    // Keep reading new elements until the final slot is filled.
                    for (; fillPos0 < temp0.length - 1; fillPos0++) {
                        temp0[fillPos0] = new Member();
                        input.readMessage(temp0[fillPos0]);
                        // Consumes the next entry's tag; the last entry skips this, because the
                        // outer loop reads the following tag.
                        input.readTag();
                    }
                    temp0[fillPos0] = new Member();
                    input.readMessage(temp0[fillPos0]);
                    members = temp0;
                    break;
                // Unknown tags are kept for re-emission; a false result from storeUnknownField
                // ends the merge.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Carries an optional KeyParameters under field 1 and five unsigned values under fields 2 to
     * 6, all five written even when zero.
     */
    public static final class Member extends ExtendableMessageNano {
        // Nested sub-messages.
        public KeyParameters bounds;

        /**
         * Lazily created shared zero-length Member array, published through volatile and
         * double-checked locking in emptyArray.
         */
        public static volatile Member[] emptyCache;
        public static Member[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Member[0];
                    }
                }
            }
            return emptyCache;
        }

        // Wire-format scalar fields.
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int layer;
        public Member() {
            reset();
        }
        /**
         * With bounds null and all five values zero, the total is ten bytes (two per unsigned
         * field) plus the base class share.
         */
        @Override
        public int computeSerializedSize() {
            int total = super.computeSerializedSize();
            if (bounds != null) {
                total += CodedOutputByteBufferNano.computeMessageSize(1, bounds);
            }
            total += CodedOutputByteBufferNano.computeUInt32Size(2, left);
            total += CodedOutputByteBufferNano.computeUInt32Size(3, top);
            total += CodedOutputByteBufferNano.computeUInt32Size(4, right);
            total += CodedOutputByteBufferNano.computeUInt32Size(5, bottom);
            total += CodedOutputByteBufferNano.computeUInt32Size(6, layer);
            return total;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (bounds != null) {
                output.writeMessage(1, bounds);
            }
            output.writeUInt32(2, left);
            output.writeUInt32(3, top);
            output.writeUInt32(4, right);
            output.writeUInt32(5, bottom);
            output.writeUInt32(6, layer);
            super.writeTo(output);
        }
        public Member reset() {
            bounds = null;
            left = 0;
            top = 0;
            right = 0;
            bottom = 0;
            layer = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public Member mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // An existing bounds object is reused, so repeated field-1 entries merge into
                    // it rather than replacing it.
                    case 10:
                        if (bounds == null) {
                            bounds = new KeyParameters();
                        }
                        input.readMessage(bounds);
                        break;
                    case 16: {
                        left = input.readUInt32();
                        break;
                    }
                    case 24: {
                        top = input.readUInt32();
                        break;
                    }
                    case 32: {
                        right = input.readUInt32();
                        break;
                    }
                    case 40: {
                        bottom = input.readUInt32();
                        break;
                    }
                    case 48: {
                        layer = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

}
