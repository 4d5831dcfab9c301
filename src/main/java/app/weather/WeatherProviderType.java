/*
 * Names the weather library's provider classes by returning the canonical names of
 * EmptyWeatherProvider and DefaultWeatherCodeProvider.
 */
package app.weather;

import com.survivingwithandroid.weather.lib.provider.IProviderType;

public class WeatherProviderType implements IProviderType {
    @Override
    public String getProviderClass() {
        return EmptyWeatherProvider.class.getCanonicalName();
    }

    @Override
    public String getCodeProviderClass() {
        return DefaultWeatherCodeProvider.class.getCanonicalName();
    }
}
