package app.protocol;

/**
 * The time range (seconds) of a sleep details request.
 */
public class SleepQuery {
    public final int start;
    public final int end;

    public SleepQuery(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int[] getRange() {
        return new int[]{start, end};
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public int start;
        public int end;

        public Builder start(int start) {
            this.start = start;
            return this;
        }

        public Builder end(int end) {
            this.end = end;
            return this;
        }

        public SleepQuery build() {
            return new SleepQuery(start, end);
        }
    }
}
