/*
 * Four commands, each holding a fixed integer code from 0 to 3.
 */
package app.protocol;

public enum ControlCommand {
    WRITE(0),
    ENABLE(1),
    DISABLE(2),
    READ(3);

    public int code;

    private ControlCommand(int i) {
        code = i;
    }
}
