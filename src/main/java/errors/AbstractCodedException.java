/*
 * Abstract base that adds nothing to CodedException except preventing direct instantiation.
 */
package errors;

public abstract class AbstractCodedException extends CodedException {
    public AbstractCodedException() {
    }

    public AbstractCodedException(String message) {
        super(message);
    }
}
