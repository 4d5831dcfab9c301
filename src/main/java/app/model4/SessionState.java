package app.model4;

/**
 * Cache of a parsed record: the signature length (version) and, once RecordParser splits the source buffer, its data and trailing signature.
 */
public final class SessionState {
    public int version;
    public byte[] rawData;
    public byte[] signature;
    /** The session's start and end, and the number of awakenings the band reported; null when unknown. */
    public Long startTime;
    public Long endTime;
    public Integer errorCode;
    /** Whether the session is known to be over; while it is not, a session that ended minutes ago may still be running. */
    public boolean enabled;
    /** The heart rate, deep sleep and sleep stage readings of the session; null when the band sent none. */
    public Channel primary;
    public Channel secondary;
    public Channel tertiary;

    public SessionState() {
    }

    public final int getVersion() {
        return version;
    }

    public final byte[] getRawData() {
        return rawData;
    }

    public final byte[] getSignature() {
        return signature;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public final void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public final Long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final Long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Integer getErrorCode() {
        return errorCode;
    }

    public final Channel getPrimary() {
        return primary;
    }

    public final Channel getSecondary() {
        return secondary;
    }

    public final Channel getTertiary() {
        return tertiary;
    }

    /**
     * Readings at times in seconds. computeRange keeps the lowest, highest and average reading of
     * those from start to end, both included.
     */
    public static final class Channel {
        public final java.util.List<int[]> readings = new java.util.ArrayList<>();
        private int value;
        private int peak;
        private int average;

        public void computeRange(long start, long end) {
            int min = 0;
            int max = 0;
            long sum = 0;
            int count = 0;
            for (int[] reading : readings) {
                if (reading[0] < start || reading[0] > end) {
                    continue;
                }
                min = count == 0 ? reading[1] : Math.min(min, reading[1]);
                max = count == 0 ? reading[1] : Math.max(max, reading[1]);
                sum += reading[1];
                count++;
            }
            value = min;
            peak = max;
            average = count == 0 ? 0 : (int) (sum / count);
        }

        public int getValue() {
            return value;
        }

        public int getPeak() {
            return peak;
        }

        public int getAverage() {
            return average;
        }
    }
}
