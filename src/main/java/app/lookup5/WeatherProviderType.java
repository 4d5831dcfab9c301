/*
 * Tells the weather library which classes to instantiate by returning the canonical names of
 * WeatherCodeProvider and WeatherProvider.
 */
package app.lookup5;

import com.survivingwithandroid.weather.lib.provider.IProviderType;

public class WeatherProviderType implements IProviderType {

    @Override
    public String getCodeProviderClass() {
        return WeatherCodeProvider.class.getCanonicalName();
    }

    @Override
    public String getProviderClass() {
        return WeatherProvider.class.getCanonicalName();
    }
}
