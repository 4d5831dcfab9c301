/*
 * Protocol buffer nano messages for spans and related records. Span nests Event, SpanList and
 * Ping; Event in turn nests Metric, Batch, Range2 and Flag. Each message sizes and writes its
 * fields in field-number order, and then the base class adds any unknown fields that mergeFrom
 * stored, so computeSerializedSize and writeTo must be changed together. Scalar fields are written
 * even when zero, except Event's durationNanos, which is left out when it is zero. The repeated
 * message fields in SpanList and Batch grow by appending on each mergeFrom, while a scalar is
 * overwritten by the last value read.
 */
package app.proto2;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Span extends ExtendableMessageNano {

    /**
     * Field 3, even though it is declared first. It is written after the two times, and clear
     * resets it to the empty string rather than null.
     */
    public String label;
    /**
     * Written as an unsigned 64-bit varint, so a negative value takes the full 10 bytes on the
     * wire.
     */
    public long startNanos;
    public long endNanos;

    public Span() {
        clear();
    }

    /**
     * Zero-length array created at most once under the library's lazy-init lock. It is volatile so
     * that the unlocked check in emptyArray sees a fully set reference.
     */
    public static volatile Span[] emptyCache;

    public static Span[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new Span[0];
                }
            }
        }
        return emptyCache;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each time field is counted even when it is zero, at a tag byte plus one varint byte,
        // which is 2 bytes each.
        size += CodedOutputByteBufferNano.computeUInt64Size(1, startNanos);
        size += CodedOutputByteBufferNano.computeUInt64Size(2, endNanos);
        size += CodedOutputByteBufferNano.computeStringSize(3, label);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields go out in number order 1, 2, 3, matching the sums in computeSerializedSize and
        // not the order of the declarations.
        output.writeUInt64(1, this.startNanos);
        output.writeUInt64(2, this.endNanos);
        output.writeString(3, this.label);
        super.writeTo(output);
    }

    @Override
    public Span mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type. A later duplicate overwrites the earlier
                // value.
                case 8: {
                    startNanos = input.readUInt64();
                    break;
                }
                case 16: {
                    endNanos = input.readUInt64();
                    break;
                }
                // Tag 26 is field 3, length-delimited.
                case 26: {
                    label = input.readString();
                    break;
                }
                default: {
                    // Any other tag is kept as unknown field data, which super.writeTo writes back
                    // out. A false result ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public Span clear() {
        startNanos = 0;
        endNanos = 0;
        label = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * One timestamped entry with text, a level and an optional duration. It is also the element
     * type of Batch.events.
     */
    public static final class Event extends ExtendableMessageNano {

        public long timeNanos;
        public String text;
        public int level;
        /**
         * Zero is neither counted nor written, so after a round trip a zero duration and an absent
         * one look the same.
         */
        public long durationNanos;

        public Event() {
            clear();
        }

        public static volatile Event[] emptyCache;

        public static Event[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Event[0];
                    }
                }
            }
            return emptyCache;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt64Size(1, timeNanos);
            size += CodedOutputByteBufferNano.computeStringSize(2, text);
            // level is an int written as unsigned 32-bit, so a negative level takes 5 bytes.
            size += CodedOutputByteBufferNano.computeUInt32Size(3, level);
            // This must mirror the check in writeTo. If only one of them skipped the zero case,
            // the counted size would not match the bytes written.
            if (durationNanos != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, durationNanos);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeUInt64(1, this.timeNanos);
            output.writeString(2, this.text);
            output.writeUInt32(3, this.level);
            if (this.durationNanos != 0) {
                output.writeUInt64(4, this.durationNanos);
            }
            super.writeTo(output);
        }

        @Override
        public Event mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        timeNanos = input.readUInt64();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited. Tags 24 and 32 below are fields 3 and 4
                    // with varint wire type.
                    case 18: {
                        text = input.readString();
                        break;
                    }
                    case 24: {
                        level = input.readUInt32();
                        break;
                    }
                    case 32: {
                        durationNanos = input.readUInt64();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Event clear() {
            timeNanos = 0;
            text = "";
            level = 0;
            durationNanos = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Pairs an unsigned 64-bit id with an unsigned 32-bit count, and writes both even when
         * they are zero.
         */
        public static final class Metric extends ExtendableMessageNano {

            public long id;
            public int count;

            public Metric() {
                clear();
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt64Size(1, id);
                // A count of 0 still costs a tag byte plus one varint byte.
                size += CodedOutputByteBufferNano.computeUInt32Size(2, count);
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeUInt64(1, this.id);
                output.writeUInt32(2, this.count);
                super.writeTo(output);
            }

            @Override
            public Metric mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            id = input.readUInt64();
                            break;
                        }
                        case 16: {
                            // readUInt32 returns an int, so counts above the int range come back
                            // negative.
                            count = input.readUInt32();
                            break;
                        }
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public Metric clear() {
                id = 0;
                count = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }
        }

        /**
         * Groups Events under an id. events is field 2, repeated, with one length-delimited entry
         * per event.
         */
        public static final class Batch extends ExtendableMessageNano {

            public long id;
            /**
             * Null entries are skipped when sizing and when writing. clear sets this to the shared
             * empty Event array.
             */
            public Event[] events;

            public Batch() {
                clear();
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt64Size(1, id);
                if (events != null && events.length > 0) {
                    for (int i = 0; i < events.length; i++) {
                        Event element = events[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeUInt64(1, this.id);
                if (events != null && events.length > 0) {
                    for (int i = 0; i < events.length; i++) {
                        Event element = events[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            public Batch mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            id = input.readUInt64();
                            break;
                        }
                        case 18: {
                            // Counts the run of consecutive tag-18 entries, starting with the one
                            // just read, and rewinds, so the array grows once per run instead of
                            // once per event.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = events == null ? 0 : events.length;
                            // New events go after any that are already held, so merging two
                            // encoded Batches one after the other concatenates their events.
                            Event[] newArray = new Event[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(events, 0, newArray, 0, i);
                            }
                            // Every entry except the last also reads the tag that follows it. For
                            // example, with 2 events held and 3 incoming, newArray has length 5;
                            // the loop fills index 2 and 3, and the lines after it fill index 4.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new Event();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // The final entry is read without taking the next tag, so the outer
                            // loop's readTag sees it.
                            newArray[i] = new Event();
                            input.readMessage(newArray[i]);
                            events = newArray;
                            break;
                        }
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public Batch clear() {
                id = 0;
                events = Event.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }
        }

        /**
         * Two unsigned 64-bit values, first and last, written even when they are zero.
         */
        public static final class Range2 extends ExtendableMessageNano {

            public long first;
            public long last;

            public Range2() {
                clear();
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Zero bounds still cost 2 bytes each: one tag byte and one varint byte.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, first);
                size += CodedOutputByteBufferNano.computeUInt64Size(2, last);
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeUInt64(1, this.first);
                output.writeUInt64(2, this.last);
                super.writeTo(output);
            }

            @Override
            public Range2 mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            first = input.readUInt64();
                            break;
                        }
                        case 16: {
                            last = input.readUInt64();
                            break;
                        }
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public Range2 clear() {
                first = 0;
                last = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }
        }

        /**
         * Holds a single boolean in field 1, written even when it is false.
         */
        public static final class Flag extends ExtendableMessageNano {

            public boolean enabled;

            public Flag() {
                clear();
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // A bool always encodes as a tag byte plus one value byte, so the known part of
                // this message is 2 bytes.
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            @Override
            public Flag mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            enabled = input.readBool();
                            break;
                        }
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public Flag clear() {
                enabled = false;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }
        }
    }

    /**
     * Holds repeated Span entries in field 1. Each run read by mergeFrom is appended to spans.
     */
    public static final class SpanList extends ExtendableMessageNano {

        /**
         * Null entries are skipped when sizing and when writing.
         */
        public Span[] spans;

        public SpanList() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (spans != null && spans.length > 0) {
                for (int i = 0; i < spans.length; i++) {
                    Span element = spans[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (spans != null && spans.length > 0) {
                for (int i = 0; i < spans.length; i++) {
                    Span element = spans[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public SpanList mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the consecutive tag-10 entries starting with the one just read,
                        // then rewinds so they can be read one by one below.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = spans == null ? 0 : spans.length;
                        Span[] newArray = new Span[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(spans, 0, newArray, 0, i);
                        }
                        // Same pattern as in Batch. With 1 span held and 2 incoming, the loop
                        // fills index 1 and reads the next tag, and index 2 is filled after the
                        // loop without reading the tag that follows.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Span();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Span();
                        input.readMessage(newArray[i]);
                        spans = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public SpanList clear() {
            // Uses the shared empty Span array, so a cleared list allocates nothing.
            spans = Span.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
    }

    /**
     * Has no fields of its own and takes sizing and writing from the base class, so only stored
     * unknown fields are ever written.
     */
    public static final class Ping extends ExtendableMessageNano {

        public Ping() {
            clear();
        }

        @Override
        public Ping mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Every nonzero tag is unknown here, so all content read ends up in
                // unknownFieldData.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Ping clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
    }
}
