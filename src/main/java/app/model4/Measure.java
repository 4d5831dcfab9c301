package app.model4;

/**
 * A manual measurement of value type 5 (ManualMeasureParser): two unsigned shorts, then a minor
 * and a major byte.
 */
public final class Measure {
    public final int primary;
    public final int secondary;
    public int minorValue;
    public int majorValue;

    public Measure(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public final int getPrimary() {
        return primary;
    }

    public final int getSecondary() {
        return secondary;
    }

    public final int getMinorValue() {
        return minorValue;
    }

    public final int getMajorValue() {
        return majorValue;
    }

    public final void setMinorValue(int minorValue) {
        this.minorValue = minorValue;
    }

    public final void setMajorValue(int majorValue) {
        this.majorValue = majorValue;
    }
}
