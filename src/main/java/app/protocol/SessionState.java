/*
 * Mutable record of a session's timestamp, status, sequence number, label, flags and item list.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class SessionState {
    public long timestamp;
    public int status;
    public int sequenceNumber;
    public String label;
    public int flags;


    /**
     * A raw list, created empty with capacity 16. getItems returns this same list, so callers
     * share it and can modify it.
     */
    public List items = new ArrayList<>(16);

    public int getStatus() {
        return status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public List getItems() {
        return items;
    }

    @Override
    public String toString() {
        // Delegates to Object.toString, so the output shows the class name and hash, not the field
        // values.
        return super.toString();
    }
}
