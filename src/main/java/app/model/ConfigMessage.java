/*
 * Protobuf nano message holding four small enum settings and an optional nested DetailMessage. The
 * constructor calls clear(), so a new message starts with each enum at its first constant and
 * extra null. mergeFrom reads varint tags 8, 16, 24 and 32 into mode, speed, interval and count,
 * keeping only numbers that match a known constant, and merges tag 42 into extra. writeTo and
 * computeSerializedSize leave out fields at those defaults and a null extra, so a freshly cleared
 * message encodes to nothing but its unknown fields.
 */
package app.model;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class ConfigMessage extends ExtendableMessageNano {
    // enum Mode = 1;
    public static final int MODE_ALWAYS = 1;
    public static final int MODE_TIMING = 2;
    public static final int MODE_EVENT = 3;
    /**
     * After a parse this holds MODE_ALWAYS, MODE_TIMING or MODE_EVENT, since mergeFrom drops other
     * numbers; direct assignment is not checked.
     */
    public int mode;

    // enum Speed = 2;
    public static final int SPEED_LOW = 1;
    public static final int SPEED_HIGH = 2;
    /**
     * Same rule as mode: only SPEED_LOW or SPEED_HIGH survive parsing.
     */
    public int speed;

    // enum Interval = 3;
    public static final int INTERVAL_RARE = 1;
    public static final int INTERVAL_NORMAL = 2;
    public int interval;

    // enum Count = 4;
    public static final int COUNT_ONCE = 1;
    public static final int COUNT_24H = 2;
    public static final int COUNT_WEEK = 3;
    public static final int COUNT_WORK = 4;
    /**
     * Parsing keeps only COUNT_ONCE through COUNT_WORK, that is 1 to 4.
     */
    public int count;

    // DetailMessage extra = 5;
    public DetailMessage extra;

    public ConfigMessage() {
        clear();
    }

    public ConfigMessage clear() {
        mode = MODE_ALWAYS;
        speed = SPEED_LOW;
        interval = INTERVAL_RARE;
        count = COUNT_ONCE;
        extra = null;
        unknownFieldData = null;
        // Setting cachedSize to -1 discards any size computed before the reset, since the cleared
        // fields change the encoded length.
        cachedSize = -1;
        return this;
    }

    @Override
    public ConfigMessage mergeFrom(CodedInputByteBufferNano nano) throws IOException {
        while (true) {
            // A tag packs (field << 3) | wire type, so 8 is field 1 as a varint and 42 is field 5
            // length-delimited (5 << 3 | 2); readTag gives 0 at the end of input.
            int bias = nano.readTag();
            switch (bias) {
                case 0: // EOF
                    return this;
                case 8:
                    // The varint is consumed before it is checked, so the stream stays aligned
                    // even when the number is rejected.
                    int value = nano.readInt32();
                    switch (value) {
                        case MODE_ALWAYS: {
                            this.mode = value;
                            continue;
                        }
                        case MODE_EVENT: {
                            this.mode = value;
                            continue;
                        }
                        case MODE_TIMING: {
                            this.mode = value;
                            continue;
                        }
                        // An unknown mode such as 7 is read and thrown away: mode keeps its
                        // previous value and the number is not stored as unknown data, so it does
                        // not survive re-serialization.
                        default: {
                            continue;
                        }
                    }
                case 16:
                    value = nano.readInt32();
                    switch (value) {
                        case SPEED_LOW: {
                            this.speed = value;
                            continue;
                        }
                        case SPEED_HIGH: {
                            this.speed = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                case 24:
                    value = nano.readInt32();
                    switch (value) {
                        case INTERVAL_RARE: {
                            this.interval = value;
                            continue;
                        }
                        case INTERVAL_NORMAL: {
                            this.interval = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                case 32:
                    value = nano.readInt32();
                    switch (value) {
                        case COUNT_24H: {
                            this.count = value;
                            continue;
                        }
                        case COUNT_ONCE: {
                            this.count = value;
                            continue;
                        }
                        case COUNT_WEEK: {
                            this.count = value;
                            continue;
                        }
                        case COUNT_WORK: {
                            this.count = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                case 42:
                    // A repeated tag 42 merges into the existing DetailMessage instead of
                    // replacing it.
                    if (this.extra == null) {
                        this.extra = new DetailMessage();
                    }
                    nano.readMessage(this.extra);
                    // break leaves only the switch; the while loop goes on to read the next tag.
                    break;
                default:
                    // Other fields are kept in unknownFieldData, which super.writeTo writes back
                    // out.
                    if (!storeUnknownField(nano, bias)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        // Values equal to the default are omitted, matching proto3 behaviour; computeSerializedSize must apply the
        // same conditions.
        if (this.mode != MODE_ALWAYS) {
            // Example: mode = MODE_EVENT writes tag byte 8 then varint 3; MODE_ALWAYS writes
            // nothing, and parsing into this class restores it through clear().
            nano.writeInt32(1, this.mode);
        }
        if (this.speed != SPEED_LOW) {
            nano.writeInt32(2, this.speed);
        }
        if (this.interval != INTERVAL_RARE) {
            nano.writeInt32(3, this.interval);
        }
        if (this.count != COUNT_ONCE) {
            nano.writeInt32(4, this.count);
        }
        if (this.extra != null) {
            nano.writeMessage(5, this.extra);
        }
        // Extension and unknown-field bytes follow the known fields.
        super.writeTo(nano);
    }

    @Override
    public int computeSerializedSize() {
        // Sizes follow the same skip conditions as writeTo so the cached length stays correct.
        int num = super.computeSerializedSize();
        if (this.mode != MODE_ALWAYS) {
            // Each written enum costs 2 bytes here: one tag byte plus one varint byte, as every
            // constant is below 128.
            num += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        }
        if (this.speed != SPEED_LOW) {
            num += CodedOutputByteBufferNano.computeInt32Size(2, this.speed);
        }
        if (this.interval != INTERVAL_RARE) {
            num += CodedOutputByteBufferNano.computeInt32Size(3, this.interval);
        }
        if (this.count != COUNT_ONCE) {
            num += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
        }
        if (this.extra != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            num += CodedOutputByteBufferNano.computeMessageSize(5, this.extra);
        }
        return num;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
