/*
 * Concrete CodedException whose constructors only pass through, so errorCode starts at -1.
 */
package errors;

public class CodedStateException extends AbstractCodedException {
    private static final long serialVersionUID = 1;

    public CodedStateException() {
    }

    public CodedStateException(String message) {
        super(message);
    }
}
