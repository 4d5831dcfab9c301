/*
 * Defines a two-string message and PairList, a container of repeated Pair2 entries under field 1.
 * Pair2 parses through mergeFields so that the concrete type is returned, and it supplies the
 * shared empty array that PairList.reset installs. PairList's merge sizes a new array from the run
 * of consecutive entries and appends after existing pairs, while its size and write loops skip
 * null entries.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Pair2 extends ExtendableMessageNano {
    // String values.
    public String first;
    public String second;

    /**
     * Lazily created zero-length array shared by all callers, published through volatile and
     * double-checked locking.
     */
    public static volatile Pair2[] sharedEmpty;
    public static Pair2[] emptyArray() {
        if (sharedEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sharedEmpty == null) {
                    sharedEmpty = new Pair2[0];
                }
            }
        }
        return sharedEmpty;
    }
    public Pair2() {
        reset();
    }
    /**
     * Both strings are always written, so two empty strings cost four bytes plus the base class
     * share.
     */
    @Override
    public int computeSerializedSize() {
        int total = super.computeSerializedSize();
        total += CodedOutputByteBufferNano.computeStringSize(1, first);
        total += CodedOutputByteBufferNano.computeStringSize(2, second);
        return total;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, first);
        output.writeString(2, second);
        super.writeTo(output);
    }
    public Pair2 reset() {
        first = "";
        second = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }
    /**
     * Forwards to mergeFields, whose return type is the concrete Pair2.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFields(input);
    }
    public Pair2 mergeFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    first = input.readString();
                    break;
                }
                case 18: {
                    second = input.readString();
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
    /**
     * Repeated Pair2 entries under field 1; a null or empty array writes nothing.
     */
    public static final class PairList extends ExtendableMessageNano {
        // Repeated sub-messages.
        public Pair2[] pairs;
        public PairList() {
            reset();
        }
        @Override
        public int computeSerializedSize() {
            int total = super.computeSerializedSize();
            if (pairs != null && pairs.length > 0) {
                for (int index0 = 0; index0 < pairs.length; index0++) {
                    Pair2 element = pairs[index0];
                    if (element != null) {
                        total += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return total;
        }
        /**
         * Declared to return MessageNano but returns this PairList.
         */
        @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Counts this tag and the consecutive field-1 entries after it, then rewinds,
                    // so the array grows once per run.
                    int repeated0 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Existing pairs are copied first, so merging twice appends rather than
                    // replaces.
                    int fillPos0 = pairs == null ? 0 : pairs.length;
                    Pair2[] temp0 = new Pair2[fillPos0 + repeated0];
                    if (fillPos0 != 0) {
                        System.arraycopy(pairs, 0, temp0, 0, fillPos0);
                    }
                    // Keep reading new elements until the final slot is filled.
                    for (; fillPos0 < temp0.length - 1; fillPos0++) {
                        temp0[fillPos0] = new Pair2();
                        input.readMessage(temp0[fillPos0]);
                        // Reads the next entry's tag; the last entry leaves that to the outer
                        // loop.
                        input.readTag();
                    }
                    temp0[fillPos0] = new Pair2();
                    input.readMessage(temp0[fillPos0]);
                    pairs = temp0;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
    /**
     * Null entries are skipped, matching computeSerializedSize so the cached size fits the bytes
     * written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (pairs != null && pairs.length > 0) {
            for (int index0 = 0; index0 < pairs.length; index0++) {
                Pair2 element = pairs[index0];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }
    /**
     * Installs Pair2's shared empty array instead of null.
     */
    public PairList reset() {
        pairs = Pair2.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }
    }
}
