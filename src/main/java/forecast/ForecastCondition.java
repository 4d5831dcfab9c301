package forecast;

/**
 * The weather conditions the band's forecast screens know, as WeatherManager.toWeatherCondition
 * sorts the provider's weather codes into them.
 */
public enum ForecastCondition {
    SUNNY,
    CLOUDY,
    LIGHT_RAIN,
    RAIN,
    HEAVY_RAIN,
    FREEZING_RAIN,
    THUNDERSTORMS,
    THUNDER_AND_HAIL,
    LIGHT_TO_MODERATE_SNOW,
    HEAVY_SNOW,
    UNKNOWN
}
