package app.forecast;

/**
 * One day of forecast data; null fields are omitted by ForecastMessage, as are zero wind and
 * chance values.
 */
public class DailyEntry {
    public int dayIndex;
    public Integer rainChance;
    public Integer snowChance;
    public Byte lowTemp;
    public Byte highTemp;
    public HeartSyncHelper condition;
    public Integer windGust;
    public MoonPhase moonPhase;
    public Integer windSpeed;

    @Override
    public String toString() {
        return super.toString();
    }
}
