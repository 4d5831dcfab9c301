package app.brasator;

/**
 * Identifies one record the band sends (a file of activity, sleep, heart data, a workout...) and
 * carries the parameters its decoders need.
 *
 * On the wire the id is 7 bytes: the start time in seconds (4 bytes, little-endian), the time zone
 * in quarter hours (signed), the format version, and a flags byte holding the group (bit 7: 0
 * activity, 1 sport), the type (bits 2-6) and the kind of detail (bits 0-1). The group is the
 * category, the type is also the command, the detail kind is also the subtype (the decoders and
 * the size tables read it under that name). Decoders derive copies through the Builder: a
 * resolved record type, the key the size tables are read by (code: the format version, or the
 * key a container gives its entry), a position in the data and a step.
 */
public class ClockSource {
    public int timestamp;
    public int offset;
    public int version;
    public int type;
    public int subtype;
    public int kind;
    public int category;
    public int command;
    public int code;
    public int sequence;
    public int channel;
    public int source;
    public int sourceType;
    public int deviceId;
    public int state;
    public int flags;
    public int mode;
    public int status;
    public int startCode;
    public int endCode;
    public int position;
    public int step;
    public int slots;
    public int maxSegment;
    public int restSegments;
    /** Start of the record in milliseconds, kept in step with timestamp by refresh(). */
    public long startTime;

    public ClockSource(byte[] bytes) {
        this.timestamp = (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
        this.offset = bytes[4];
        this.version = bytes[5] & 0xFF;
        this.flags = bytes[6] & 0xFF;
        this.category = this.flags >> 7;
        this.type = (this.flags >> 2) & 0x1F;
        this.subtype = this.flags & 3;
        this.kind = this.subtype;
        this.command = this.type;
        refresh();
    }

    public ClockSource(Builder builder) {
        ClockSource from = builder.values;
        this.timestamp = from.timestamp;
        this.offset = from.offset;
        this.version = from.version;
        this.type = from.type;
        this.subtype = from.subtype;
        this.kind = from.kind;
        this.category = from.category;
        this.command = from.command;
        this.code = from.code;
        this.sequence = from.sequence;
        this.channel = from.channel;
        this.source = from.source;
        this.sourceType = from.sourceType;
        this.deviceId = from.deviceId;
        this.state = from.state;
        this.flags = from.flags;
        this.mode = from.mode;
        this.status = from.status;
        this.startCode = from.startCode;
        this.endCode = from.endCode;
        this.position = from.position;
        this.step = from.step;
        this.slots = from.slots;
        refresh();
    }

    private ClockSource() {
    }

    /**
     * The 7-byte id again, built from the current fields.
     */
    public byte[] getBytes() {
        return new byte[]{
                (byte) this.timestamp, (byte) (this.timestamp >> 8), (byte) (this.timestamp >> 16), (byte) (this.timestamp >> 24),
                (byte) this.offset, (byte) this.version,
                (byte) ((this.category & 1) << 7 | (this.type & 0x1F) << 2 | (this.subtype & 3))};
    }

    /** Length of the record id on the wire: the 7 bytes getBytes() writes. */
    public int headerSize() {
        return getBytes().length;
    }

    public void refresh() {
        this.startTime = this.timestamp * 1000L;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.values = new ClockSource(new Builder(this));
        return builder;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getTimeSeconds() {
        return timestamp;
    }

    public long getTimeMillis() {
        return timestamp * 1000L;
    }

    /** Time zone of the record, in quarter hours. */
    public int getOffset() {
        return offset;
    }

    public int getTimeOffset() {
        return offset;
    }

    public int getVersion() {
        return version;
    }

    /** Decoders pick the fields of a record by its format version, called level there. */
    public int getLevel() {
        return version;
    }

    public int getCurrentValue() {
        return version;
    }

    public int getType() {
        return type;
    }

    public int getSubtype() {
        return subtype;
    }

    public int getKind() {
        return kind;
    }

    public int getCategory() {
        return category;
    }

    public int getCommand() {
        return command;
    }

    public int getCode() {
        return code;
    }

    public int getSequence() {
        return sequence;
    }

    public int getChannel() {
        return channel;
    }

    public int getSource() {
        return source;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getState() {
        return state;
    }

    public int getFlags() {
        return flags;
    }

    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    public int getStartCode() {
        return startCode;
    }

    public int getEndCode() {
        return endCode;
    }

    public int getStepSize() {
        return step;
    }

    /** The number of slots the record covers, as the Builder set them. */
    public int count() {
        return slots;
    }

    /** The time the record covers: its slots times the step. */
    public long duration() {
        return (long) slots * step;
    }

    /**
     * The longest segment and the number of rest segments of a sport record. The record's id does
     * not carry them, so they are 0 unless a decoder fills them in.
     */
    public int maxSegment() {
        return maxSegment;
    }

    public int restSegments() {
        return restSegments;
    }

    /**
     * Makes a ClockSource field by field; toBuilder() starts from a copy of an existing one.
     */
    public static class Builder {
        ClockSource values = new ClockSource();

        public Builder() {
        }

        Builder(ClockSource from) {
            this.values = from;
        }

        public Builder setTimestamp(long seconds) {
            values.timestamp = (int) seconds;
            return this;
        }

        public Builder timestamp(long seconds) {
            return setTimestamp(seconds);
        }

        /** Byte 4 of the id, which Frame's readers call kind: the time zone in quarter hours. */
        public Builder kind(byte zone) {
            values.offset = zone;
            return this;
        }

        /** Byte 5 of the id, which Frame's readers call group: the format version, also the key. */
        public Builder group(byte version) {
            values.version = version & 0xFF;
            values.code = values.version;
            return this;
        }

        /** Byte 6 of the id: the flags byte with the group, the type and the detail kind. */
        public Builder subGroup(byte flags) {
            values.flags = flags & 0xFF;
            values.category = values.flags >> 7;
            offset((values.flags >> 2) & 0x1F);
            return length(values.flags & 3);
        }

        /** The record type (also the command) Frame's header reader is given. */
        public Builder offset(int type) {
            return withType(type);
        }

        /** The detail kind (also the subtype) Frame's header readers are given. */
        public Builder length(int kind) {
            values.subtype = kind;
            values.kind = kind;
            return this;
        }

        public Builder setSlots(int slots) {
            values.slots = slots;
            return this;
        }

        public Builder withType(int type) {
            values.type = type;
            values.command = type;
            return this;
        }

        public Builder withLength(int length) {
            values.code = length;
            return this;
        }

        public Builder setPeriod(int length) {
            return withLength(length);
        }

        /** Position in the data the record is read from (not the time zone). */
        public Builder withOffset(int position) {
            values.position = position;
            return this;
        }

        /** A section's record type, which SectionParser sets as the offset of its section. */
        public Builder setOffset(int type) {
            return withType(type);
        }

        public Builder setStep(int step) {
            values.step = step;
            return this;
        }

        public ClockSource build() {
            return new ClockSource(this);
        }
    }
}
