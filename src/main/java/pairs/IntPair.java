/*
 * Immutable pair of ints with value equality on both members.
 */
package pairs;

public class IntPair
{
    public final int first;
    public final int second;

    public IntPair(int a, int b)
    {
        first = a;
        second = b;
    }

    @Override
    public boolean equals(Object other)
    {
        // Comparing with getClass means an instance of a subclass never equals a plain IntPair,
        // even when the values match, and null yields false.
        if (other == null || getClass() != other.getClass())
            return false;

        IntPair that = (IntPair)other;
        return first == that.first && second == that.second;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
