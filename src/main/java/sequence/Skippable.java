package sequence;

/**
 * {@code Skippable} marks sequences that allow skipping of elements.
 */
public interface Skippable extends Sequence {

    /**
     * @return A sequence with the first [n] elements skipped.
     */

    public Sequence skip(final int n);
}
