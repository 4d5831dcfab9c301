package sequence;

import java.util.Iterator;

import coroutine.ContinuationCallback;
import kotlin.Unit;
import suspension.SuspendMarker;

/**
 * Base for collectors that take values one at a time and may suspend while emitting them.
 */
public abstract class SequenceCollector {

    public abstract Object emit(final Object value, final ContinuationCallback continuation);

    public abstract Object emitAll(final Iterator iterator, final ContinuationCallback continuation);

    /**
     * Returns the suspension marker if emitting suspended, otherwise Unit once every value has
     * been emitted.
     */
    public final Object collectFrom(final Sequence sequence, final ContinuationCallback continuation) {
        final Object emitAll = this.emitAll(sequence.iterator(), continuation);

        // A suspension marker is handed back to the caller unchanged.
        if (emitAll == SuspendMarker.suspended()) {
            return emitAll;
        }
        return Unit.INSTANCE;
    }
}
