/*
 * Checked exception that the actions in this package throw when building request frames fails,
 * either wrapping a DecodeException or carrying a message.
 */
package app.action;

import app.protocol.DecodeException;

public class ActionException extends Exception {
    public ActionException(String message) {
        super(message);
    }

    public ActionException(DecodeException cause) {
        super(cause);
    }

    public ActionException(String message, Exception cause) {
        super(message, cause);
    }
}
