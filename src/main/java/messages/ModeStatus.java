/*
 * Holds one mode value, which starts at 100000 until setMode replaces it.
 */
package messages;

public class ModeStatus {
    public int mode = 100000;

    public void setMode(int mode) {
        this.mode = mode;
    }

}
