/*
 * Holds one activity sample made of an exercise mode, an integer value and a boolean flag, with a
 * one-byte version preset to 1.
 */
package app.tables2;

public class ActivityRecord {

    public byte version = 1;

    public ExerciseMode mode;

    public int value;

    public boolean flag;

    public ActivityRecord(ExerciseMode mode, int value, boolean flag) {
        this.mode = mode;
        this.value = value;
        this.flag = flag;
    }

    public int getValue() {
        return value;
    }

    public ExerciseMode getMode() {
        return mode;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Value-only form defaults the mode to OUTDOOR and clears the flag.
     */
    public ActivityRecord(int value) {
        this.mode = ExerciseMode.OUTDOOR;
        this.value = value;
        this.flag = false;
    }


    /**
     * Mode-only form sets the value to 0 and clears the flag.
     */
    public ActivityRecord(ExerciseMode mode) {
        this.mode = mode;
        this.value = 0;
        this.flag = false;
    }
}
