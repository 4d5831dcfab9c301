package app.protocol;

/**
 * A record range to fetch: the record type (status), where the range starts (length) and ends
 * (timestamp), and its position in the pending queue.
 */
public class RecordHeader {
    public int status;
    public int length;
    public int timestamp;
    public int index;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
