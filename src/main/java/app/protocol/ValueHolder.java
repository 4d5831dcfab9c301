package app.protocol;

/**
 * One data type code of a service sync request (CommandBatch.pending).
 */
public class ValueHolder {
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
