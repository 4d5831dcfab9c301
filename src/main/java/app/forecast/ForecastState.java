package app.forecast;

/**
 * What the device's weather service (category 15) accepts and has reported: the fields
 * CurrentWeather2 and ForecastMessage may send, the settings HealthSyncTask reads, and whether
 * AlarmTask's mode request succeeded.
 */
public class ForecastState {
    public boolean ready;
    public boolean enabledOne;
    public boolean enabledTwo;
    public boolean enabledThree;
    public boolean heartSync;
    public boolean compass;
    public boolean extended;
    public boolean steps;
    public boolean location;
    public boolean uvIndex;
    public boolean temperatureUnit;
    public boolean humidity;
    public boolean visibility;
    public boolean precipAmount;
    public boolean summary;
    public boolean moonPhase;
    public boolean alerts;
    public boolean extras;
}
