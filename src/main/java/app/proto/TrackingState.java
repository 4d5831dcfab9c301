/*
 * Serializes and parses a protobuf nano message with field numbers 1 to 29, most of them optional
 * nested messages, plus a nested EnvelopeList type that carries a repeated TrackingState. writeTo
 * and computeSerializedSize() go through the fields in the same order and under the same
 * conditions. sequence (1) and flags (13) are always emitted, mode (20) only when non-zero, and
 * each message field only when non-null. mergeFrom creates nested messages on first sight, merges
 * later occurrences into them, keeps mode only within 0 to 10, and stores every other tag,
 * including any for field 12, as unknown data. emptyArray() hands out one lazily created
 * zero-length array, which EnvelopeList.clear() uses.
 */
package app.proto;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TrackingState extends ExtendableMessageNano {

    /**
     * volatile makes a thread that reads a non-null reference also see the finished array, which
     * the unlocked first check in emptyArray() depends on.
     */
    public static volatile TrackingState[] _emptyArray;
    /**
     * Every call returns the same zero-length instance; only the first call that finds it null
     * creates it.
     */
    public static TrackingState[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // The lock is the library's shared LAZY_INIT_LOCK. The second null check inside it
            // stops two racing threads from each creating an array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TrackingState[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * This is field 1, written even when 0. A negative value is sign-extended as an int32 varint,
     * so -1 costs 11 bytes: one tag byte and ten value bytes.
     */
    public int sequence;

    public FlaggedRecord info;

    public Text detail;

    public Detail extra;

    public NestedRecordMessage attributes;

    public Item meta;

    public StatusReport header;

    public NamedEntry body;

    public Header3 metadata;

    public AppRecord extras;

    public Label3 options;

    /**
     * This is field 13, encoded as uint32 and always written, so a 0 still costs 2 bytes.
     */
    public int flags;

    public Wrapper3 session;

    public Envelope8 profile;

    public Counter stats;

    public StringPairMessage devices;

    public EnumStringMessage events;

    public Options3 logs;

    /**
     * This is field 20. mergeFrom accepts only 0 to 10 for it, and writeTo leaves out a 0.
     */
    public int mode;

    public FlagMessage logEntries;

    public Settings3 media;

    public Limits limits;

    public FlagsMessage summary;

    public Holder report;

    public RouteRequest route;

    public RouteRequest.Waypoint attachmentList;

    public Alpha alpha;

    public StringValue beta;


    public TrackingState() {
        clear();
    }

    /**
     * Every field goes back to its default, with all message fields set to null. Setting
     * cachedSize to -1 discards any size computed for the old contents.
     */
    public TrackingState clear() {
        sequence = 0;
        flags = 0;
        info = null;
        detail = null;
        extra = null;
        attributes = null;
        meta = null;
        header = null;
        body = null;
        metadata = null;
        extras = null;
        options = null;
        session = null;
        profile = null;
        stats = null;
        devices = null;
        events = null;
        logs = null;
        mode = 0;
        logEntries = null;
        media = null;
        limits = null;
        summary = null;
        report = null;
        route = null;
        attachmentList = null;
        alpha = null;
        beta = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Unlike mode, sequence has no default check, so it appears in every serialized
        // TrackingState.
        output.writeInt32(1, this.sequence);
        if (this.info != null) {
            output.writeMessage(2, this.info);
        }
        if (this.detail != null) {
            output.writeMessage(3, this.detail);
        }
        if (this.extra != null) {
            output.writeMessage(4, this.extra);
        }
        if (this.attributes != null) {
            output.writeMessage(5, this.attributes);
        }
        if (this.meta != null) {
            output.writeMessage(6, this.meta);
        }
        if (this.header != null) {
            output.writeMessage(7, this.header);
        }
        if (this.body != null) {
            output.writeMessage(8, this.body);
        }
        if (this.metadata != null) {
            output.writeMessage(9, this.metadata);
        }
        if (this.extras != null) {
            output.writeMessage(10, this.extras);
        }
        if (this.options != null) {
            output.writeMessage(11, this.options);
        }
        // Tag 13 is written with writeUInt32, so the size must come from the matching computeUInt32Size in computeSerializedSize(). The two
        // calls must change together.
        output.writeUInt32(13, this.flags);
        if (this.session != null) {
            output.writeMessage(14, this.session);
        }
        if (this.profile != null) {
            output.writeMessage(15, this.profile);
        }
        if (this.stats != null) {
            output.writeMessage(16, this.stats);
        }
        if (this.devices != null) {
            output.writeMessage(17, this.devices);
        }
        if (this.events != null) {
            output.writeMessage(18, this.events);
        }
        if (this.logs != null) {
            output.writeMessage(19, this.logs);
        }
        // Leaving out a zero mode loses nothing for a freshly built TrackingState, since clear()
        // already sets mode to 0 before parsing.
        if (this.mode != 0) {
            output.writeInt32(20, this.mode);
        }
        if (this.logEntries != null) {
            output.writeMessage(21, this.logEntries);
        }
        if (this.media != null) {
            output.writeMessage(22, this.media);
        }
        if (this.limits != null) {
            output.writeMessage(23, this.limits);
        }
        if (this.summary != null) {
            output.writeMessage(24, this.summary);
        }
        if (this.report != null) {
            output.writeMessage(25, this.report);
        }
        if (this.route != null) {
            output.writeMessage(26, this.route);
        }
        if (this.attachmentList != null) {
            output.writeMessage(27, this.attachmentList);
        }
        if (this.alpha != null) {
            output.writeMessage(28, this.alpha);
        }
        if (this.beta != null) {
            // Fields are written in field-number order. mergeFrom does not depend on that order,
            // because its loop accepts tags in any sequence.
            output.writeMessage(29, this.beta);
        }
        // Unknown and extension fields go after the known ones, and the size in computeSerializedSize() counts them in
        // the same way.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Each branch below must mirror the condition and encoding used for the same field in
        // writeTo. Otherwise the length prefix that an enclosing writeMessage emits for this
        // message will not match its bytes.
        int size = super.computeSerializedSize();
        // computeInt32Size gives 2 for a sequence of 0 and 11 for any negative sequence.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.sequence);
        if (this.info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.detail);
        }
        if (this.extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.extra);
        }
        if (this.attributes != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.attributes);
        }
        if (this.meta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.meta);
        }
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.header);
        }
        if (this.body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.body);
        }
        if (this.metadata != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.metadata);
        }
        if (this.extras != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.extras);
        }
        if (this.options != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.options);
        }
        // Tag 104 fits in one varint byte, so a flags value of 0 adds 2 to the size here, matching
        // the unconditional writeUInt32 in writeTo.
        size += CodedOutputByteBufferNano.computeUInt32Size(13, this.flags);
        if (this.session != null) {
            // From field 16 on, the tag needs two varint bytes (16 times 8 plus 2 is 130, above
            // 127), and computeMessageSize counts them.
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.session);
        }
        if (this.profile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.profile);
        }
        if (this.stats != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.stats);
        }
        if (this.devices != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.devices);
        }
        if (this.events != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.events);
        }
        if (this.logs != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.logs);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.mode);
        }
        if (this.logEntries != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.logEntries);
        }
        if (this.media != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, this.media);
        }
        if (this.limits != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, this.limits);
        }
        if (this.summary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, this.summary);
        }
        if (this.report != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, this.report);
        }
        if (this.route != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, this.route);
        }
        if (this.attachmentList != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, this.attachmentList);
        }
        if (this.alpha != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(28, this.alpha);
        }
        if (this.beta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, this.beta);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag values are the field number times 8 plus the wire type. The varint fields 1, 13
            // and 20 use wire type 0 (tags 8, 104 and 160), and message fields use wire type 2;
            // for example, field 29 is tag 234.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any tag not handled below, including one for field 12, ends up in the
                    // unknown data that super.writeTo emits again.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // If field 1 appears more than once, the last value read is kept.
                    this.sequence = input.readInt32();
                    break;
                }
                case 18: {
                    // Message fields are created only on first sight. A second record for the same
                    // field, or an object already set before mergeFrom, is merged into rather than
                    // replaced; the other message fields below follow the same steps.
                    if (this.info == null) {
                        this.info = new FlaggedRecord();
                    }
                    // readMessage reads the length prefix and parses only that many bytes into
                    // info, so a nested message cannot consume the fields that follow it.
                    input.readMessage(this.info);
                    break;
                }
                case 26: {
                    if (this.detail == null) {
                        this.detail = new Text();
                    }
                    input.readMessage(this.detail);
                    break;
                }
                case 34: {
                    if (this.extra == null) {
                        this.extra = new Detail();
                    }
                    input.readMessage(this.extra);
                    break;
                }
                case 42: {
                    if (this.attributes == null) {
                        this.attributes = new NestedRecordMessage();
                    }
                    input.readMessage(this.attributes);
                    break;
                }
                case 50: {
                    if (this.meta == null) {
                        this.meta = new Item();
                    }
                    input.readMessage(this.meta);
                    break;
                }
                case 58: {
                    if (this.header == null) {
                        this.header = new StatusReport();
                    }
                    input.readMessage(this.header);
                    break;
                }
                case 66: {
                    if (this.body == null) {
                        this.body = new NamedEntry();
                    }
                    input.readMessage(this.body);
                    break;
                }
                case 74: {
                    if (this.metadata == null) {
                        this.metadata = new Header3();
                    }
                    input.readMessage(this.metadata);
                    break;
                }
                case 82: {
                    if (this.extras == null) {
                        this.extras = new AppRecord();
                    }
                    input.readMessage(this.extras);
                    break;
                }
                case 90: {
                    if (this.options == null) {
                        this.options = new Label3();
                    }
                    input.readMessage(this.options);
                    break;
                }
                case 104: {
                    // readUInt32 fills a Java int, so values above Integer.MAX_VALUE come out
                    // negative.
                    this.flags = input.readUInt32();
                    break;
                }
                case 114: {
                    if (this.session == null) {
                        this.session = new Wrapper3();
                    }
                    input.readMessage(this.session);
                    break;
                }
                case 122: {
                    if (this.profile == null) {
                        this.profile = new Envelope8();
                    }
                    input.readMessage(this.profile);
                    break;
                }
                // Tag 130 is field 16, the first field with a two-byte tag.
                case 130: {
                    if (this.stats == null) {
                        this.stats = new Counter();
                    }
                    input.readMessage(this.stats);
                    break;
                }
                case 138: {
                    if (this.devices == null) {
                        this.devices = new StringPairMessage();
                    }
                    input.readMessage(this.devices);
                    break;
                }
                case 146: {
                    if (this.events == null) {
                        this.events = new EnumStringMessage();
                    }
                    input.readMessage(this.events);
                    break;
                }
                case 154: {
                    if (this.logs == null) {
                        this.logs = new Options3();
                    }
                    input.readMessage(this.logs);
                    break;
                }
                case 160: {
                    // The value is read before the range check, so an out-of-range value is still
                    // removed from the input.
                    int value = input.readInt32();
                    // Only known mode values are kept; others are ignored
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
                            this.mode = value;
                            break;
                        default:
                            // This continue resumes the outer while loop and skips the break
                            // below. The value is dropped without going to unknown data, so for
                            // example 11 or -1 leaves mode unchanged.
                            continue;
                    }
                    break;
                }
                case 170: {
                    if (this.logEntries == null) {
                        this.logEntries = new FlagMessage();
                    }
                    input.readMessage(this.logEntries);
                    break;
                }
                case 178: {
                    if (this.media == null) {
                        this.media = new Settings3();
                    }
                    input.readMessage(this.media);
                    break;
                }
                case 186: {
                    if (this.limits == null) {
                        this.limits = new Limits();
                    }
                    input.readMessage(this.limits);
                    break;
                }
                case 194: {
                    if (this.summary == null) {
                        this.summary = new FlagsMessage();
                    }
                    input.readMessage(this.summary);
                    break;
                }
                case 202: {
                    if (this.report == null) {
                        this.report = new Holder();
                    }
                    input.readMessage(this.report);
                    break;
                }
                case 210: {
                    if (this.route == null) {
                        this.route = new RouteRequest();
                    }
                    input.readMessage(this.route);
                    break;
                }
                case 218: {
                    if (this.attachmentList == null) {
                        this.attachmentList = new RouteRequest.Waypoint();
                    }
                    input.readMessage(this.attachmentList);
                    break;
                }
                case 226: {
                    if (this.alpha == null) {
                        this.alpha = new Alpha();
                    }
                    input.readMessage(this.alpha);
                    break;
                }
                case 234: {
                    if (this.beta == null) {
                        this.beta = new StringValue();
                    }
                    input.readMessage(this.beta);
                    break;
                }
            }
        }
    }

    /**
     * Wraps a repeated TrackingState as field 1, so several TrackingState messages travel in one
     * buffer, each as its own length-delimited record.
     */
    public static final class EnvelopeList extends ExtendableMessageNano {

        /**
         * Starts as the zero-length array from emptyArray(). mergeFrom replaces it with a longer
         * copy instead of writing into it.
         */
        public TrackingState[] items;

        public EnvelopeList() {
            clear();
        }

        public EnvelopeList clear() {
            items = TrackingState.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Null entries in items are skipped on write, so they vanish after a round trip. computeSerializedSize()
            // skips the same entries.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    // Each non-null entry is a separate tag-1 record, so the list's size is the
                    // sum of these records plus any unknown data.
                    TrackingState element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    TrackingState element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Tag 10 is field 1, length-delimited. The count covers the run of
                        // consecutive tag-10 records, and new entries are appended after the
                        // existing items.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        TrackingState[] newArray =
                                new TrackingState[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // With items empty and three consecutive records, newArray has length 3.
                        // This loop reads indexes 0 and 1, consuming the tag before each following
                        // record, and index 2 is read below without touching the tag after it.
                        for (; i < newArray.length - 1; i++) {
                            // Each parsed element is a fresh TrackingState, so no entry read
                            // earlier is reused or merged into.
                            newArray[i] = new TrackingState();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TrackingState();
                        input.readMessage(newArray[i]);
                        // items is replaced only after every element parses, so a failing
                        // readMessage leaves the old array in place.
                        this.items = newArray;
                        break;
                    }
                }
            }
        }
    }

}
