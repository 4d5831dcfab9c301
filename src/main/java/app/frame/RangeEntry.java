package app.frame;

/**
 * -1 marks a bound that was absent from the message.
 */
public class RangeEntry {
    public int min = -1;
    public int max = -1;

    @Override
    public String toString() {
        return super.toString();
    }
}
