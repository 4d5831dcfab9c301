/*
 * Maps every weather code string, null included, to NOT_AVAILABLE, so no provider code is
 * translated.
 */
package app.weather;

import com.survivingwithandroid.weather.lib.WeatherCode;
import com.survivingwithandroid.weather.lib.provider.IWeatherCodeProvider;

public class DefaultWeatherCodeProvider implements IWeatherCodeProvider {
    @Override
    public WeatherCode getWeatherCode(String weatherCode) {
        return WeatherCode.NOT_AVAILABLE;
    }
}
