/*
 * Mutable holder for a progress timestamp, sequence, size, flags and mode, with a version field
 * that starts at 1. Only sequence has a getter, so the other public fields are read directly.
 */
package app.protocol;

public class ProgressState {

    public int version = 1;

    public long timestamp;
    public int sequence;
    public long size;
    public int flags;
    public int mode;

    public int getSequence() {
        return sequence;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setSequence(int value) {
        this.sequence = value;
    }

    public void setSize(long value) {
        this.size = value;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    public void setMode(int value) {
        this.mode = value;
    }
}
