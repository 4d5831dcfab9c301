/*
 * A weather provider that requests and parses nothing. setConfig and setWeatherCodeProvider ignore
 * their input. The city, current, forecast, image and layer URL builders return empty strings, and
 * city search returns a fresh empty list. The parsing methods and the hourly and historical URL
 * builders throw UnsupportedOperationException. The location and forecast URL methods delegate to
 * the coordinate and current-weather ones, so they also return empty strings.
 */
package app.weather;

import android.location.Location;

import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.exception.ApiKeyRequiredException;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.City;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.HistoricalWeather;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;
import com.survivingwithandroid.weather.lib.model.WeatherHourForecast;
import com.survivingwithandroid.weather.lib.provider.IWeatherCodeProvider;
import com.survivingwithandroid.weather.lib.provider.IWeatherProvider;
import com.survivingwithandroid.weather.lib.request.Params;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EmptyWeatherProvider implements IWeatherProvider {
    /**
     * The config is dropped, so no key or setting passed here changes any result.
     */
    @Override
    public void setConfig(WeatherConfig config) {

    }

    @Override
    public void setWeatherCodeProvider(IWeatherCodeProvider iWeatherCodeProvider) {

    }

    @Override
    public String getQueryCityURLByCoord(double lat, double lon) throws ApiKeyRequiredException {
        return "";
    }

    /**
     * A new list is returned on each call, so a caller that adds to it does not affect later
     * calls.
     */
    @Override
    public List<City> getCityResultList(String city) throws WeatherLibException {
        return new ArrayList<>();
    }

    /**
     * Latitude and longitude are read before delegating, so a null location throws
     * NullPointerException even though the result ignores them.
     */
    @Override
    public String getQueryCityURLByLocation(Location location) throws ApiKeyRequiredException {
        return getQueryCityURLByCoord(location.getLatitude(), location.getLongitude());
    }

    @Override
    public String getQueryCityURL(String city) throws ApiKeyRequiredException {
        return "";
    }

    @Override
    public String getQueryCurrentWeatherURL(WeatherRequest wr) throws ApiKeyRequiredException {
        return "";
    }

    /**
     * This throws for any input, so a caller that fetches the empty current-weather URL and then
     * parses the reply fails here.
     */
    @Override
    public CurrentWeather getCurrentCondition(String data) throws WeatherLibException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryForecastWeatherURL(WeatherRequest wr) throws ApiKeyRequiredException {
        return getQueryCurrentWeatherURL(wr);
    }

    @Override
    public WeatherForecast getForecastWeather(String data) throws WeatherLibException {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike the other URL builders, this throws instead of returning an empty string, so hourly
     * and historical requests fail before any fetch.
     */
    @Override
    public String getQueryHourForecastWeatherURL(WeatherRequest wr) throws ApiKeyRequiredException {
        throw new UnsupportedOperationException();
    }

    @Override
    public WeatherHourForecast getHourForecastWeather(String data) throws WeatherLibException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryHistoricalWeatherURL(WeatherRequest wr, Date startDate, Date endDate) throws ApiKeyRequiredException {
        throw new UnsupportedOperationException();
    }

    @Override
    public HistoricalWeather getHistoricalWeather(String data) throws WeatherLibException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryImageURL(String name) throws ApiKeyRequiredException {
        return "";
    }

    @Override
    public String getQueryLayerURL(String location, Params params) throws ApiKeyRequiredException {
        return "";
    }
}
