package app.brasator;

import java.util.concurrent.TimeUnit;

/**
 * A sport state record the phone and the watch exchange (the content of a Notice, see
 * ProtocolMappers): when it happened (id, in seconds), the time zone (code, in quarter hours), the
 * sport (level), its state (mode), and an optional payload, version and selection.
 */
public class DeviceMessage {
    public final int id;
    public final int code;
    public final int level;
    public final int mode;
    public final byte[] tag;
    public final int version;
    public final Selection selection;

    /**
     * The item of a list the record points at.
     */
    public static class Selection {
        public final int type;
        public final int index;

        public Selection(int type, int index) {
            this.type = type;
            this.index = index;
        }

        public int getType() {
            return type;
        }

        public int getIndex() {
            return index;
        }
    }

    public DeviceMessage(DeviceMessageBuilder builder) {
        this.id = builder.id;
        this.code = builder.code;
        this.level = builder.level;
        this.mode = builder.mode;
        this.tag = builder.tag;
        this.version = builder.version;
        this.selection = builder.selection;
    }

    public static class DeviceMessageBuilder {
        public int id;
        public int code;
        public int level;
        public int mode;
        public byte[] tag;
        public int version;
        public Selection selection;

        public DeviceMessageBuilder setId(int id) {
            this.id = id;
            return this;
        }

        /** The time, kept in seconds. */
        public DeviceMessageBuilder withTime(long time, TimeUnit unit) {
            return setId((int) unit.toSeconds(time));
        }

        /** Time zone in quarter hours. */
        public DeviceMessageBuilder setUtc(int quarterHours) {
            this.code = quarterHours;
            return this;
        }

        /** The zone's offset from UTC, kept in quarter hours: 1 hour gives 4. */
        public DeviceMessageBuilder withOffset(long offset, TimeUnit unit) {
            return setUtc((int) (unit.toMinutes(offset) / 15));
        }

        public DeviceMessageBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public DeviceMessageBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public DeviceMessageBuilder setPayload(byte[] payload) {
            this.tag = payload;
            return this;
        }

        public DeviceMessageBuilder setVersion(int version) {
            this.version = version;
            return this;
        }

        public DeviceMessage build() {
            return new DeviceMessage(this);
        }
    }
}
