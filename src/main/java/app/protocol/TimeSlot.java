/*
 * Holds one slot with an id, start and end times in milliseconds, and label and value text.
 * ofSeconds multiplies seconds by 1000 in int arithmetic before widening, so 90 gives 90000 but
 * inputs above 2,147,483 wrap. setCaption and setLabel write the same label field, so the later
 * call wins.
 */
package app.protocol;

public class TimeSlot {
    public int id;
    public long startMillis;
    public long endMillis;
    public String label;
    public String value;

    public static TimeSlot ofSeconds(int id, int startSeconds, int endSeconds) {
        TimeSlot slot = new TimeSlot();
        slot.setId(id);
        slot.setStartMillis(startSeconds * 1000);
        slot.setEndMillis(endSeconds * 1000);
        return slot;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setStartMillis(long millis) {
        this.startMillis = millis;
    }

    public final void setEndMillis(long millis) {
        this.endMillis = millis;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCaption(String caption) {
        this.label = caption;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
