package app.frame;

/**
 * Optional values default to 0 and valid to false.
 */
public class EntryRecord {
    public short key = -1;
    public byte kind = -1;
    public int value = -1;
    public short minValue = 0;
    public short maxValue = 0;
    public boolean valid = false;

    @Override
    public String toString() {
        return super.toString();
    }
}
