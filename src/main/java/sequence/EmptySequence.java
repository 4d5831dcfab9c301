/*
 * Provides one shared sequence with no elements, whose skip hands back that same shared instance.
 */
package sequence;

import java.util.Iterator;

import java.util.Collections;

/**
 * An empty and skippable [Sequence].
 */

public final class EmptySequence implements Sequence, Skippable {

    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public EmptySequence skip(final int n) {
        // Any n, including zero or a negative count, yields the shared instance.
        return EMPTY;
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
