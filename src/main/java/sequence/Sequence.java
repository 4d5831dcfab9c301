package sequence;

import java.util.Iterator;

/**
	 * A sequence that returns values through its iterator.
	 */

public interface Sequence {
    /**
     * The iterator is raw, so elements come back as plain Objects.
     */
    Iterator iterator();
}
