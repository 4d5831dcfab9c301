package app.frame;

/**
 * One heart rate reading of the band's history: its time in seconds and the rate, an unsigned
 * byte.
 */
public class HeartRecord {
    public int time;
    public byte value;
}
