package app.data;

/**
 * One time range of a sleep summary as the band sends it (RecordDecoder.readFields): a 4-byte
 * start, kept as read, and a length in minutes.
 */
public final class StageEntry {
    private final long startMillis;
    private final int durationMinutes;

    public StageEntry(long startMillis, int durationMinutes) {
        this.startMillis = startMillis;
        this.durationMinutes = durationMinutes;
    }

    public final long getStartMillis() {
        return startMillis;
    }

    public final int getDurationMinutes() {
        return durationMinutes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof StageEntry) {
            StageEntry that = (StageEntry) obj;
            return startMillis == that.startMillis && durationMinutes == that.durationMinutes;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(startMillis) * 31 + durationMinutes;
    }
}
