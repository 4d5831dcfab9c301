package app.lookup5;

import com.survivingwithandroid.weather.lib.WeatherCode;
import com.survivingwithandroid.weather.lib.provider.IWeatherCodeProvider;

import java.util.IllegalFormatCodePointException;

public class WeatherCodeProvider implements IWeatherCodeProvider {
    @Override
    public WeatherCode getWeatherCode(String id) {
        //Using internal ID we can map the WeatherForecast code with the corresponding internal Weather code

        int idCode = Integer.parseInt(id);
        // A non-numeric id makes parseInt throw NumberFormatException before this loop runs.
        for (WeatherCode code : WeatherCode.values()) {
            if (code.getCode() == idCode) {
                return code;
            }
        }

        // An id with no matching WeatherCode throws here. parseWeather catches this and records
        // NOT_AVAILABLE instead.
        throw new IllegalFormatCodePointException(-1);
    }
}
