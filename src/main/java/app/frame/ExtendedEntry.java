package app.frame;

/**
 * One 0x84 entry of a StatusReader31 reply: each tag read, or null when the entry lacks it.
 */
public class ExtendedEntry {
    public Integer tag5Value;
    public Long tag6Value;
    public Long tag7Value;
    public Integer tag8Value;
    public Integer tag9Value;
    public Integer tag10Value;
    public Integer tag11Value;
    public Long tag12Value;
    public Long tag13Value;
    public Integer tag14Value;
    public Integer tag15Value;
    public Integer tag16Value;
    public Integer tag17Value;
    public Integer tag34Value;
    public Integer tag35Value;
    public Integer tag40Value;
    public Integer tag41Value;
    public Integer tag42Value;
}
