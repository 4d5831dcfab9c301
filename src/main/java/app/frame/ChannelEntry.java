package app.frame;

/**
 * flags defaults to 0; the other optional fields default to -1.
 */
public class ChannelEntry {
    public short channel = -1;
    public byte kind = -1;
    public int value = -1;
    public short flags = 0;
    public short limit = -1;
    public byte mode = -1;
    public short gain = -1;
    public short offset = -1;
    public int span = -1;

    @Override
    public String toString() {
        return super.toString();
    }
}
