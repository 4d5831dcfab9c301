/*
 * Holds one labelled entry with a level, a code, an enabled flag, a message type and an array of
 * ranges, open both as public fields and through getters and setters.
 */
package app.protocol;

public class Descriptor {
    public String label;

    public int level;

    public int[] ranges;

    public boolean enabled;

    public int code;

    public DeviceMessageType config;

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns a copy, so changes made to the result do not reach the stored array; a null array
     * comes back as null.
     */
    public int[] getRanges() {
        if (this.ranges != null) {
            return this.ranges.clone();
        }
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCode() {
        return code;
    }

    public void setConfig(DeviceMessageType option) {
        this.config = option;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores a copy of data; a null argument is ignored and leaves any earlier array in place.
     */
    public void setRanges(int[] data) {
        if (data != null) {
            this.ranges = data.clone();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
