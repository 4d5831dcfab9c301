package app.forecast;

import forecast.ForecastCondition;

/**
 * One day of forecast data; null fields are omitted by ForecastMessage, as are zero sunrise, sunset
 * and reserved values.
 */
public class DailyEntry {
    public int dayIndex;
    public Integer reservedFirst;
    public Integer reservedSecond;
    public Byte lowTemp;
    public Byte highTemp;
    public ForecastCondition condition;
    public Integer sunset;
    public MoonPhase moonPhase;
    public Integer sunrise;

    @Override
    public String toString() {
        return super.toString();
    }
}
