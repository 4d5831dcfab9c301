/*
 * Defines a protobuf-nano message that groups up to three optional submessages, drawn from four
 * small nested types: Size with two int32 fields, Flag with one bool, Align with one int32, and
 * Counter with one uint32. Every type resets through clear in its constructor. Each sizes and
 * writes its fields in field-number order before the superclass appends retained unknown fields.
 * Each parses with a loop that handles its known tags and hands the others to storeUnknownField.
 * Frame writes a submessage only when its field is non-null, and its mergeFrom creates each
 * submessage on first sight and merges any repeat of the same tag into it.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Frame extends ExtendableMessageNano {

    public static final class Size extends ExtendableMessageNano {

        public int horizontal;
        public int vertical;

        public Size() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int b = super.computeSerializedSize();
            // Both fields are counted even at 0. With horizontal 2 and vertical 0, each field
            // costs one tag byte and one varint byte, 4 bytes in all before unknown fields. A
            // negative value, possible only by direct assignment, takes 10 bytes.
            b += CodedOutputByteBufferNano.computeInt32Size(1, horizontal);
            b += CodedOutputByteBufferNano.computeInt32Size(2, vertical);
            return b;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, horizontal);
            output.writeInt32(2, vertical);
            super.writeTo(output);
        }

        public Size clear() {
            horizontal = 0;
            vertical = 0;
            // Dropping unknownFieldData discards unknown fields kept from an earlier parse; cachedSize = -1 marks the
            // cached size as stale.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public Size mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until tag 0 (end of input) or until storeUnknownField declines a tag; either case leaves
            // the loop through the break after the switch.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint.
                    case 8:
                        int value = input.readInt32();
                        // values outside the known range are ignored
                        if (value == 0 || value == 1 || value == 2) {
                            this.horizontal = value;
                        }
                        continue;
                    case 16:
                        // vertical gets the same 0-to-2 filter; a wire value of 5 is consumed and
                        // the earlier vertical stays.
                        int value2 = input.readInt32();
                        if (value2 == 0 || value2 == 1 || value2 == 2) {
                            this.vertical = value2;
                        }
                        continue;
                    default:
                        // storeUnknownField stores or skips an unrecognised field; false stops the parse.
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                break;
            }
            return this;
        }
    }

    /**
     * Holds a single int32 field 1. mergeFrom keeps it within 0 to 2 the same way Size does, while
     * direct assignment to the public field is unchecked.
     */
    public static final class Align extends ExtendableMessageNano {

        public int alignment;

        public Align() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int b = super.computeSerializedSize();
            b += CodedOutputByteBufferNano.computeInt32Size(1, alignment);
            return b;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, alignment);
            super.writeTo(output);
        }

        public Align clear() {
            alignment = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public Align mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        int value = input.readInt32();
                        if (value == 0 || value == 1 || value == 2) {
                            this.alignment = value;
                        }
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                break;
            }
            return this;
        }
    }

    /**
     * Holds a single bool field 1, written even when false, so its encoding is always 2 bytes plus
     * any unknown fields.
     */
    public static final class Flag extends ExtendableMessageNano {

        public boolean enabled;

        public Flag() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int b = super.computeSerializedSize();
            b += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
            return b;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBool(1, enabled);
            super.writeTo(output);
        }

        public Flag clear() {
            enabled = false;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public Flag mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        // readBool takes any nonzero varint as true, and a later tag 8 overwrites
                        // an earlier one.
                        this.enabled = input.readBool();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                break;
            }
            return this;
        }
    }

    /**
     * Holds a single uint32 field 1, written even at 0; values are taken from the wire without any
     * range check.
     */
    public static final class Counter extends ExtendableMessageNano {

        public int count;

        public Counter() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int b = super.computeSerializedSize();
            // As a uint32, the int is treated as unsigned, so -1 encodes in 5 varint bytes rather
            // than the 10 an int32 would use.
            b += CodedOutputByteBufferNano.computeUInt32Size(1, count);
            return b;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, count);
            super.writeTo(output);
        }

        public Counter clear() {
            count = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public Counter mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        this.count = input.readUInt32();
                        continue;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                break;
            }
            return this;
        }
    }

    /**
     * These are fields 1, 2 and 3 in declaration order. Each is null until set or parsed, and null
     * means the field is omitted from output.
     */
    public Size origin;
    public Flag bounds;
    public Align scale;

    public Frame() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int b = super.computeSerializedSize();
        if (origin != null) {
            // computeMessageSize adds the tag, the length prefix and the submessage's own encoded
            // size.
            b += CodedOutputByteBufferNano.computeMessageSize(1, origin);
        }
        if (bounds != null) {
            b += CodedOutputByteBufferNano.computeMessageSize(2, bounds);
        }
        if (scale != null) {
            b += CodedOutputByteBufferNano.computeMessageSize(3, scale);
        }
        return b;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (origin != null) {
            output.writeMessage(1, origin);
        }
        if (bounds != null) {
            output.writeMessage(2, bounds);
        }
        if (scale != null) {
            output.writeMessage(3, scale);
        }
        super.writeTo(output);
    }

    /**
     * Setting the submessages to null, rather than clearing them in place, leaves no field on the
     * wire after clear; any Size, Flag or Align a caller still references keeps its values.
     */
    public Frame clear() {
        origin = null;
        bounds = null;
        scale = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Frame mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2, the length-delimited form
            // used for submessages.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    // Reusing an existing origin means a second field-1 occurrence merges into it:
                    // a later horizontal overrides the first, while a field absent from the later
                    // one keeps its earlier value.
                    if (origin == null) {
                        origin = new Size();
                    }
                    // readMessage reads the length prefix and parses exactly that many bytes into
                    // origin through its own mergeFrom.
                    input.readMessage(origin);
                    continue;
                case 18:
                    if (bounds == null) {
                        bounds = new Flag();
                    }
                    input.readMessage(bounds);
                    continue;
                case 26:
                    if (scale == null) {
                        scale = new Align();
                    }
                    input.readMessage(scale);
                    continue;
                default:
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        return this;
    }
}
