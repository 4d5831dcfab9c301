/*
 * Checked exception base for failures after a reply arrives; UnexpectedTypeException and
 * EmptyFailure extend it.
 */
package app.action;

public class ActionFailure extends Exception {
    public ActionFailure(String message) {
        super(message);
    }

    public ActionFailure(Exception cause) {
        super(cause);
    }

    public ActionFailure(String message, Exception cause) {
        super(message, cause);
    }
}
