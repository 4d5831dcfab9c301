/*
 * Defines an abstract collector that feeds a sequence's iterator to emitAll, using Kotlin
 * coroutine conventions: a continuation is passed in, and either a suspension marker or Unit comes
 * back.
 */
package sequence;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class SequenceCollector {

    public abstract Object emit(final Object value, final Continuation continuation);

    public abstract Object emitAll(final Iterator iterator, final Continuation continuation);

    public final Object collectFrom(final Sequence sequence, final Continuation continuation) {
        final Object emitAll = this.emitAll(sequence.iterator(), continuation);

        // A suspension marker is handed back to the caller unchanged.
        if (emitAll == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return emitAll;
        }
        // Any other result from emitAll is discarded in favour of Unit.
        return Unit.INSTANCE;
    }
}
