/*
 * ActionFailure that carries only a message and no cause.
 */
package app.action;

public class EmptyFailure extends ActionFailure {
    public EmptyFailure(String message) {
        super(message);
    }
}
