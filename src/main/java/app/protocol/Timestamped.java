/*
 * Holds a flag, a duration and a timestamp, filled through a builder that writes into one instance
 * by way of the static setters.
 */
package app.protocol;

public class Timestamped {
    public boolean flag;
    public long duration;
    public long timestamp;

    public static class Builder {
        /**
         * The builder owns a single target created up front. build returns that same object, so a
         * with-method called after build still changes the instance already returned.
         */
        public final Timestamped target = new Timestamped();

        public Builder withFlag(boolean flag) {
            Timestamped.setFlag(target, flag);
            return this;
        }

        public Builder withDuration(long duration) {
            Timestamped.setDuration(target, duration);
            return this;
        }

        public Builder withTimestamp(long timestamp) {
            Timestamped.setTimestamp(target, timestamp);
            return this;
        }

        public Timestamped build() {
            return target;
        }
    }

    public static void setFlag(Timestamped msg, boolean value) {
        msg.flag = value;
    }

    public static void setDuration(Timestamped msg, long value) {
        msg.duration = value;
    }

    public static void setTimestamp(Timestamped msg, long value) {
        msg.timestamp = value;
    }

    public static Builder builder() {
        return new Builder();
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
