/*
 * Carries one message: a byte payload, a name, title, summary and description, key-value metadata,
 * and priority and sequence numbers. Priority and sequence hold -1 until their setters run. The
 * payload array and the metadata are stored and returned by reference, so a caller's later edits
 * show up in the entry.
 */
package app.protocol;

public class MessageEntry {
    public int priority = -1;

    public int sequence = -1;

    public byte[] payload;

    public String name;

    public KeyValueEntry metadata;

    public String title;

    public String summary;

    public String description;

    public String getTitle() {
        return this.title;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public void setPriority(int value) {
        priority = value;
    }

    public String getName() {
        return this.name;
    }

    public void setDescription(String value) {
        description = value;
    }

    public KeyValueEntry getMetadata() {
        return this.metadata;
    }

    public void setMetadata(KeyValueEntry entry) {
        metadata = entry;
    }

    public void setPayload(byte[] bytes) {
        payload = bytes;
    }

    public void setSequence(int value) {
        sequence = value;
    }

    public void setSummary(String value) {
        summary = value;
    }

    public int getSequence() {
        return sequence;
    }

    public void setName(String value) {
        name = value;
    }

    public String getSummary() {
        return this.summary;
    }

    public int getPriority() {
        return priority;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String value) {
        title = value;
    }
}
