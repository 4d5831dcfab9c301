/*
 * Stores eleven scalar settings and an optional nested Bounds message, and converts them to and
 * from the protocol-buffer nano wire format. Fields 1 to 5 are always emitted, while fields 6 to
 * 12 are emitted only when they differ from their cleared default. computeSerializedSize() and
 * writeTo apply the same tests in the same order, so the size they report matches the bytes
 * written. mergeFrom reads tags until end of input, filters field 1 against a fixed set of allowed
 * values, and merges into any existing Bounds. clear() sets the defaults the constructor starts
 * from and the skip tests compare against.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import java.io.IOException;

public final class Settings2 extends ExtendableMessageNano {
    /**
     * Field 12; null means absent, so it is neither counted nor written, and mergeFrom creates it
     * the first time the field is read.
     */
    public Bounds bounds;
    public int depth;
    public int flags;
    public int height;
    public int index;
    /**
     * Field 1, a signed varint limited on read to the values listed in mergeFrom; the other int
     * fields travel as unsigned varints.
     */
    public int kind;
    public int level;
    public int limit;
    public int mode;
    public int priority;
    /**
     * Field 9, a fixed 32-bit float, skipped on write only when its bit pattern equals that of
     * 0.0f.
     */
    public float scale;
    public int width;

    public Settings2() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // Fields 1 to 5 are counted unconditionally; for example kind 10000 needs a 2-byte varint,
        // so field 1 adds 3 bytes with its tag, while a negative kind would take 10 bytes as a
        // sign-extended int32.
        int size = super.computeSerializedSize()
            + CodedOutputByteBufferNano.computeInt32Size(1, this.kind)
            + CodedOutputByteBufferNano.computeUInt32Size(2, this.index)
            + CodedOutputByteBufferNano.computeUInt32Size(3, this.width)
            + CodedOutputByteBufferNano.computeUInt32Size(4, this.height)
            + CodedOutputByteBufferNano.computeUInt32Size(5, this.depth);
        // Each optional varint field is skipped only when zero; a value such as -1 is nonzero and,
        // read as uint32, costs a 5-byte varint plus its tag.
        int i = this.flags;
        if (i != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, i);
        }
        int i2 = this.mode;
        if (i2 != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(7, i2);
        }
        int i3 = this.level;
        if (i3 != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(8, i3);
        }
        // Comparing raw bits rather than using != keeps -0.0f in the output, since its bits differ
        // from those of 0.0f; when present the field costs one tag byte plus four fixed bytes.
        if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputByteBufferNano.computeFloatSize(9, this.scale);
        }
        int i4 = this.limit;
        if (i4 != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, i4);
        }
        int i5 = this.priority;
        if (i5 != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(11, i5);
        }
        // computeMessageSize adds the tag, a length prefix and the nested size, so an all-default
        // Bounds adds 8 bytes: one tag byte, one length byte and six for its three always-written
        // fields.
        Bounds bounds2 = this.bounds;
        return bounds2 != null ? size + CodedOutputByteBufferNano.computeMessageSize(12, bounds2) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 goes through writeInt32, not writeUInt32 like the others, in step with computeInt32Size rather than computeUInt32Size in computeSerializedSize();
        // kind and its size must use the matching pair.
        output.writeInt32(1, this.kind);
        output.writeUInt32(2, this.index);
        output.writeUInt32(3, this.width);
        output.writeUInt32(4, this.height);
        output.writeUInt32(5, this.depth);
        // When this message is nested, its length prefix comes from computeSerializedSize(), so
        // these zero checks must stay identical to those there or the prefix would not match the
        // bytes written here.
        int i = this.flags;
        if (i != 0) {
            output.writeUInt32(6, i);
        }
        int i2 = this.mode;
        if (i2 != 0) {
            output.writeUInt32(7, i2);
        }
        int i3 = this.level;
        if (i3 != 0) {
            output.writeUInt32(8, i3);
        }
        if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(9, this.scale);
        }
        int i4 = this.limit;
        if (i4 != 0) {
            output.writeUInt32(10, i4);
        }
        int i5 = this.priority;
        if (i5 != 0) {
            output.writeUInt32(11, i5);
        }
        Bounds bounds2 = this.bounds;
        if (bounds2 != null) {
            output.writeMessage(12, bounds2);
        }
        // Emits the unknown fields that storeUnknownField kept during mergeFrom, after all known
        // fields.
        super.writeTo(output);
    }

    @Override
    public Settings2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are the field number times eight plus the wire type, for example 77 is field 9
            // with the fixed-32 type and 98 is field 12 length-delimited; tag 0 marks end of
            // input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Only known enum values are stored; others are skipped.
                    int value = input.readInt32();
                    // The accepted ranges are 0 to 23, 100 to 115, 200 to 207, 300 to 333, 399 to
                    // 412, 499 to 511, 600 to 627, 700 to 710, 800 to 811, 900 to 904 and 10000 to
                    // 10002; for example 24 is dropped and leaves kind at its earlier value, while
                    // 399 is stored.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 110:
                        case 111:
                        case 112:
                        case 113:
                        case 114:
                        case 115:
                        case 200:
                        case 201:
                        case 202:
                        case 203:
                        case 204:
                        case 205:
                        case 206:
                        case 207:
                        case 300:
                        case 301:
                        case 302:
                        case 303:
                        case 304:
                        case 305:
                        case 306:
                        case 307:
                        case 308:
                        case 309:
                        case 310:
                        case 311:
                        case 312:
                        case 313:
                        case 314:
                        case 315:
                        case 316:
                        case 317:
                        case 318:
                        case 319:
                        case 320:
                        case 321:
                        case 322:
                        case 323:
                        case 324:
                        case 325:
                        case 326:
                        case 327:
                        case 328:
                        case 329:
                        case 330:
                        case 331:
                        case 332:
                        case 333:
                        case 399:
                        case 400:
                        case 401:
                        case 402:
                        case 403:
                        case 404:
                        case 405:
                        case 406:
                        case 407:
                        case 408:
                        case 409:
                        case 410:
                        case 411:
                        case 412:
                        case 499:
                        case 500:
                        case 501:
                        case 502:
                        case 503:
                        case 504:
                        case 505:
                        case 506:
                        case 507:
                        case 508:
                        case 509:
                        case 510:
                        case 511:
                        case 600:
                        case 601:
                        case 602:
                        case 603:
                        case 604:
                        case 605:
                        case 606:
                        case 607:
                        case 608:
                        case 609:
                        case 610:
                        case 611:
                        case 612:
                        case 613:
                        case 614:
                        case 615:
                        case 616:
                        case 617:
                        case 618:
                        case 619:
                        case 620:
                        case 621:
                        case 622:
                        case 623:
                        case 624:
                        case 625:
                        case 626:
                        case 627:
                        case 700:
                        case 701:
                        case 702:
                        case 703:
                        case 704:
                        case 705:
                        case 706:
                        case 707:
                        case 708:
                        case 709:
                        case 710:
                        case 800:
                        case 801:
                        case 802:
                        case 803:
                        case 804:
                        case 805:
                        case 806:
                        case 807:
                        case 808:
                        case 809:
                        case 810:
                        case 811:
                        case 900:
                        case 901:
                        case 902:
                        case 903:
                        case 904:
                        case 10000:
                        case 10001:
                        case 10002:
                            this.kind = value;
                            // continue restarts the outer while loop at the next tag, doing the
                            // job of the outer break; a plain break would only leave this inner
                            // switch and fall through into case 16.
                            continue;
                        default:
                            continue;
                    }
                case 16:
                    this.index = input.readUInt32();
                    break;
                case 24:
                    this.width = input.readUInt32();
                    break;
                case 32:
                    this.height = input.readUInt32();
                    break;
                case 40:
                    this.depth = input.readUInt32();
                    break;
                case 48:
                    this.flags = input.readUInt32();
                    break;
                case 56:
                    this.mode = input.readUInt32();
                    break;
                case 64:
                    this.level = input.readUInt32();
                    break;
                // Field 9 uses wire type 5, four little-endian bytes decoded by readFloat.
                case 77:
                    this.scale = input.readFloat();
                    break;
                case 80:
                    this.limit = input.readUInt32();
                    break;
                case 88:
                    this.priority = input.readUInt32();
                    break;
                case 98:
                    // An existing Bounds is merged into, so a second field 12 updates only the
                    // fields it carries instead of replacing the whole nested message.
                    if (this.bounds == null) {
                        this.bounds = new Bounds();
                    }
                    input.readMessage(this.bounds);
                    break;
                default:
                    // Unknown tags are stored for re-emission by writeTo; a false return ends the
                    // parse and returns this instance as read so far.
                    if (storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Sets the defaults that fields 6 to 12 are compared against; cachedSize -1 marks the
     * serialized size as not yet computed, so the next size query recomputes it.
     */
    public Settings2 clear() {
        this.kind = 0;
        this.index = 0;
        this.width = 0;
        this.height = 0;
        this.depth = 0;
        this.flags = 0;
        this.mode = 0;
        this.level = 0;
        this.scale = 0.0f;
        this.limit = 0;
        this.priority = 0;
        this.bounds = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Seven unsigned varint fields, nested as field 12: left, top and right (fields 1 to 3) are
     * always written, and bottom, padding, spacing and margin (fields 4 to 7) only when nonzero,
     * with the same rule in computeSerializedSize() and writeTo.
     */
    public static final class Bounds extends ExtendableMessageNano {
        public int bottom;
        public int left;
        public int margin;
        public int padding;
        public int right;
        public int spacing;
        public int top;

        public Bounds() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            // For example left 300 needs a 2-byte varint, so with top and right at 0 the three
            // always-counted fields take 3 + 2 + 2 = 7 bytes.
            int size = super.computeSerializedSize()
                + CodedOutputByteBufferNano.computeUInt32Size(1, this.left)
                + CodedOutputByteBufferNano.computeUInt32Size(2, this.top)
                + CodedOutputByteBufferNano.computeUInt32Size(3, this.right);
            int i = this.bottom;
            if (i != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, i);
            }
            int i2 = this.padding;
            if (i2 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, i2);
            }
            int i3 = this.spacing;
            if (i3 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, i3);
            }
            int i4 = this.margin;
            // Optional fields are added in field-number order 4 to 7, the same order in which
            // writeTo emits them.
            return i4 != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(7, i4) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.left);
            output.writeUInt32(2, this.top);
            output.writeUInt32(3, this.right);
            int i = this.bottom;
            if (i != 0) {
                output.writeUInt32(4, i);
            }
            int i2 = this.padding;
            if (i2 != 0) {
                output.writeUInt32(5, i2);
            }
            int i3 = this.spacing;
            if (i3 != 0) {
                output.writeUInt32(6, i3);
            }
            int i4 = this.margin;
            if (i4 != 0) {
                output.writeUInt32(7, i4);
            }
            super.writeTo(output);
        }

        @Override
        public Bounds mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8 to 56 in steps of eight are fields 1 to 7 with the varint type; each
                // occurrence overwrites the field, so the last value on the wire wins.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.left = input.readUInt32();
                        break;
                    case 16:
                        this.top = input.readUInt32();
                        break;
                    case 24:
                        this.right = input.readUInt32();
                        break;
                    case 32:
                        this.bottom = input.readUInt32();
                        break;
                    case 40:
                        this.padding = input.readUInt32();
                        break;
                    case 48:
                        this.spacing = input.readUInt32();
                        break;
                    case 56:
                        this.margin = input.readUInt32();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Zero is what the optional fields 4 to 7 are compared against, so a cleared Bounds writes
         * only fields 1 to 3.
         */
        public Bounds clear() {
            this.left = 0;
            this.top = 0;
            this.right = 0;
            this.bottom = 0;
            this.margin = 0;
            this.padding = 0;
            this.spacing = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
    }
}
