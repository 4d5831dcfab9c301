/*
 * Encodes three integers as a protobuf nano message and wraps it in a list message that repeats it
 * under field 1. kind and weight are always written and priority only when non-zero, with
 * computeSerializedSize checking the same conditions as writeTo so both agree. mergeFrom
 * overwrites weight and priority directly but stores kind only if it lies in one of several
 * accepted ranges, tested by a chain of nested switches in which each default branch falls into
 * the next range. The list appends each run of consecutive entries to a newly allocated, larger
 * array.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Status extends ExtendableMessageNano {
    /**
     * volatile so the double-checked lazy init in getInstances hands other threads a fully built
     * array.
     */
    public static volatile Status[] instances;
    /**
     * Parsing stores kind only inside the accepted ranges, but writeTo sends whatever value it
     * holds, including values parsing would drop.
     */
    public int kind;
    /**
     * Sent only when non-zero, as an unsigned varint.
     */
    public int priority;
    /**
     * Always sent, as an unsigned varint, even when zero.
     */
    public int weight;

    public Status() {
        reset();
    }

    // Shared empty array, created lazily under the library's init lock
    public static Status[] getInstances() {
        // The outer check skips locking once the array exists; the inner one stops two threads
        // that both saw null from each creating an array.
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new Status[0];
                }
            }
        }
        return instances;
    }

    @Override
    public int computeSerializedSize() {
        // kind uses int32, so a negative kind takes ten value bytes, while weight uses uint32, so
        // the same bits take at most five. Example: with all fields zero the total is four bytes,
        // since priority is skipped.
        int computedSize = super.computeSerializedSize()
                + CodedOutputByteBufferNano.computeInt32Size(1, this.kind)
                + CodedOutputByteBufferNano.computeUInt32Size(2, this.weight);
        int i = this.priority;
        // priority is left out when zero, the same test writeTo applies.
        return i != 0 ? computedSize + CodedOutputByteBufferNano.computeUInt32Size(3, i) : computedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, this.kind);
        output.writeUInt32(2, this.weight);
        int i = this.priority;
        if (i != 0) {
            output.writeUInt32(3, i);
        }
        // Unknown fields and extensions follow the known fields.
        super.writeTo(output);
    }

    public Status reset() {
        this.kind = 0;
        this.weight = 0;
        // Zero is inside the first accepted kind range, so a freshly reset message reads back with
        // the same kind.
        this.priority = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public Status mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags 8, 16 and 24 are fields 1, 2 and 3, all varints; the field number is the
                // tag divided by eight.
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            // Any other tag is stored as unknown data; a false result ends parsing
                            // with what was read so far.
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // readUInt32 returns the raw 32 bits as an int, so values above
                            // 2147483647 arrive here as negatives, and writeUInt32 sends them back
                            // as the same unsigned value.
                            this.priority = input.readUInt32();
                        }
                    } else {
                        this.weight = input.readUInt32();
                    }
                } else {
                    // Unknown enum values are ignored
                    int value = input.readInt32();
                    // First accepted range for kind: 0 to 23. A value outside it goes to the
                    // default branch and is tried against the next range, and so on down the
                    // chain.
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
                            // Accepted values are stored unchanged; no mapping is applied.
                            this.kind = value;
                            break;
                        default:
                            // Second range: 100 to 115. Example: 116 matches no case here and
                            // moves on to the next switch.
                            switch (value) {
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
                                    this.kind = value;
                                    break;
                                default:
                                    // Third range: 200 to 207.
                                    switch (value) {
                                        case 200:
                                        case 201:
                                        case 202:
                                        case 203:
                                        case 204:
                                        case 205:
                                        case 206:
                                        case 207:
                                            this.kind = value;
                                            break;
                                        default:
                                            // Fourth range: 300 to 333.
                                            switch (value) {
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
                                                    this.kind = value;
                                                    break;
                                                default:
                                                    // Fifth range: 10000 to 10002. It is tested before
                                                    // the 399 to 412 range below, but since no ranges
                                                    // overlap the order does not change which values are
                                                    // stored.
                                                    switch (value) {
                                                        case 10000:
                                                        case 10001:
                                                        case 10002:
                                                            this.kind = value;
                                                            break;
                                                        default:
                                                            // Sixth range: 399 to 412.
                                                            switch (value) {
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
                                                                    this.kind = value;
                                                                    break;
                                                                default:
                                                                    // Seventh range: 499 to 511.
                                                                    switch (value) {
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
                                                                            this.kind = value;
                                                                            break;
                                                                        default:
                                                                            // Eighth range: 600 to 627.
                                                                            switch (value) {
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
                                                                                    this.kind = value;
                                                                                    break;
                                                                                default:
                                                                                    // Ninth range: 700 to 710.
                                                                                    switch (value) {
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
                                                                                            this.kind = value;
                                                                                            break;
                                                                                        default:
                                                                                            // Tenth range: 800 to 811.
                                                                                            switch (value) {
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
                                                                                                    this.kind = value;
                                                                                                    break;
                                                                                                default:
                                                                                                    // Last range: 900 to 904. This switch has no
                                                                                                    // default, so a value that matches none of the
                                                                                                    // ranges, such as 50 or -1, is read and discarded:
                                                                                                    // kind keeps whatever it held before (0 after reset)
                                                                                                    // and the value is not kept as unknown data.
                                                                                                    switch (value) {
                                                                                                        case 900:
                                                                                                        case 901:
                                                                                                        case 902:
                                                                                                        case 903:
                                                                                                        case 904:
                                                                                                            this.kind = value;
                                                                                                            break;
                                                                                                    }
                                                                                            }
                                                                                    }
                                                                            }
                                                                    }
                                                            }
                                                    }
                                            }
                                    }
                            }
                    }
                }
            } else {
                // A tag of 0 means the input is exhausted.
                return this;
            }
        }
    }

    public static final class StatusList extends ExtendableMessageNano {
        /**
         * May hold null slots; computeSerializedSize and writeTo skip them.
         */
        public Status[] items;

        public StatusList() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            Status[] statusArr = this.items;
            // A null or empty array adds nothing beyond unknown data.
            if (statusArr != null && statusArr.length > 0) {
                int i = 0;
                while (true) {
                    Status[] statusArr2 = this.items;
                    if (i >= statusArr2.length) {
                        break;
                    }
                    Status status = statusArr2[i];
                    if (status != null) {
                        // Each entry is a length-delimited field 1, costing its tag, a length
                        // prefix and the nested message's own size.
                        computedSize += CodedOutputByteBufferNano.computeMessageSize(1, status);
                    }
                    i++;
                }
            }
            return computedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Status[] statusArr = this.items;
            if (statusArr != null && statusArr.length > 0) {
                int i = 0;
                while (true) {
                    Status[] statusArr2 = this.items;
                    if (i >= statusArr2.length) {
                        break;
                    }
                    Status status = statusArr2[i];
                    if (status != null) {
                        // Entries go out in array order, matching the count in
                        // computeSerializedSize.
                        output.writeMessage(1, status);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        public StatusList reset() {
            // Points at the shared zero-length array; mergeFrom replaces it with a new array
            // rather than writing into it.
            this.items = Status.getInstances();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StatusList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Grow the array by the run of consecutive entries with this tag
                    int arraySize = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // The count covers the current entry and any consecutive tag-10 entries after
                    // it, and the reader is put back at the current one, so arraySize is at least
                    // 1.
                    Status[] statusArr = this.items;
                    int i = statusArr == null ? 0 : statusArr.length;
                    // Existing items are copied to the front and new ones appended. Example: one
                    // held item and two incoming entries give newSize 3, with the new entries at
                    // slots 1 and 2.
                    int newSize = i + arraySize;
                    Status[] newArray = new Status[newSize];
                    if (i != 0) {
                        System.arraycopy(statusArr, 0, newArray, 0, i);
                    }
                    while (i < newSize - 1) {
                        newArray[i] = new Status();
                        input.readMessage(newArray[i]);
                        // Every new entry but the last is followed by another tag 10, consumed
                        // here so the next readMessage starts at its payload.
                        input.readTag();
                        i++;
                    }
                    // The last entry leaves the following tag unread for the outer readTag, which
                    // may be another field or 0 at end of input.
                    Status status = new Status();
                    newArray[i] = status;
                    input.readMessage(status);
                    this.items = newArray;
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
