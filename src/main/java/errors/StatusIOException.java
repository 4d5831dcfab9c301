/*
 * IOException that carries a position, a source and an int status besides its message. The
 * no-argument constructor leaves these at zero or null and sets no message.
 */
package errors;

import java.io.IOException;

public class StatusIOException extends IOException {
    private static final long serialVersionUID = 1;
    public long position;
    public String source;
    public int status;

    public StatusIOException() {
    }

    public StatusIOException(String message, long position, String source, int status) {
        super(message);
        this.position = position;
        this.source = source;
        this.status = status;
    }
}
