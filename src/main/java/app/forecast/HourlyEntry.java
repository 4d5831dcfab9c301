package app.forecast;

/**
 * One hour of forecast data; null fields are left out of the frame.
 */
public class HourlyEntry {
    public int hourIndex;
    public Byte temperature;
    public Byte feelsLike;
    public HeartSyncHelper condition;
    public Byte precipChance;

    @Override
    public String toString() {
        return super.toString();
    }
}
