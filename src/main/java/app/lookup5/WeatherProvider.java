/*
 * Turns one JSON weather feed into the weather library's current-conditions and daily-forecast
 * models, and builds the encrypted request URL used to fetch that feed. getQueryCurrentWeatherURL
 * packs the coordinates, unit system, language, hour, time, device code and watch-connection flag
 * into one string, encrypts it, and appends its hex form to the prefix from getUrlPrefix.
 * parseWeather fills both models from a single response and stores them with a timestamp. The
 * current-conditions and forecast getters share that two-minute cache, so one download serves
 * both. setConfig must run before any URL is built, because config is read there.
 */
package app.lookup5;

import android.content.Context;
import android.location.Location;
import android.util.Pair;

import app.text.HexAesCipher;
import app.config2.AppConfig;

import app.tables.ContextWeatherConfig;

import com.google.gson.Gson;
import com.mc.xiaomi1.helper.weather.provider2.model.RootObject;
import com.mc.xiaomi1.helper.weather.provider2.model.Temperature;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.survivingwithandroid.weather.lib.WeatherCode;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.exception.ApiKeyRequiredException;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.BaseWeather;
import com.survivingwithandroid.weather.lib.model.City;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.survivingwithandroid.weather.lib.model.HistoricalWeather;
import com.survivingwithandroid.weather.lib.model.Weather;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;
import com.survivingwithandroid.weather.lib.model.WeatherHourForecast;
import com.survivingwithandroid.weather.lib.provider.IWeatherCodeProvider;
import com.survivingwithandroid.weather.lib.provider.IWeatherProvider;
import com.survivingwithandroid.weather.lib.request.Params;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;
import com.survivingwithandroid.weather.lib.util.WeatherUtility;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherProvider implements IWeatherProvider {

    /**
     * Shared unit object set on every parsed model; setConfig replaces it, so only models parsed
     * after that call carry the new unit.
     */
    public BaseWeather.WeatherUnit unit = new BaseWeather.WeatherUnit();
    public WeatherConfig config;
    public IWeatherCodeProvider codeProvider;

    /**
     * 2 * 60 * 1000 = 120000 ms, the window during which a parsed result is reused instead of
     * being fetched and parsed again.
     */
    private static final long CACHE_DURATION_MS = 2 * 60 * 1000;

    /**
     * Starts at 0, and cachedResult starts null, so the first call always counts as stale.
     */
    public long lastFetchTime = 0;
    public Pair<CurrentWeather, WeatherForecast> cachedResult = null;



    // Builds the query URL prefix from encoded bytes
    public static String getUrlPrefix() {
        // The anonymous object's toString builds the prefix from a byte array. Each element is an
        // int shifted right without sign and then narrowed to a byte, which keeps only its lowest
        // 8 bits. The result is decoded with the platform default charset.
        return new Object() {
        int seed;
        public String toString() {
            int seedValue=-898581109;seed=seedValue;byte[]weatherData={(byte)(-1381860346>>>18),
                    (byte)(1037114704>>>18),(byte)(1037267672>>>18),(byte)(1796086314>>>13),
                    (byte)(-1786168615>>>8),(byte)(1690203303>>>18),(byte)(527627214>>>12),(byte)
                    (-993773329>>>1),(byte)(1695840188>>>24),(byte)(109233004>>>9),(byte)(-2022385183
                    >>>16),(byte)(922591596>>>10),(byte)(1497839592>>>22),(byte)(1787532266>>>11),(byte)
                    (70826071>>>10),(byte)(-2133099676>>>17),(byte)(1857542731>>>6),(byte)(-1065827264>>>9),
                    (byte)(-1329005977>>>23),(byte)(-47780900>>>12),(byte)(606974474>>>7),(byte)
                    (-2100446499>>>1),(byte)(-1442353217>>>8),(byte)(-1729580830>>>17),(byte)
                    (629362169>>>11),(byte)(1181499162>>>20),(byte)(12369151>>>15),(byte)(-1523164009>>>9),
                    (byte)(410594405>>>5),(byte)(-239080063>>>18),(byte)(1759131324>>>7),
                    (byte)(-2047346767>>>21),(byte)(1279454795>>>9),(byte)(754659975>>>7),
                    (byte)(-1120915202>>>7),(byte)(1885816826>>>12),(byte)(-354803362>>>14),
                    (byte)(-1983781481>>>2),(byte)(1126527554>>>8),(byte)(1031372495>>>11),(byte)(947650053
                    >>>23),(byte)(-2106402733>>>16),(byte)(-1967538440>>>10),(byte)(-1573528671>>>10),
                    (byte)(-1306809030>>>5),(byte)(-1666824292>>>12),(byte)(1865782662>>>10),
                    (byte)(-832663945>>>21),(byte)(-956855124>>>6),(byte)(seedValue>>>10)};
            return new String(weatherData);
        }
    }.toString();
    }

    /**
     * Gives an empty string for any coordinates; all three city-URL methods route through here.
     */
    public final String buildCityQuery(double lat, double lon) {
        return "";
    }

    /**
     * Fresh needs both a stored result and an age under 120000 ms. A parse at time t is reused at
     * t+119999 but not at t+120000.
     */
    private boolean isCacheFresh() {
        return (System.currentTimeMillis() - lastFetchTime) < CACHE_DURATION_MS && cachedResult != null;
    }

    /**
     * Deserializes the text with Gson into RootObject, then copies the current block and one
     * DayForecast per forecast entry. The pair built so far is cached and returned even when
     * parsing throws, so a failed parse still yields two models, possibly partly filled.
     */
    public final Pair<CurrentWeather, WeatherForecast> parseWeather(String data) {
        WeatherForecast forecast = new WeatherForecast();
        forecast.setUnit(unit);
        CurrentWeather currentWeather = new CurrentWeather();
        currentWeather.setUnit(unit);
        try {
            Gson g = new Gson();
            RootObject wea = g.fromJson(data, RootObject.class);

            Weather weatherModel = new Weather();
            weatherModel.location.setLatitude((float)wea.getLat());
            weatherModel.location.setLongitude((float)wea.getLng());
            currentWeather.weather = weatherModel;
            // When the stored temperature-unit preference is 2, max and min go through
            // AppUtils.convertTemperature; otherwise the feed values are used as they are.
            if(UserPreferences.getInstance(null).getTemperatureUnit()==2){
                currentWeather.weather.temperature.setMaxTemp(AppUtils.convertTemperature(
                        wea.getCurrent().getTemperature().getMax()));
                currentWeather.weather.temperature.setMinTemp(AppUtils.convertTemperature(
                        wea.getCurrent().getTemperature().getMin()));
            }else{
                currentWeather.weather.temperature.setMaxTemp(
                        wea.getCurrent().getTemperature().getMax());
                currentWeather.weather.temperature.setMinTemp(
                        wea.getCurrent().getTemperature().getMin());
            }
            currentWeather.weather.temperature.setTemp(wea.getCurrent().getTemperature().getCurrent());
            currentWeather.weather.currentCondition.setHumidity(wea.getCurrent().getHumidity());

            currentWeather.weather.currentCondition.setUV(wea.getCurrent().getUv());
            currentWeather.weather.currentCondition.setWeatherId(wea.getCurrent().getTemperature().getCode());
            currentWeather.weather.currentCondition.setDescr(wea.getCurrent().getTemperature().getDescr());

            currentWeather.weather.wind.setDeg(wea.getCurrent().getWind().getDeg());
            currentWeather.weather.wind.setSpeed(wea.getCurrent().getWind().getSpeed());

            // Forecast days start at the current hour with minutes, seconds and milliseconds
            // cleared. At 14:37:12 the first entry is stamped 14:00:00 today, the second 14:00:00
            // tomorrow, and so on.
            Calendar day = Calendar.getInstance();
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);

            for(Temperature temp:wea.getForecast()){
                DayForecast dayForecast = new DayForecast();

                if(UserPreferences.getInstance(null).getTemperatureUnit()==2){
                    dayForecast.forecastTemp.max = AppUtils.convertTemperature(
                            temp.getMax());
                    dayForecast.forecastTemp.min = AppUtils.convertTemperature(
                            temp.getMin());
                }else{
                    dayForecast.forecastTemp.max = temp.getMax();
                    dayForecast.forecastTemp.min = temp.getMin();
                }

                dayForecast.weather.currentCondition.setWeatherId(temp.getCode());
                // Every day shares the same location object as the current weather rather than a
                // copy.
                dayForecast.weather.location = weatherModel.location;
                // The library timestamp is in seconds, hence the division of the millisecond time
                // by 1000.
                dayForecast.timestamp = day.getTimeInMillis()/1000;
                // Mapping is skipped when no code provider was set. If the lookup throws anything,
                // such as on an id with no matching code, the day gets NOT_AVAILABLE instead of
                // aborting the loop.
                if(codeProvider!=null){
                    try {
                        dayForecast.weather.currentCondition.setWeatherCode(
                            codeProvider.getWeatherCode(
                                    String.valueOf(dayForecast.weather.currentCondition.getWeatherId())));
                    }catch (Throwable t){
                        dayForecast.weather.currentCondition
                                .setWeatherCode(WeatherCode.NOT_AVAILABLE);
                    }
                }


                dayForecast.weather.currentCondition.setCondition(temp.getDescr());
                dayForecast.weather.currentCondition.setDescr(temp.getDescr());

                forecast.addForecast(dayForecast);
                day.add(Calendar.DAY_OF_MONTH, 1);

            }

        }catch(Exception e){
            e.printStackTrace();
        }

        // Stamping here starts the two-minute window read by isCacheFresh.
        lastFetchTime = System.currentTimeMillis();
        cachedResult = new Pair<>(currentWeather, forecast);
        return cachedResult;
    }

    @Override
    public List<City> getCityResultList(String s) throws WeatherLibException {
        List<City> list = new ArrayList<>();
        return list;
    }

    @Override
    public CurrentWeather getCurrentCondition(String s) throws WeatherLibException {
        // While fresh, the argument is ignored. Otherwise parsing s also refreshes the cache, so a
        // following getForecastWeather call reuses the same response.
        if (isCacheFresh()) return cachedResult.first;
        Pair<CurrentWeather, WeatherForecast> result = parseWeather(s);
        return result.first;
    }

    @Override
    public WeatherForecast getForecastWeather(String s) throws WeatherLibException {
        // Mirrors getCurrentCondition, taking the forecast half of the shared pair.
        if (isCacheFresh()) return cachedResult.second;
        Pair<CurrentWeather, WeatherForecast> result = parseWeather(s);
        return result.second;
    }

    @Override
    public HistoricalWeather getHistoricalWeather(String s) throws WeatherLibException {
        // Historical and hourly data are not offered; callers get UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public WeatherHourForecast getHourForecastWeather(String s) throws WeatherLibException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryCityURL(String s) throws ApiKeyRequiredException {
        return buildCityQuery(0, 0);
    }

    @Override
    public String getQueryCityURLByCoord(double lat, double lon) throws ApiKeyRequiredException {
        return buildCityQuery(lat, lon);
    }

    @Override
    public String getQueryCityURLByLocation(Location loc) throws ApiKeyRequiredException {
        return getQueryCityURLByCoord(loc.getLatitude(), loc.getLongitude());
    }

    @Override
    public String getQueryCurrentWeatherURL(WeatherRequest weatherRequest) throws ApiKeyRequiredException {
        // An API key must be present in config even though the built URL does not include it.
        if (config.ApiKey == null) {
            throw new ApiKeyRequiredException();
        }
        // An empty URL is returned while cached data is still valid; the parse getters then serve
        // the cache.
        if (isCacheFresh()) return "";

        // Becomes "si" for metric unit systems and "us" for any other.
        String unitStr = "si";
        if (!WeatherUtility.isMetric(config.unitSystem)) {
            unitStr = "us";
        }

        String ret = "";
        try {
            // Context is only available through a ContextWeatherConfig's reference; otherwise null
            // is passed to UserPreferences and BackupManager.
            Context context = null;
            if(config instanceof ContextWeatherConfig)
                context = (Context) ((ContextWeatherConfig)config).getContextRef().get();
            Calendar calendar = Calendar.getInstance();
            // Hour of day in the device's default time zone, 0 to 23.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Fields are joined with underscores in a fixed order: lat, lon, unit, language, hour,
            // Unix seconds cast to int, device code, then "1" or "0" for a connected watch. For
            // example: 45.1_9.2_si_en_14_<seconds>_<device>_1.
            String jsonObject = String.valueOf(weatherRequest.getLat()) + "_"
                    + String.valueOf(weatherRequest.getLon()) + "_"
                    + unitStr + "_" + config.lang + "_"
                    + String.valueOf(hour) + "_"
                    + (int)(System.currentTimeMillis()/1000) + "_"
                    + AppUtils.getDeviceCode(UserPreferences.getInstance(context), AppConfig.bleDeviceInvalid()) + "_"
                    + (BackupManager.isWatchConnected(context)?"1":"0")
                    ;
            // The encrypted bytes are rendered as hex so the key can be appended straight to the
            // URL prefix.
            String keyHex = HexAesCipher.toHex(new HexAesCipher().encrypt(jsonObject));
            ret = getUrlPrefix() + keyHex;
        }catch (Exception e){
        }
        // If anything in the try block throws, the empty string initialised above is returned.
        return ret;
    }

    @Override
    public String getQueryForecastWeatherURL(WeatherRequest weatherRequest) throws ApiKeyRequiredException {
        // One response holds both current and forecast data, so both requests use the same URL.
        return getQueryCurrentWeatherURL(weatherRequest);
    }

    @Override
    public String getQueryHistoricalWeatherURL(WeatherRequest weatherRequest, Date before, Date after) throws ApiKeyRequiredException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryHourForecastWeatherURL(WeatherRequest weatherRequest) throws ApiKeyRequiredException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getQueryImageURL(String s) throws ApiKeyRequiredException {
        // No image URL is built; the layer URL on the next method is null.
        return "";
    }

    @Override
    public String getQueryLayerURL(String s, Params params) throws ApiKeyRequiredException {
        return null;
    }

    @Override
    public void setConfig(WeatherConfig weatherConfig) {
        this.config = weatherConfig;

        // The unit is rebuilt from the new unit system so that later parses use it.
        unit = WeatherUtility.createWeatherUnit(weatherConfig.unitSystem);
    }

    @Override
    public void setWeatherCodeProvider(IWeatherCodeProvider iWeatherCodeProvider) {
        // A null provider is accepted; parseWeather then leaves each day's weather code unset.
        this.codeProvider = iWeatherCodeProvider;
    }
}
