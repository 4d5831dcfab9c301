/*
 * Holds one hour of forecast values. ForecastMessage skips null fields, but always sends
 * hourIndex.
 */
package app.forecast;

import forecast.ForecastCondition;

public class HourlyEntry {
    public int hourIndex;
    public Byte temperature;
    public Byte feelsLike;
    public ForecastCondition condition;
    public Byte precipChance;

    @Override
    public String toString() {
        return super.toString();
    }
}
