package app.protocol;

public class WrappedException extends Exception {
    /**
     * Checked exception wrapping another exception as its cause; its message becomes the cause's
     * toString.
     */
    public WrappedException(Exception exception) {
        super(exception);
    }
}
