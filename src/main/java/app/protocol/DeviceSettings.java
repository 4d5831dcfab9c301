/*
 * Mutable holder for one device setting: display strings (title, summary, description, unit), a
 * numeric range with step and offset, four boolean flags, tag and token strings and an int array.
 * Each setter stores its argument as given and each getter returns the stored value. No field
 * depends on another, and nothing checks that minimum is at most maximum or that step is positive.
 */
package app.protocol;

public class DeviceSettings {
    /**
     * Explicitly false, the same default a boolean field gets anyway; isReady stays false until
     * setReady(true) is called.
     */
    private boolean ready = false;
    private String title;
    private String summary;
    private String description;
    private boolean active;
    private int minimum;
    private int maximum;
    private String unit;
    private int step;
    private int offset;
    private boolean locked;
    private boolean flagged;
    private String tag;
    private String token;
    /**
     * Stays null until setValues is called.
     */
    private int[] values;

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDescription() {
        return description;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public String getUnit() {
        return unit;
    }

    public int getStep() {
        return step;
    }

    public int getOffset() {
        return offset;
    }

    public String getTag() {
        return tag;
    }

    public String getToken() {
        return token;
    }

    /**
     * Both branches return the same reference: the stored array itself, or null while unset, so
     * changes a caller makes to the array are seen by this object.
     */
    public int[] getValues() {
        if (values != null) {
            return values;
        }
        return null;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
