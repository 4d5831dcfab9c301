/*
 * Failure raised when a reply frame is not of the class an action expects. Its message holds a
 * fixed tag, the actual class, and the expected class or classes.
 */
package app.action;

import app.protocol.FrameCodec2;

public class UnexpectedTypeException extends ActionFailure {
    public UnexpectedTypeException(FrameCodec2 response, Class<?> expected) {
        super("41a75806-ce19-468d-b7af-ef12105c395f "
                + response.getClass() + " " + expected);
    }

    public UnexpectedTypeException(FrameCodec2 response, Class<?> expectedA, Class<?> expectedB) {
        super("41a75806-ce19-468d-b7af-ef12105c395f "
                + response.getClass() + " " + expectedA + " " + expectedB);
    }
}
