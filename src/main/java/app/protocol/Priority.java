/*
 * Four priority levels, each carrying an int from 0 for DEFAULT up to 3 for HIGH, read through
 * getValue.
 */
package app.protocol;

public enum Priority {
    DEFAULT(0),
    LOW(1),
    MIDDLE(2),
    HIGH(3);

  public int value;

    Priority(int value) {
        this.value = value;
    }

    public static Priority[] all() {
    return new Priority[]{DEFAULT, LOW, MIDDLE, HIGH};
    }

    public int getValue() {
        return this.value;
    }
}
