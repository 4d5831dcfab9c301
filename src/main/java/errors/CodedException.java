/*
 * Checked exception carrying a numeric errorCode, which stays at -1 until setErrorCode is called.
 */
package errors;

public class CodedException extends Exception {
    private static final long serialVersionUID = 1;
    public long errorCode = -1;

    public CodedException() {
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public CodedException(String message) {
        super(message);
    }
}
