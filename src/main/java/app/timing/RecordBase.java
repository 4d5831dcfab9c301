package app.timing;

/**
 * Common base of the decoded timing records. It holds no state; the subclasses pass null, the
 * marker argument of the sealed base they were written against.
 */
public abstract class RecordBase {

    public RecordBase(Object marker) {
    }
}
